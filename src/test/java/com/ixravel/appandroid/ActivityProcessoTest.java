/*
 * Drives the case screen under Robolectric against the stub server. Each test seeds cases for its
 * device through the list test's helpers, opens the screen with a case number and a push type,
 * waits for the background load, and then inspects tabs, pager lists, alerts and the message the
 * screen starts. The private helpers turn the screen into comparable values: the tabs as title and
 * icon resource names, the pager page that holds a given adapter type, and a row's background
 * colour. The tests cover the degree and parties tabs, fetching a case with no cached andamentos,
 * view-count and weekly messages, archived cases and push types.
 */
package com.ixravel.appandroid;

import static com.ixravel.appandroid.ActivityListProcessoTest.N101;
import static com.ixravel.appandroid.ActivityListProcessoTest.N102;
import static com.ixravel.appandroid.ActivityListProcessoTest.N103;
import static com.ixravel.appandroid.ActivityListProcessoTest.alertText;
import static com.ixravel.appandroid.ActivityListProcessoTest.messageStarted;
import static com.ixravel.appandroid.ActivityListProcessoTest.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.appandroid.adapter.AndamentoAdapter;
import com.ixravel.appandroid.adapter.ParteAdapter;
import com.ixravel.model.Andamento;
import com.ixravel.model.Processo;
import com.ixravel.model.app.PrefProc;
import com.ixravel.util.NotificationType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityProcessoTest extends AppTestBase {

    @Before
    public void office() {
        assertNotNull(DataManagerOffice.getOfficeInfoOrCache(app));
        ActivityListProcessoTest.user(app);
    }

    /** Opens the case as the list or a push does, and waits for its load. */
    private ActivityProcesso open(String number, String pushType) {
        // The case number travels as the proc extra and the push type as the type extra, the same
        // keys a push carries.
        Intent intent = new Intent(app, ActivityProcesso.class).putExtra("proc", number).putExtra("type", pushType);
        ActivityProcesso activity = Robolectric.buildActivity(ActivityProcesso.class, intent).setup().get();
        waitLoaded();
        // waitLoaded returns once the background load is done, and idling the main looper then
        // runs the UI updates it posted, before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The tabs as "title/icon" words. */
    private static String tabs(ActivityProcesso activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Reads back the drawable resource each tab icon was created from, so the test
            // compares resource names rather than drawable objects.
            int icon = shadowOf(tab.getIcon()).getCreatedFromResId();
            tabs.append(tab.getText()).append('/').append(activity.getResources().getResourceEntryName(icon)).append(' ');
        }
        // Drops the space left after the last tab.
        return tabs.toString().trim();
    }

    /** The list on the pager page whose adapter is of the given type. */
    private static ListView page(ActivityProcesso activity, Class<?> adapter) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Only the pages the pager currently holds as children are searched, and null comes back
        // when none of them has an adapter of that type.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.listView);
            if (adapter.isInstance(list.getAdapter())) {
                return list;
            }
        }
        return null;
    }

    private static int background(ListView list, int position) {
        // Builds a fresh row view for the position and reads its background colour, which throws a
        // ClassCastException if that background is not a plain colour drawable.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void showsTheDegreeAndPartesTabsAndMarksATappedAndamentoReadAndReloads() throws InterruptedException {
        // Seeds two cases on the server for this device, then loads the list so the cached case
        // objects used below exist.
        ActivityListProcessoTest.cases(app, N101, N102);
        assertTrue(DataManagerProcesso.loadProcListOrCache(app).success);
        // As a new andamento comes marked.
        Andamento first = DataManagerProcesso.getProcByNumber(N101).getListAndamentoPrimeiroGrau().get(0);
        first.setNovo(true);

        ActivityProcesso activity = open(N101, "");
        // The first case has both degrees, so it gets three tabs. The second case has no
        // second-degree tab, which is checked at the end.
        assertEquals("1º grau/ic_andamento 2º grau/ic_andamento Partes/ic_groups", tabs(activity));
        ListView andamentos = page(activity, AndamentoAdapter.class);
        // There are four first-degree andamentos, and the new mark on the first one colours its
        // row with item_novo.
        assertEquals(4, andamentos.getCount());
        assertEquals(app.getColor(R.color.item_novo), background(andamentos, 0));
        // Tapping a row shows its date and description in an alert, clears the new mark on the
        // model object and turns the row transparent.
        andamentos.performItemClick(andamentos.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/03/2021\n\nDistribuído por sorteio", alertText());
        assertFalse(first.isNovo());
        assertEquals(Color.TRANSPARENT, background(andamentos, 0));

        // A reload: the lists on screen change only when the UI thread takes the new ones.
        Andamento added = new Andamento();
        added.setDateAsDate(new Date());
        added.setDescricaoSimple("Juntada de petição");
        DataManagerProcesso.getProcByNumber(N101).getListAndamentoPrimeiroGrau().add(added);
        // Menu item 1 starts the reload. Sleeping without idling the main looper keeps the old
        // adapter in place, whatever the background load has done by then.
        shadowOf(activity).clickMenuItem(1);
        Thread.sleep(500);
        assertEquals(4, andamentos.getAdapter().getCount());
        waitLoaded();
        // The page is looked up again, since the reloaded list may sit in a new view. It now shows
        // the added andamento as a fifth row.
        assertEquals(5, page(activity, AndamentoAdapter.class).getCount());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView partes = page(activity, ParteAdapter.class);
        assertEquals(2, partes.getCount());
        View parte = partes.getAdapter().getView(0, null, partes);
        assertTrue(((TextView) parte.findViewById(R.id.parte)).getText().toString().contains("MARIA DA SILVA"));

        assertEquals("1º grau/ic_andamento Partes/ic_groups", tabs(open(N102, "")));
    }

    @Test
    public void fetchesTheCaseAloneWhenItsCachedCopyHasNoAndamentos() {
        // Just added: the cached case has no andamentos yet.
        ActivityListProcessoTest.cases(app, N102);
        ActivityProcesso activity = open(N102, "");
        assertEquals("1º grau/ic_andamento Partes/ic_groups", tabs(activity));
        // Opening the case fetches it on its own, so the first-degree page shows its two
        // andamentos even though the cached copy had none.
        assertEquals(2, page(activity, AndamentoAdapter.class).getCount());

        // A cached case the server does not keep for this device.
        Processo other = new Processo();
        other.setCod(103);
        other.setNumeroProcesso(N103, true);
        CacheProcesso.addToCache(app, other);
        // The server has nothing for this number on this device. The screen therefore shows the
        // error layout, builds no tabs and starts a message with error_invalid.
        activity = open(N103, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutError).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(app.getString(R.string.error_invalid), messageStarted(activity));
    }

    @Test
    public void viewsOfTheDayBringTheirMessagesAndTheWeeklyOneComesOncePerWeek() {
        ActivityListProcessoTest.cases(app, N102);
        assertTrue(DataManagerProcesso.loadProcListOrCache(app).success);
        // Last updated on the year's first day: the weekly message is for cases updated in an
        // earlier week of the same year, so in the year's first calendar week it is not due.
        Calendar firstDay = UtilAndroid.getCurrentCalendar();
        firstDay.set(Calendar.DAY_OF_YEAR, 1);
        DataManagerProcesso.getProcByNumber(N102).setAtualizacaoAsDate(firstDay.getTime());
        // For example, today in week 3 against week 1 for the year's first day gives true, and the
        // second view brings a weekly message. Inside week 1 it gives false, and the second view
        // brings none.
        boolean weeklyDue = UtilAndroid.getCurrentCalendar().get(Calendar.WEEK_OF_YEAR) > firstDay.get(Calendar.WEEK_OF_YEAR);
        List<String> weekly = new ArrayList<>();
        // Collects the ten weekly strings, ansiedade_semanal_1 to ansiedade_semanal_10, by
        // resource name, since the screen may pick any one of them.
        for (int i = 1; i <= 10; i++) {
            weekly.add(app.getString(app.getResources().getIdentifier("ansiedade_semanal_" + i, "string", app.getPackageName())));
        }

        // Fifteen openings in a row: the 2nd may bring a weekly message, the 5th, 10th and 15th
        // bring their fixed texts, and every other view brings none.
        for (int views = 1; views <= 15; views++) {
            String message = messageStarted(open(N102, ""));
            if (views == 2 && weeklyDue) {
                assertTrue(message, weekly.contains(message));
            } else if (views == 5) {
                assertEquals(app.getString(R.string.msg_processo_visto_5_vezes), message);
            } else if (views == 10) {
                assertEquals(app.getString(R.string.msg_processo_visto_10_vezes), message);
            } else if (views == 15) {
                assertEquals(app.getString(R.string.msg_processo_visto_15_vezes), message);
            } else {
                assertNull("views " + views, message);
            }
        }

        // The next day the count starts again, but the weekly message was already seen this week.
        ArrayList<PrefProc> prefs = CacheProcesso.readPrefProcList(app);
        // Moving the stored last view back 86400000 ms, one full day, makes the next opening fall
        // on another day. Index 0 is the entry of N102, the only case viewed in this test.
        prefs.get(0).lastView -= 86400000L;
        CacheProcesso.savePrefProcList(app, prefs);
        assertNull(messageStarted(open(N102, "")));
        // This second view after the reset stays silent, although the second view of the first
        // round could bring the weekly message.
        assertNull(messageStarted(open(N102, "")));
    }

    @Test
    public void archivedCaseWarnsAndAPushAnnouncesNewAndamentosAndRestartsTheCount() {
        ActivityListProcessoTest.cases(app, N101, N103);
        assertTrue(DataManagerProcesso.loadProcListOrCache(app).success);

        // Opening the archived case shows the archived warning and stores no view preferences for
        // it.
        open(N103, "");
        assertEquals(app.getString(R.string.msg_warning_archived_by_office), alertText());
        assertTrue(CacheProcesso.readPrefProcList(app).isEmpty());

        // Four ordinary views of the first case, one short of the fifth-view message.
        for (int views = 1; views <= 4; views++) {
            messageStarted(open(N101, ""));
        }
        // A push of type NOVO_ANDAMENTO announces new andamentos in an alert and restarts the view
        // count.
        open(N101, NotificationType.NOVO_ANDAMENTO.toString());
        assertEquals(app.getString(R.string.msg_novo_andamento), alertText());
        // Without the restart this would be the 5th view, with its message.
        assertNull(messageStarted(open(N101, "")));

        // A generic push opens the case without any alert.
        open(N101, NotificationType.GENERIC.toString());
        assertNull(alertText());
    }
}
