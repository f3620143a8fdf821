/*
 * Checks the app's crash-report setup and its default font. A silent report is traced from the
 * scheduled job's serialized ACRA configuration, with its JSON format, BuildConfig class and
 * dialog and mail plugins, through running JobSenderService by hand until the custom sender logs.
 * plugin picks one plugin configuration out by type.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.widget.TextView;

import com.ixravel.appandroid.util.UtilAndroid;

import org.acra.config.Configuration;
import org.acra.config.CoreConfiguration;
import org.acra.config.DialogConfiguration;
import org.acra.config.MailSenderConfiguration;
import org.acra.data.StringFormat;
import org.acra.sender.JobSenderService;
import org.acra.util.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class MyApplicationTest extends AppTestBase {

    @Test
    public void silentReportReachesTheCustomSender() {
        UtilAndroid.informUnexpectedStateToDev(new IllegalStateException("unexpected"), "test");
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The report goes to the job scheduler rather than being sent at once, so the test polls
        // until a job is pending and then takes the first one.
        waitFor(() -> !scheduler.getAllPendingJobs().isEmpty());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        // The job extras carry the whole configuration serialized under acraConfig, which is read
        // back here into a CoreConfiguration.
        CoreConfiguration config = IOUtils.INSTANCE.deserialize(CoreConfiguration.class, job.getExtras().getString("acraConfig"));
        assertEquals(StringFormat.JSON, config.getReportFormat());
        assertEquals(BuildConfig.class, config.getBuildConfigClass());
        DialogConfiguration dialog = plugin(config, DialogConfiguration.class);
        assertTrue(dialog.enabled());
        assertEquals(app.getString(R.string.dialogConfigText), dialog.getText());
        assertEquals("suporte@mail.example", plugin(config, MailSenderConfiguration.class).getMailTo());

        // What the job scheduler runs in ACRA's own process.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // The parameters built above carry the job's id and extras. Starting the service with them
        // sends the report, and a log line under the custom sender's tag shows that it arrived.
        Robolectric.buildService(JobSenderService.class).create().get().onStartJob(params);
        waitFor(() -> !ShadowLog.getLogsForTag("ACRACustomSender").isEmpty());
    }

    @Test
    public void textGetsTheDefaultFont() {
        ActivityMessage activity = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        TextView text = activity.findViewById(R.id.messageContent);
        // assertSame relies on TypefaceUtils.load returning the cached instance for the same asset
        // path.
        assertSame(TypefaceUtils.load(activity.getAssets(), "fonts/roboto_regular.ttf"), text.getTypeface());
    }

    /**
     * Returns the first plugin configuration of the given type, and fails the test when none is
     * configured.
     */
    private static <T extends Configuration> T plugin(CoreConfiguration config, Class<T> type) {
        for (Configuration c : config.getPluginConfigurations()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not configured");
    }
}
