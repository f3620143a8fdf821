/*
 * Robolectric tests of the navigation drawer: which menu items are visible, the unread-message
 * count shown both on the Messages item and as a badge on the toolbar's toggle icon, and what each
 * item starts. Each test begins with loaded office info and a message list of which this device
 * has read none. The case list is built through ActivityListProcessoTest's helpers. The badge is
 * read by drawing the toolbar's navigation icon onto a canvas and taking the first text
 * Robolectric recorded there.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.data.DataManagerOffice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityBaseNavTest extends AppTestBase {

    @Before
    public void officeAndMessages() {
        // The flag is static and survives between tests; clearing it makes the case list opened
        // here load again.
        ActivityListProcesso.updated = false;
        assertNotNull(DataManagerOffice.getOfficeInfoOrCache(app));
        // The device has not read any of the office's 3 messages yet.
        assertTrue(DataManagerMsgOffice.loadMessageOfficeListOrCache(app).success);
    }

    /** The case list of a user with one case, its drawer open. */
    private ActivityListProcesso caseList() {
        ActivityListProcessoTest.user(app);
        ActivityListProcessoTest.cases(app, ActivityListProcessoTest.N101);
        // setup() runs the activity through resume, which starts its load; waitLoaded then blocks
        // until the load's progress dialog closes.
        ActivityListProcesso activity = Robolectric.buildActivity(ActivityListProcesso.class).setup().get();
        ActivityListProcessoTest.waitLoaded();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        return activity;
    }

    private static Menu menu(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** The text drawn on the drawer toggle's icon (the badge), or null. */
    private static String badge(Activity activity) {
        // A bitmap-backed canvas lets the drawable draw; ShadowCanvas records each text call, and
        // an icon without a badge records none, giving null.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon().draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getTextHistoryCount() == 0 ? null : drawn.getDrawnTextEvent(0).text;
    }

    @Test
    public void showsTheOfficeLinksTheVersionAndTheUnreadCount() {
        ActivityListProcesso activity = caseList();
        Menu menu = menu(activity);
        List<String> shown = new ArrayList<>();
        // Only visible items are collected, so hidden links such as those the office lacks are
        // left out of the expected list.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i).getTitle().toString());
            }
        }
        // The office has no Twitter nor YouTube.
        assertEquals(Arrays.asList("Mensagens", "Novo processo", "Privacidade", "WhatsApp", "E-mail", "Site",
                "Instagram", "Facebook", "LinkedIn", "Localização", "Meus Processos 1.0.0"), shown);
        // Both the item's action view and the toggle's badge show the 3 unread messages set up
        // before each test.
        assertEquals("3", ((TextView) menu.findItem(R.id.navMsgs).getActionView()).getText().toString());
        assertEquals("3", badge(activity));
    }

    @Test
    public void signUpDrawerHasNoMessagesNorNewCase() {
        // The sign-up screen shares the drawer but hides the items that need a signed-up user with
        // cases.
        Activity signUp = Robolectric.buildActivity(ActivityCadastroUser.class).setup().get();
        assertFalse(menu(signUp).findItem(R.id.navMsgs).isVisible());
        assertFalse(menu(signUp).findItem(R.id.navNewProcess).isVisible());
        // With no unread count passed to the toggle, its drawable draws no text at all.
        assertNull(badge(signUp));
    }

    @Test
    public void itemsOpenTheMessagesAndTheOfficeLinks() {
        ActivityListProcesso activity = caseList();
        Menu menu = menu(activity);

        // performIdentifierAction fires the item as a tap would, and the shadow activity then
        // holds the intent it started.
        menu.performIdentifierAction(R.id.navMsgs, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityListMessageOffice.class.getName(), next.getComponent().getClassName());

        menu.performIdentifierAction(R.id.navInstagram, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.instagram.com/escritoriomodelo", next.getDataString());

        menu.performIdentifierAction(R.id.navLocation, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The location item builds a geo: URI whose query is the office's address.
        assertEquals("geo:0,0?q=Av. Paulista, 1000 - São Paulo - SP", next.getDataString());

        menu.performIdentifierAction(R.id.navVersion, 0);
        // The version item only shows the version and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
