/*
 * Tests the splash screen against the stub server. Pressing the proceed button loads the office
 * and then starts the case list, and waitFor polls for that because the load runs off the main
 * thread.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixravel.appandroid.data.CacheOffice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ActivitySplashTest extends AppTestBase {

    @Test
    public void withoutPlayServicesProcederLoadsThenOpensTheCaseList() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        View proceder = splash.findViewById(R.id.btProceder);
        proceder.performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can read it again.
        waitFor(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(ActivityListProcesso.class.getName(), next.getComponent().getClassName());
        // The office was loaded from the server and kept for the next start.
        assertEquals("4242", CacheOffice.readCache(splash).pin);
    }

    @Test
    public void loadingStoppedByLeavingStartsAgainOnReturn() {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).setup();
        ActivitySplash splash = controller.get();
        splash.findViewById(R.id.btProceder).performClick();
        // Pausing and stopping right after the click interrupts the load. Going through restart
        // and resume has to start it again, or no activity is ever started and waitFor times out.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> nextStarted(splash) != null);
        assertEquals(ActivityListProcesso.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
