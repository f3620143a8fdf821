/*
 * Robolectric tests of the office-message list. The first test opens the list over the server's
 * three unread messages, checks that a doubled refresh leaves no progress dialog, opens the first
 * message through a confirm dialog and checks that it is then shown and cached as read, and marks
 * it unread again through the context menu. The second test checks how the server list merges with
 * this device's cached read marks: the cached flag decides where there is one, and a message
 * absent from the cache counts as new.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixravel.appandroid.data.CacheMessageOffice;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.model.MessageOffice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class ActivityListMessageOfficeTest extends AppTestBase {

    @Test
    public void newMessageIsConfirmedOpenedKeptReadAndCanBeMarkedUnread() {
        ActivityListMessageOffice.updated = false; // as in a fresh process (the static outlives other tests)
        ActivityListMessageOffice activity = Robolectric.buildActivity(ActivityListMessageOffice.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewList);
        // Rows appear only after the background load, so the test polls until all three are laid
        // out.
        waitFor(() -> list.getChildCount() == 3);
        String unread = "Mensagem nova: toque para ler";
        // An unread row shows this fixed prompt instead of the message's title.
        assertEquals(unread, rowText(list));

        // A second refresh while the first one loads: no progress dialog is left.
        activity.forceUpdate(null);
        activity.forceUpdate(null);
        ActivityListProcessoTest.waitLoaded();
        ActivityListProcessoTest.assertNoProgressLeft();

        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.abrir_msg_office_msg),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming, then idling, runs the handler that starts the message screen with the
        // message's cod and marks it read in the row and the cache.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted(activity);
        assertEquals(ActivityViewMsgOffice.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("messagecod", 0));
        assertEquals("Bem-vindo ao aplicativo do escritório", rowText(list));
        assertFalse(CacheMessageOffice.readCache(app).get(0).isNovo());

        // The release context menu holds only "mark unread".
        list.showContextMenuForChild(list.getChildAt(0));
        // The context menu's only entry is at index 0; clicking it restores the prompt and the
        // cached new flag.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(unread, rowText(list));
        assertTrue(CacheMessageOffice.readCache(app).get(0).isNovo());
    }

    @Test
    public void serverListMergesWithTheCachedReadMarks() {
        // Every message is first reported read to the server, so the flags below come from the
        // local cache, not from that server state.
        for (int cod = 1; cod <= 3; cod++) {
            assertTrue(DataManagerMsgOffice.sendReadMessage(app, cod));
        }
        // This device's cache: 1 read, 2 marked unread again, 3 never seen here.
        ArrayList<MessageOffice> cached = new ArrayList<>();
        cached.add(message(1, false));
        cached.add(message(2, true));
        CacheMessageOffice.saveCache(app, cached);

        assertTrue(DataManagerMsgOffice.loadMessageOfficeListOrCache(app).success);
        ArrayList<MessageOffice> merged = CacheMessageOffice.readCache(app);
        assertEquals(3, merged.size());
        assertFalse(merged.get(0).isNovo());
        assertTrue(merged.get(1).isNovo());
        // Message 3 was never cached here, so it comes out as new.
        assertTrue(merged.get(2).isNovo());
        // Two unread: message 2 marked unread again and message 3 not cached on this device.
        assertEquals(2, DataManagerMsgOffice.getUnreadMessages(app));
    }

    private static String rowText(ListView list) {
        // Idles first so pending list updates reach the row before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    private static MessageOffice message(int cod, boolean novo) {
        MessageOffice m = new MessageOffice();
        m.cod = cod;
        m.setNovo(novo);
        return m;
    }
}
