/*
 * Robolectric tests of the screen that adds a case by its 20-digit number. Digits set into the
 * GoEditText are shown formatted, e.g. 0001234-77.2021.8.26.0100. A click on the add button either
 * refuses locally with a toast per failure, or sends the number to the server and starts the next
 * screen: the case list on success, ActivityMessage with a reason on a repeat or a server refusal.
 * Each test empties the in-memory case list before opening the screen, and addAndWait polls until
 * the background send has started something.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ixravel.appandroid.customviews.GoEditText;
import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityCadastroTest extends AppTestBase {
    private ActivityCadastro activity;
    private GoEditText numero;

    @Before
    public void open() {
        // The duplicate check reads the app's in-memory list, which outlives a test.
        DataManagerProcesso.procs = new ArrayList<>();
        // setup() brings the activity through resume so the field and button respond.
        activity = Robolectric.buildActivity(ActivityCadastro.class).setup().get();
        numero = activity.findViewById(R.id.editTextNumero);
    }

    private void type(String digits) {
        // setText passes through the field's formatting, so afterwards it holds the dotted form.
        numero.setText(digits);
        activity.findViewById(R.id.buttonCadastrarProcesso).performClick();
    }

    /** Clicks "add" with the given digits and returns the screen the app then starts. */
    private Intent addAndWait(String digits) {
        type(digits);
        // The send completes off the calling step, so the test polls for a started intent rather
        // than reading it at once.
        waitFor(() -> nextStarted(activity) != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void badCheckDigitsRefusedThenGoodNumberAddedKeptAndListOpened() {
        // These digits format correctly but fail the check-digit test, so only a toast appears and
        // no screen is started.
        type("00012347720218260100");
        assertEquals("0001234-77.2021.8.26.0100", numero.getText().toString());
        assertEquals(activity.getString(R.string.formato_invalido_calculo), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        Intent next = addAndWait("76543210820238260001");
        assertEquals(ActivityListProcesso.class.getName(), next.getComponent().getClassName());
        // The added case is read back from the local cache: a single entry, in entry status, whose
        // code matches the one the list screen now holds.
        List<Processo> cached = CacheProcesso.readCache(activity);
        assertEquals(1, cached.size());
        Processo added = cached.get(0);
        assertEquals("7654321-08.2023.8.26.0001", added.getNumeroProcesso().getNumeroFormatted());
        assertEquals(StatusProcesso.ENTRADA.getValue(), added.getCodStatusProcesso());
        assertEquals(cached.get(0).getCod(), ActivityListProcesso.listProcesso.get(0).getCod());

        // The server keeps it for this device under the code it answered.
        DataManagerProcesso.loadProcList(activity);
        // Reloading replaces the in-memory list from the server, so this shows the server, not
        // only the cache, has the case.
        assertEquals(1, DataManagerProcesso.procs.size());
        assertEquals(added.getCod(), DataManagerProcesso.procs.get(0).getCod());
        assertEquals("7654321-08.2023.8.26.0001", DataManagerProcesso.procs.get(0).getNumeroProcesso().getNumeroFormatted());
    }

    @Test
    public void emptyShortAndBadYearRefusedEachWithItsMessageAndPasteIsLeftPadded() {
        // Empty input and twenty zeros both count as no number, with the same message.
        type("");
        assertEquals(activity.getString(R.string.alert_informe_num_processo), ShadowToast.getTextOfLatestToast());
        type("00000000000000000000");
        assertEquals(activity.getString(R.string.alert_informe_num_processo), ShadowToast.getTextOfLatestToast());
        // Seven digits fail on size; the next number has full size but a year the screen refuses.
        type("1234567");
        assertEquals(activity.getString(R.string.formato_invalido), ShadowToast.getTextOfLatestToast());
        type("00012345318998260100");
        assertEquals(activity.getString(R.string.formato_invalido_ano), ShadowToast.getTextOfLatestToast());

        // A pasted short number is left-padded to 20 digits, so it fails on the year, not the size.
        numero.setText("");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("numero", "1234567"));
        numero.onTextContextMenuItem(android.R.id.paste);
        // Paste pads on the left to 20 digits, so the 7 pasted digits fill the last positions and
        // the year part becomes 0000, which the click then refuses.
        assertEquals("0000000-00.0000.1.23.4567", numero.getText().toString());
        activity.findViewById(R.id.buttonCadastrarProcesso).performClick();
        assertEquals(activity.getString(R.string.formato_invalido_ano), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void duplicateAndTribunalRefusalsShowTheirMessagesAndAddNothing() {
        Processo mine = new Processo();
        mine.setCod(101);
        mine.setNumeroProcesso("0001234-76.2021.8.26.0100", true);
        // A case cached with the same number that the next add types.
        CacheProcesso.addToCache(activity, mine);

        Intent duplicate = addAndWait("00012347620218260100");
        assertEquals(ActivityMessage.class.getName(), duplicate.getComponent().getClassName());
        // A repeat is sent to ActivityMessage with the deny_repeat text rather than refused by
        // toast.
        assertEquals(activity.getString(R.string.deny_repeat), duplicate.getStringExtra("message"));

        // Good check digits, but justiça 0: the server answers TRIBUNAL_INVALID.
        Intent tribunal = addAndWait("00012344520210260100");
        assertEquals(ActivityMessage.class.getName(), tribunal.getComponent().getClassName());
        assertEquals(activity.getString(R.string.err_tribunal_invalido), tribunal.getStringExtra("message"));
        // Neither refusal added anything: the cache still holds only the case set up here.
        assertEquals(1, CacheProcesso.readCache(activity).size());
    }
}
