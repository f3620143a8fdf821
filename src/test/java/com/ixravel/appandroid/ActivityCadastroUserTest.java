/*
 * Robolectric tests of the user sign-up screen. fill types a name, an email and a WhatsApp number
 * and clicks the sign-up button. The screen refuses a too-short name, an email such as maria@mail,
 * or a too-short number, each with its own toast; otherwise it shows a confirmation dialog whose
 * message starts with a fixed text and includes the name. Confirming sends the data, stores the
 * email, marks the data as sent and opens the case list. A privacy dialog opens with the screen on
 * each visit until it is accepted, and refusing it closes the screen.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixravel.appandroid.util.DeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityCadastroUserTest extends AppTestBase {

    private static void fill(ActivityCadastroUser activity, String nome, String email, String whatsapp) {
        ((EditText) activity.findViewById(R.id.edDadoNome)).setText(nome);
        ((EditText) activity.findViewById(R.id.edDadoEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edDadoTelefone)).setText(whatsapp);
        activity.findViewById(R.id.btnCadastrar).performClick();
    }

    @Test
    public void emptyNameRefusedThenConfirmedDataSentSavedAndCaseListOpened() {
        ActivityCadastroUser activity = Robolectric.buildActivity(ActivityCadastroUser.class).setup().get();
        // An empty name is refused before the other fields are checked.
        fill(activity, "", "maria@mail.com", "11987654321");
        assertEquals(activity.getString(R.string.nome_vazio), ShadowToast.getTextOfLatestToast());

        fill(activity, "Maria Silva", "maria@mail.com", "11987654321");
        // The latest dialog is now the confirmation; its text is read from the standard message
        // view.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        assertTrue(msg, msg.startsWith(activity.getString(R.string.confirmacao_dados)) && msg.contains("Maria Silva"));
        // The positive button starts the send, which completes in the background.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls until the case list is started, which happens only after the send finished.
        waitFor(() -> nextStarted(activity) != null);
        assertEquals(ActivityListProcesso.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Set only when the server answered OK to /userdata.
        assertTrue(ActivityCadastroUser.userDataOk(app));
        assertEquals("maria@mail.com", DeviceUtil.getEmailPessoa(app));
    }

    @Test
    public void shortNameBadEmailAndShortWhatsappEachRefusedWithItsMessage() {
        ActivityCadastroUser activity = Robolectric.buildActivity(ActivityCadastroUser.class).setup().get();
        // Kept to show later that no refusal opened a confirmation: the latest dialog must still
        // be this one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A three-letter name is refused with the same message as an empty one.
        fill(activity, "Ana", "maria@mail.com", "11987654321");
        assertEquals(activity.getString(R.string.nome_vazio), ShadowToast.getTextOfLatestToast());
        fill(activity, "Maria Silva", "maria@mail", "11987654321");
        assertEquals(activity.getString(R.string.email_vazio), ShadowToast.getTextOfLatestToast());
        fill(activity, "Maria Silva", "maria@mail.com", "1198765");
        assertEquals(activity.getString(R.string.telefone_vazio), ShadowToast.getTextOfLatestToast());
        // No confirm dialog, nothing sent or saved.
        assertSame(privacy, ShadowDialog.getLatestDialog());
        // An empty stored name shows nothing was written to the preferences.
        assertEquals("", DeviceUtil.getNomePessoa(app));
    }

    @Test
    public void privacyDialogOnEachVisitUntilAcceptedAndDenyClosesTheScreen() {
        ActivityCadastroUser first = Robolectric.buildActivity(ActivityCadastroUser.class).setup().get();
        android.app.AlertDialog privacy = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(first.getString(R.string.app_privacy_title), shadowOf(privacy).getTitle().toString());
        // Idling the main looper runs the click's posted work, after which the activity is
        // finishing.
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // Not accepted yet, so a second visit shows a new privacy dialog.
        Robolectric.buildActivity(ActivityCadastroUser.class).setup();
        android.app.AlertDialog again = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(privacy, again);
        assertEquals(first.getString(R.string.app_privacy_accept), again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Accepting stores that choice, so later visits skip the dialog.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is still the accepted one, so no new dialog was shown and the screen
        // stays open.
        ActivityCadastroUser third = Robolectric.buildActivity(ActivityCadastroUser.class).setup().get();
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(third.isFinishing());
    }
}
