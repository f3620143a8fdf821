/*
 * Opens the message screen with an HTML-formatted text extra, checks that the tags are dropped
 * while the line break stays, and checks that the save button finishes the activity.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityMessageTest extends AppTestBase {

    @Test
    public void showsTheMessageAndOkCloses() {
        Intent intent = new Intent(app, ActivityMessage.class).putExtra("message", "Processo <b>ativo</b>\nSem novidades");
        ActivityMessage activity = Robolectric.buildActivity(ActivityMessage.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.messageContent);
        // The bold tag leaves only its inner text, and the newline in the extra survives into the
        // view.
        assertEquals("Processo ativo\nSem novidades", text.getText().toString());
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
