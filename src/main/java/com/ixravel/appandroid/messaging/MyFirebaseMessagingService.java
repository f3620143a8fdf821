/*
 * Receives Firebase Cloud Messaging pushes and token changes, and keeps the registration token in
 * default shared preferences in step with the server. A new token goes to persistToken, which
 * stores it, tags ACRA crash reports with it, and calls DataManagerToken unless
 * SENT_TOKEN_TO_SERVER says it was already sent. Activities use the static helpers:
 * checkAndSendFCMRegistrationToServer and tryRequestAddTokenToACRA start an asynchronous fetch
 * whose result reaches persistToken on a new thread. A push with a data payload clears an updated
 * flag on one of two list activities and posts a notification, and every push then sends a local
 * broadcast.
 */
package com.ixravel.appandroid.messaging;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixravel.appandroid.ActivityListMessageOffice;
import com.ixravel.appandroid.ActivityListProcesso;
import com.ixravel.appandroid.R;
import com.ixravel.appandroid.data.DataManagerToken;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.util.NotificationType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Preference key for the last token stored by persistToken; getRegisteredToken reads it back.
     */
    private static final String REGISTERED_TOKEN = "registeredToken";
    /**
     * Preference flag that is true once the server accepted the current token; while it is true,
     * persistToken skips the server call.
     */
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    /**
     * Shared by every thread that calls persistToken; true while one of them is in the server
     * step, so the others return early.
     */
    private static boolean processingSendToserver = false;

    /**
     * Local broadcast action for every push except office messages, which use
     * RECEIVED_NOTIFICATION_MESSAGE.
     */
    public static final String RECEIVED_NOTIFICATION = "receivedNotification";
    public static final String RECEIVED_NOTIFICATION_MESSAGE = "receivedNotificationMessage";

    /**
     * A fixed id, so each new notification replaces the one still shown instead of stacking beside
     * it.
     */
    private static final int NOTIFICATION_ID = 10;
    private static final int REQUEST_CODE = 20;

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "onNewToken: " + token);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.

        // mudou o token salva no preferences e forca o reenvio ao servidor
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before persistToken, which skips the server call while this flag is true.
        sharedPref.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();

        persistToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        UtilAndroid.logDebug(TAG, "From: " + remoteMessage.getFrom());
        boolean isOfficeMessage = false;
        // Only pushes with a data payload update screens and post a notification; a push with only
        // a notification part is logged and broadcast.
        if (remoteMessage.getData().size() > 0) {

            UtilAndroid.logDebug(TAG, "Message data payload: " + remoteMessage.getData());

            String type = remoteMessage.getData().get("type");

            // MENSAGEM pushes mark the office message list as stale; any other type marks the
            // process list.
            if (type.equals(NotificationType.MENSAGEM.toString())) {
                ActivityListMessageOffice.updated = false;
                isOfficeMessage = true;
            }
            else {
                ActivityListProcesso.updated = false;
            }

            // A data-only message has no notification part; its notification then shows no title or
            // text.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title = notification == null ? null : notification.getTitle();
            String content = notification == null ? null : notification.getBody();
            // Carried in the notification's intent extras to the activity it opens.
            String proc = remoteMessage.getData().get("proc");

            sendNotification(this, title, content, proc, type);
            handleNow();
        }

        if (remoteMessage.getNotification() != null) {
            UtilAndroid.logDebug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Example: a MENSAGEM push broadcasts RECEIVED_NOTIFICATION_MESSAGE, while a push with no
        // data payload leaves isOfficeMessage false and broadcasts RECEIVED_NOTIFICATION.
        String action = isOfficeMessage ? RECEIVED_NOTIFICATION_MESSAGE : RECEIVED_NOTIFICATION;
        Intent broadcastIntent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        UtilAndroid.logDebug(TAG, "Short lived task is done.");
    }

    /**
     * Persist registration to third-party services.
     *
     * Modify this method to associate the user's FCM InstanceID token with any server-side account
     * maintained by your application.
     *
     * @param token The new token.
     */
    private static void persistToken(Context c, String token) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Read before the overwrite on the next line, because the server step below needs both the
        // old and the new token.
        String oldToken = prefs.getString(REGISTERED_TOKEN, "");
        // Stored at once, before any server call, so getRegisteredToken returns the new token even
        // if sending fails.
        prefs.edit().putString(REGISTERED_TOKEN, token).apply();

        // Tagging comes before the busy check, so each call tags reports even while another thread
        // is sending.
        tryPersistAddTokenToACRA(token);

        // Checked and set together, so two threads can't both go on to the server step.
        synchronized (MyFirebaseMessagingService.class) {
            if (processingSendToserver) {
                return;
            }
            processingSendToserver = true;
        }

        UtilAndroid.logDebug(TAG, "persistToken: " + token);

        try {
            // A token already sent ends here; the finally block still clears the busy flag.
            if (prefs.getBoolean(SENT_TOKEN_TO_SERVER, false)) {
                return;
            }

            try {
                // An empty token skips the server and leaves SENT_TOKEN_TO_SERVER unchanged.
                if (!UtilAndroid.empty(token)) {

                    ACRA.getErrorReporter().putCustomData("token", token);
                    ACRA.getErrorReporter().putCustomData("oldToken", oldToken);

                    // Case choice: with no stored old token, or the same token again, newToken
                    // registers it; a different old token makes updateToken replace it. Example:
                    // old empty and new A calls newToken, old A and new A calls newToken, old A
                    // and new B calls updateToken.
                    if (UtilAndroid.empty(oldToken)) {
                        Log.i(TAG, "Token nao enviado ainda, fazendo isso agora. calling newToken (50)");
                        // A failed call returns without setting the flag, so a later call tries
                        // again.
                        if (!DataManagerToken.newToken(c).success) return;
                    } else {
                        if (oldToken.equals(token)) {
                            Log.w(TAG, "Token gerado e igual anterior, EVENTO INESPERADO! calling newToken (51)");
                            if (!DataManagerToken.newToken(c).success) return;
                        } else {
                            Log.w(TAG, "Token gerado e anterior diferente, EVENTO RARO! calling updateToken (52)");
                            if (!DataManagerToken.updateToken(c, oldToken).success) {
                                // The old token stays stored, so a retry asks the server again to
                                // replace it.
                                prefs.edit().putString(REGISTERED_TOKEN, oldToken).apply();
                                return;
                            }
                        }
                    }

                    // Reached only after a successful server call.
                    prefs.edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
                    Log.i(TAG, "Token sent to server");
                }
            } catch (Exception e) {
                // Any exception from the server step leaves the token marked unsent, so a later
                // call retries.
                prefs.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
                Log.e(TAG, "Failed to send token to server (53)", e);
                UtilAndroid.handleError(e, "MyFirebaseMsgService-checkAndSendFCMRegistrationToServer (Failed to send token to server) (54)");
            }
        } finally {
            // Runs on every exit from the try, early returns included, so the next call can reach
            // the server step.
            processingSendToserver = false;
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title notification title.
     */
    private static void sendNotification(Context c, String title, String text, String proc, String type) {
        Intent pendingIntent = null;
        // MENSAGEM opens the office message list; other types, GENERIC from simulateNotification
        // among them, open the process list.
        if (type.equals(NotificationType.MENSAGEM.toString())) {
            pendingIntent = new Intent(c, ActivityListMessageOffice.class);
        } else {
            pendingIntent = new Intent(c, ActivityListProcesso.class);
        }
        // If the target activity is already in the task, the activities above it are closed
        // instead of another copy being stacked on top.
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Tell the opened activity that it came from a notification, and for which proc and type.
        pendingIntent.putExtra("notification", "true");
        pendingIntent.putExtra("proc", proc);
        pendingIntent.putExtra("type", type);

        // FLAG_IMMUTABLE is required when targeting Android 12 or newer. FLAG_UPDATE_CURRENT puts
        // this push's extras into a pending intent still held by an unopened notification.
        final PendingIntent contentIntent = PendingIntent.getActivity(c, REQUEST_CODE, pendingIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = c.getString(R.string.notification_channel_id);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new  NotificationCompat.Builder(c, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (API 26); the channel is created here
        // so it exists before notify, since on those versions a notification posted to a missing
        // channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, c.getString(R.string.push_channel_name), importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void simulateNotification(Context c, String action) {
        String title;
        NotificationType notificationType = null;
        // Takes the first NotificationType whose value field is 1; only the title depends on it.
        for (NotificationType candidate : NotificationType.values()) {
            if (candidate.value == 1) {
                notificationType = candidate;
                break;
            }
        }
        switch (notificationType) {
            case MENSAGEM:
                title = "Mensagem do Advogado";
                break;
            case PROCESSO_ACOMPANHAMENTO:
                title = "Sobre o seu processo!";
                break;
            default:
                title = "Processo atualizado";
                break;
        }

        // The posted type is always GENERIC, and action fills both the body text and the proc
        // extra.
        sendNotification(c, title, action, action, NotificationType.GENERIC.toString());
    }

    /**
     * An empty stored token starts an asynchronous fetch, but this call still returns the stored
     * value. Not named getToken: Context has a static getToken(Context) of its own.
     */
    public static String getRegisteredToken(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Defaults to null here, so a token never stored comes back as null; persistToken defaults
        // to an empty string instead.
        String token = prefs.getString(REGISTERED_TOKEN, null);
        // Any exception from starting the fetch is dropped, so callers always get the stored
        // value.
        if (UtilAndroid.empty(token))
            try {
                requestToken(c);
            } catch (Exception e) {
            }
        UtilAndroid.logDebug(TAG, "InstanceID Token: " + token);
        return token;
    }

    public static boolean checkPlayServices(Activity a) {
        try {
            // Updates the security provider when needed; a failure is only printed and the
            // availability check still runs.
            ProviderInstaller.installIfNeeded(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int status = googleAPI.isGooglePlayServicesAvailable(a);
        // The four listed statuses show the service's error text in a dialog, and any other status
        // is only logged; every status other than SUCCESS returns false.
        if (status != ConnectionResult.SUCCESS) {
            switch (status) {
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    UtilAndroid.alertDialog(a, googleAPI.getErrorString(status));
                    break;
                default:
                    Log.e(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private static void requestToken(final Context c) {
        UtilAndroid.logDebug(TAG, "requestToken");
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        // Task listeners added without an executor run on the main thread, so persistToken, which
        // makes server calls, is moved to a new thread.
        firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed fetch is logged and dropped; nothing here retries it.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                final String token = task.getResult();

                new Thread() {
                    @Override
                    public void run() {
                        persistToken(c, token);
                    }
                }.start();
            }
        });
    }

    public static void checkAndSendFCMRegistrationToServer(Activity a) {
        UtilAndroid.logDebug(TAG, "checkAndSendFCMRegistrationToServer");

        // When UtilAndroid.isDebug() is true, no token is fetched here.
        if (!UtilAndroid.isDebug()) {
            requestToken(a);
        }
    }

    public static void prepareOnStartMainActivity(Activity a) {
        // Only required for API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = a.getString(R.string.notification_channel_id);
            String channelName = a.getString(R.string.notification_channel_name);
            NotificationManager notificationManager = a.getSystemService(NotificationManager.class);
            // Creates the channel at startup so it exists before any push arrives.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void tryRequestAddTokenToACRA(Activity a) {
        // Same fetch as checkAndSendFCMRegistrationToServer without the debug check; the token
        // reaches tryPersistAddTokenToACRA through persistToken, which also stores it and may
        // contact the server.
        requestToken(a);
    }

    private static void tryPersistAddTokenToACRA(String token) {
        try {
            if (!UtilAndroid.empty(token)) {
                ErrorReporter errorReporter = ACRA.getErrorReporter();
                // A null reporter or any exception is tolerated, so tagging never stops
                // persistToken.
                if (errorReporter != null) {
                    errorReporter.putCustomData("token", token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("auton0m");
        UtilAndroid.logDebug(TAG, "Subscribed to topics");
    }

}
