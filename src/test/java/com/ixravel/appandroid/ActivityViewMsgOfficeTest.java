/*
 * Opens the office message screen with an HTML body that holds a link and an inline image from the
 * stub server. It then checks the rendered text and its spans, the fetched image, the banner, and
 * that the server stops listing the message as new. newOnServer reloads the message list on each
 * poll, so the last waitFor sees the server's current state.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.api.WebClient;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.model.MessageOffice;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityViewMsgOfficeTest extends AppTestBase {

    @Test
    public void showsTheMessageWithItsLinkAndImageAndTheServerMarksItRead() {
        DataManagerOffice.getOfficeInfoOrCache(app);
        Intent intent = new Intent(app, ActivityViewMsgOffice.class)
                .putExtra("message", "Urgências pelo <a href=\"https://www.escritorio.example/contato\">nosso site</a>."
                        + "<img src=\"" + WebClient.SERVER_ADDRESS_APP + "/img/4242/logo_screen.png\">")
                .putExtra("messagecod", 2);
        ActivityViewMsgOffice activity = Robolectric.buildActivity(ActivityViewMsgOffice.class, intent).setup().get();

        TextView content = activity.findViewById(R.id.msgoffice_content);
        // The image tag becomes the object replacement character U+FFFC, and the anchor leaves
        // only its text, with its address kept in a URLSpan.
        assertEquals("Urgências pelo nosso site.\uFFFC", content.getText().toString());
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://www.escritorio.example/contato", links[0].getURL());
        // The inline image is fetched from the server and drawn in place.
        ImageSpan image = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        // The span starts out holding a level-list placeholder, whose current drawable appears
        // only once the download finishes.
        assertTrue(image.getDrawable() instanceof LevelListDrawable);
        waitFor(() -> image.getDrawable().getCurrent() != null);
        ImageView banner = activity.findViewById(R.id.imgBannerViewMsg);
        waitFor(() -> banner.getDrawable() != null);
        // Opening message 2 with its messagecod is what gets it marked read on the server.
        waitFor(() -> !newOnServer(2));
    }

    /**
     * Reloads the list from the server and returns the new flag of the message with this code. A
     * message missing from the list fails the test rather than counting as read.
     */
    private boolean newOnServer(int cod) {
        DataManagerMsgOffice.loadMessageOfficeList(app);
        for (MessageOffice m : DataManagerMsgOffice.getMessagesOffice()) {
            if (m.cod == cod) {
                return m.isNovo();
            }
        }
        throw new AssertionError("message " + cod + " not listed");
    }
}
