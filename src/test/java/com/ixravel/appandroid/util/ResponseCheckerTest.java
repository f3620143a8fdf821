/*
 * Runs ResponseChecker under Robolectric against a table of server replies, each paired with the
 * checkCustom flag, and asserts the three flags and the user message each reply yields, then the
 * messages of the two factory results for client-side failures.
 */
package com.ixravel.appandroid.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixravel.appandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseCheckerTest {

    @Test
    public void eachServerReplySetsItsFlagsAndUserMessage() {
        Context c = RuntimeEnvironment.getApplication();
        // reply, checkCustom, success, reachedServer, connectionSuccess, user message
        Object[][] cases = {
                {"OK", false, true, true, true, R.string.msg_success},
                {"NO", false, false, true, true, R.string.error_defalt},
                {"DENY", true, false, true, true, R.string.error_defalt},
                {"DISABLED", true, false, true, true, R.string.error_disabled},
                {"INVALID", true, false, true, true, R.string.error_invalid},
                {"TRIBUNAL_INVALID", true, false, true, true, R.string.error_defalt},
                {"MAX", true, false, true, true, R.string.msg_denied_max},
                {"ERROR", true, false, true, false, R.string.error_defalt},
                {"RECNULL", true, false, true, false, R.string.error_defalt},
                {"NO_INTERNET", true, false, false, false, R.string.error_nointernet},
                {"", true, false, true, false, R.string.error_defalt},
                {"{\"cod\":101}", true, true, true, true, R.string.msg_success},
                {"{\"cod\":101}", false, false, true, true, R.string.error_defalt},
        };
        // Each row is read by position, in the order of the column comment above; a row whose
        // values are out of order fails with ClassCastException at the casts.
        for (Object[] k : cases) {
            ResponseChecker rc = ResponseChecker.check((String) k[0], (Boolean) k[1]);
            // The label names the reply and the flag, so a failed assert shows which row broke.
            String what = "'" + k[0] + "' checkCustom=" + k[1];
            assertEquals(what, k[2], rc.success);
            assertEquals(what, k[3], rc.reachedServer);
            assertEquals(what, k[4], rc.connectionSuccess);
            // The expected resource id is resolved through the same Context, so the comparison is
            // of text, not of ids.
            assertEquals(what, c.getString((Integer) k[5]), rc.getUserMessage(c));
        }
        assertEquals(c.getString(R.string.error_client_error), ResponseChecker.clientError().getUserMessage(c));
        assertEquals("Já cadastrado", ResponseChecker.customClientDeny("Já cadastrado").getUserMessage(c));
    }
}
