/*
 * Gives ACRA its report senders: each create call returns a new ACRACustomSender, and enabled
 * answers true for any configuration.
 */
package com.ixravel.appandroid.messaging;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class ACRACustomSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new ACRACustomSender();
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        return true;
    }

}
