/*
 * Tests the push messaging service against the stub server. A new token is stored on the device
 * record and reported to the server. An incoming push posts a notification, makes the open case
 * list reload, and points the notification at the case it names. The list test waits on the static
 * ActivityListProcesso.updated flag and on the list's row count, since loading runs in the
 * background.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.model.NumeroProcesso;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void newTokenIsSentAndAReplacedOneIsUpdated() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        // The first token is saved on the device, and the sent mark is set once the server accepts
        // it.
        service.onNewToken("token-1");
        assertEquals("token-1", DeviceUtil.getDevice(app).fcmToken);
        assertTrue(prefs.getBoolean("sentTokenToServer", false));

        // onNewToken clears the mark; only the server's OK to /updatetoken sets it again.
        service.onNewToken("token-2");
        assertEquals("token-2", DeviceUtil.getDevice(app).fcmToken);
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
    }

    @Test
    public void pushPostsANotificationAndReloadsTheOpenCaseList() {
        // Stores the user's contact data and marks it sent, then submits one case and loads the
        // list, so the list screen opens with a single row.
        DeviceUtil.saveNomeEmailWhatsapp(app, "Maria da Silva", "maria@mail.example", "11999990000");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ActivityCadastroUser.PREF_USERDATA_SENT, true).commit();
        DataManagerProcesso.sendNewProcesso(app, new NumeroProcesso("0001234-76.2021.8.26.0100", true));
        DataManagerProcesso.loadProcListOrCache(app);
        ActivityListProcesso list = Robolectric.buildActivity(ActivityListProcesso.class).setup().get();
        ListView cases = list.findViewById(R.id.processos);
        // updated also has to be true, so the first load is finished before the push arrives.
        waitFor(() -> cases.getCount() == 1 && ActivityListProcesso.updated);

        // A case the office adds on the server shows once the push arrives.
        DataManagerProcesso.sendNewProcesso(app, new NumeroProcesso("1002345-38.2022.5.02.0011", true));
        // The gcm.n keys make this a notification push with a title and a body, alongside the type
        // and proc data.
        RemoteMessage push = new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("type", "1").addData("proc", "1002345-38.2022.5.02.0011")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Processo atualizado").addData("gcm.n.body", "Novo andamento")
                .build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted for the push keeps the title and body the push carried.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Processo atualizado", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Novo andamento", posted.extras.getString(Notification.EXTRA_TEXT));
        // The open list reloads by itself after the push and picks up the second case.
        waitFor(() -> cases.getCount() == 2);

        // A data-only push, while the first notification is still unopened, opens its own case.
        push = new RemoteMessage.Builder("x@fcm.googleapis.com").addData("type", "1").addData("proc", "0001234-76.2021.8.26.0100").build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        posted = shadowOf(manager).getAllNotifications().get(0);
        // The notification read now holds a content intent whose proc extra is the first case's
        // number, so tapping it opens that case.
        assertEquals("0001234-76.2021.8.26.0100", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("proc"));
    }
}
