package com.ixravel.appandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.OfficeServer;

/**
 * Runs the app under Robolectric against the office server replacement of stubs/: the one named
 * by -Dixravel.server, or else one started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static OfficeServer server;
    private static int devices;

    static {
        if (System.getProperty("ixravel.server") == null) {
            try {
                server = OfficeServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ixravel.server", server.address());
        }
    }

    protected Application app;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // The host starts FirebaseInitProvider before the app's code runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ixravel.appandroid.firebaseinitprovider");
        // A device of its own for each test, so the server keeps its cases apart.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + (++devices));
        ActivityListProcesso.listProcesso = null;
    }

    /** Runs the main looper until the condition holds, while the app's background tasks go on. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
