/*
 * Implements an ACRA report sender whose sending only writes a log line and sends no report
 * content. The variant taking extras hands off to the interface's default implementation.
 */
package com.ixravel.appandroid.messaging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class ACRACustomSender implements ReportSender {

    private static final String TAG = "ACRACustomSender";

    @Override
    public boolean requiresForeground() {
        // Returning false tells ACRA this sender does not need the app in the foreground to run.
        return false;
    }

    @Override
    public void send(Context context, final CrashReportData report, final Bundle extras)
            throws ReportSenderException {
        ReportSender.super.send(context, report, extras);
    }

    @Override
    public void send(final Context context, final CrashReportData report) {
        Log.i(TAG, TAG + " send");
    }

}
