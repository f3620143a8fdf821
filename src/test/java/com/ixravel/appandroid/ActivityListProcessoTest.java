/*
 * Robolectric tests of the case list screen, plus helpers other test classes reuse. user and cases
 * prepare a signed-up user and cached cases the way the sign-up screens do, through the same
 * server calls, preferences and cache. waitLoaded, assertNoProgressLeft, alertText and
 * messageStarted read the outcome of the screen's background work from its dialogs and started
 * intents. The tests cover the list shown first from cache then from the server, refresh by button
 * and by swipe, the server's per-device case limit, the context menu, what a tap on a case opens,
 * a message push, and where the screen sends a user lacking data or cases.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.model.NumeroProcesso;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ActivityListProcessoTest extends AppTestBase {
    /**
     * After the server load, N101 opens its detail and turns GREEN, while NEW stays YELLOW and is
     * reported as not ready yet.
     */
    static final String N101 = "0001234-76.2021.8.26.0100";
    static final String N102 = "1002345-38.2022.5.02.0011";
    static final String N103 = "5004567-02.2020.4.03.6100";
    static final String NEW = "7654321-08.2023.8.26.0001";
    /**
     * ARGB colours compared with the background colour of a row's icon.
     */
    static final int GREEN = 0xFF2E9E44;
    static final int YELLOW = 0xFFF2C200;

    @Before
    public void office() {
        // Set by an earlier load in this JVM; the list only loads again when it is false.
        ActivityListProcesso.updated = false;
        assertNotNull(DataManagerOffice.getOfficeInfoOrCache(app));
    }

    /** The user signs up as ActivityCadastroUser's task does (preferences, then /userdata). */
    static void user(Context app) {
        DeviceUtil.saveNomeEmailWhatsapp(app, "Maria da Silva", "maria@mail.example", "11999990000");
        // The flag is set only after the server accepted the data, matching the order the sign-up
        // screen uses.
        assertTrue(DataManagerOffice.sendUserdata(app, "Maria da Silva", "maria@mail.example", "11999990000"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ActivityCadastroUser.PREF_USERDATA_SENT, true).commit();
    }

    /** Adds the cases as ActivityCadastro does: /new, the cache in entry status, the list from the cache. */
    static void cases(Context app, String... numbers) {
        for (String number : numbers) {
            // The server answers with the new case's code as the body, which becomes the cached
            // case's cod.
            ResponseChecker rc = DataManagerProcesso.sendNewProcesso(app, new NumeroProcesso(number, true));
            assertTrue(rc.webResponse, rc.success);
            Processo processo = new Processo();
            processo.setCod(Integer.parseInt(rc.webResponse));
            processo.setNumeroProcesso(number, true);
            processo.setCodStatusProcesso(StatusProcesso.ENTRADA.getValue());
            CacheProcesso.addToCache(app, processo);
        }
        // The list screen reads this static, so it shows these cases before its own load finishes.
        ActivityListProcesso.listProcesso = CacheProcesso.readCache(app);
    }

    /** Waits until the progress dialog that the last task showed is gone. */
    static void waitLoaded() {
        // Idling lets the task show its progress dialog; at least one ProgressDialog must have
        // been shown by then.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last one, since the shown dialogs include those of earlier tasks.
            progress = shown instanceof ProgressDialog ? shown : progress;
        }
        Dialog last = progress;
        // Polls until that dialog closes, which marks the task's end.
        waitFor(() -> !last.isShowing());
    }

    /** Fails if a progress dialog is still on screen. */
    static void assertNoProgressLeft() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    /** The text of the alert dialog on screen, or null. */
    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing androidx AlertDialog counts; the platform AlertDialog that backs context
        // menus is not read here.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text the message screen (ActivityMessage) was started with, or null if none was. */
    static String messageStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Any other started screen fails the test instead of giving null.
        assertEquals(ActivityMessage.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("message");
    }

    private ActivityListProcesso openList() {
        ActivityListProcesso list = Robolectric.buildActivity(ActivityListProcesso.class).setup().get();
        waitLoaded();
        return list;
    }

    private static String title(ListView list, int position) {
        // Builds a fresh row from the adapter rather than a laid-out child, so it also works for
        // rows not yet on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static int icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((GradientDrawable) row.findViewById(R.id.icon).getBackground()).getColor().getDefaultColor();
    }

    private static void contextMenu(ListView list, int position, int item) {
        list.showContextMenuForChild(list.getChildAt(position));
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the menu entry by position: here 0 copies the number and 1 asks to remove the
        // case.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, int position) {
        // Passes the row view and its id as a real tap would, then idles so the click's posted
        // work runs.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCachedCasesThenTheServerListAndReloadsOnRefreshAndSwipe() throws Exception {
        user(app);
        cases(app, N101, NEW);
        // Only create() runs, so the list still shows what cases() put into the static, before the
        // server load that follows resume.
        ActivityController<ActivityListProcesso> controller = Robolectric.buildActivity(ActivityListProcesso.class).create();
        ListView list = controller.get().findViewById(R.id.processos);
        assertEquals(2, list.getCount());
        assertEquals(N101, title(list, 0));
        // Before the load, N101 has the yellow of a case in entry status.
        assertEquals(YELLOW, icon(list, 0));

        controller.start().resume().visible();
        waitLoaded();
        // After the load N101 turns green while NEW stays yellow, and the order is unchanged.
        assertEquals(GREEN, icon(list, 0));
        assertEquals(NEW, title(list, 1));
        assertEquals(YELLOW, icon(list, 1));

        // The server has one case more since the load.
        // A second refresh while the first one loads: no progress dialog is left.
        DataManagerProcesso.sendNewProcesso(app, new NumeroProcesso(N102, true));
        controller.get().findViewById(R.id.buttonRefresh).performClick();
        controller.get().findViewById(R.id.buttonRefresh).performClick();
        waitLoaded();
        assertNoProgressLeft();
        // The third case appears at the end, after the two already listed.
        assertEquals(3, list.getCount());
        assertEquals(N102, title(list, 2));

        // A pull on the list: the spinner shows, and the refresh ends when its animation would.
        DataManagerProcesso.sendNewProcesso(app, new NumeroProcesso(N103, true));
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swiperefresh);
        long t = SystemClock.uptimeMillis();
        // A drag: down at y 10, then a move every 30 px up to y 400, far enough that the release
        // starts the refresh.
        for (int y = 10; y <= 400; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric does not play the view animation at whose end the layout calls its listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen's listener turns the spinner off at once, and the reload continues under its
        // progress dialog.
        assertFalse(swipe.isRefreshing());
        waitLoaded();
        assertEquals(4, list.getCount());
        assertEquals(N103, title(list, 3));
    }

    @Test
    public void newCaseOpensTheCaseSignUpUntilTheServerRefuses() {
        user(app);
        cases(app, N101);
        ActivityListProcesso activity = openList();
        // The button checks with the server before opening anything, hence the wait.
        activity.findViewById(R.id.buttonNovoProcesso).performClick();
        waitLoaded();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCadastro.class.getName(), next.getComponent().getClassName());
        // The default here is true, so a pass proves the screen set noback to false.
        assertFalse(next.getBooleanExtra("noback", true));

        // The server takes 10 cases per device: 9 more numbers, with their check digits.
        for (int seq = 1; seq <= 9; seq++) {
            NumeroProcesso np;
            int dd = 0;
            // For each sequence number, tries check digits 00, 01 and so on until
            // validaNumeroCalculo accepts, so no valid number has to be written out.
            do {
                np = new NumeroProcesso(String.format("%07d-%02d.2023.8.26.0001", seq, dd++), true);
            } while (!np.validaNumeroCalculo());
            assertTrue(DataManagerProcesso.sendNewProcesso(app, np).success);
        }
        activity.findViewById(R.id.buttonNovoProcesso).performClick();
        waitLoaded();
        // With N101 that makes the limit, so the button now leads to the message screen with the
        // refusal text.
        assertEquals(app.getString(R.string.erro_cadastro_processo), messageStarted(activity));
    }

    @Test
    public void contextMenuCopiesTheNumberAndRemovesTheCase() {
        user(app);
        cases(app, N101, N102);
        ActivityListProcesso activity = openList();
        ListView list = activity.findViewById(R.id.processos);

        // Row 1, item 0: copies N102's formatted number to the clipboard with a toast.
        contextMenu(list, 1, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(N102, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.process_number_copied), ShadowToast.getTextOfLatestToast());

        // Row 0, item 1: asks to confirm removing N101 by name.
        contextMenu(list, 0, 1);
        assertEquals(app.getString(R.string.confirm_remove_process, N101), alertText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitLoaded();
        assertEquals(app.getString(R.string.process_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        assertEquals(N102, title(list, 0));
        // Confirming removed the case from the list and the cache.
        assertEquals(1, CacheProcesso.readCache(app).size());
        // The server no longer lists it for this device.
        assertTrue(DataManagerProcesso.loadProcList(app).success);
        assertEquals(1, DataManagerProcesso.getProcs().size());
        assertEquals(N102, DataManagerProcesso.getProcs().get(0).getNumeroProcesso().getNumeroFormatted());
    }

    @Test
    public void openingACaseShowsWhyItCannotOpenOrOpensItsDetail() {
        user(app);
        cases(app, N101, NEW);
        ActivityListProcesso activity = openList();
        ListView list = activity.findViewById(R.id.processos);
        // Opening a list with a ready case starts no message screen by itself.
        assertNull(messageStarted(activity));

        tap(list, 1);
        // NEW is not ready, so a tap explains why instead of opening it.
        assertEquals(app.getString(R.string.info_process_no_ready_yet), messageStarted(activity));

        tap(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityProcesso.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the formatted number in the proc extra.
        assertEquals(N101, next.getStringExtra("proc"));

        // A status the office set that keeps the case closed (the server stand-in has none).
        ActivityListProcesso.listProcesso.get(0).setCodStatusProcesso(StatusProcesso.SEGREDO_JUSTICA.getValue());
        // The status is changed only in the in-memory list; the tap reads it and explains instead
        // of opening.
        tap(list, 0);
        assertEquals(app.getString(R.string.info_status_justice_secret), messageStarted(activity));
    }

    @Test
    public void aMessagePushOpensTheMessagesOnce() {
        user(app);
        cases(app, N101);
        // Extras as a message push carries them; with type "6" the screen opens the messages.
        Intent push = new Intent(app, ActivityListProcesso.class).putExtra("notification", "true").putExtra("type", "6");
        ActivityController<ActivityListProcesso> controller = Robolectric.buildActivity(ActivityListProcesso.class, push).setup();
        waitLoaded();
        assertEquals(ActivityListMessageOffice.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Back on the list: it stays.
        controller.pause().resume();
        waitLoaded();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutUserCasesOrReadyCasesTheListSendsTheUserOn() {
        Activity activity = Robolectric.buildActivity(ActivityListProcesso.class).setup().get();
        // Without user data the list sends the user to sign-up first.
        assertEquals(ActivityCadastroUser.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The list it left unbuilt loads nothing.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        user(app);
        // With a user but no cases, the case sign-up opens with noback true.
        activity = Robolectric.buildActivity(ActivityListProcesso.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCadastro.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("noback", false));

        // Only cases still being looked up: the list says so once loaded.
        cases(app, NEW);
        // Only a case the server has not made ready: the list opens, loads, then reports that.
        activity = openList();
        assertEquals(app.getString(R.string.info_process_no_ready_yet), messageStarted(activity));
    }
}
