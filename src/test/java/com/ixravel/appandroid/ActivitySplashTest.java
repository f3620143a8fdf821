package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixravel.appandroid.data.CacheOffice;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivitySplashTest extends AppTestBase {

    @Test
    public void withoutPlayServicesProcederLoadsThenOpensTheCaseList() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        View proceder = splash.findViewById(R.id.btProceder);
        proceder.performClick();
        waitFor(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(ActivityListProcesso.class.getName(), next.getComponent().getClassName());
        // The office was loaded from the server and kept for the next start.
        assertEquals("4242", CacheOffice.readCache(splash).pin);
    }
}
