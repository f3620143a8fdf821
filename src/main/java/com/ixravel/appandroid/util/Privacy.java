/*
 * Shows the privacy policy dialog and stores its acceptance as a boolean under
 * PREF_PRIVACY_ACCEPTED in default shared preferences. privacyCheckAndStart shows it only when
 * acceptance is missing and the build is not a debug build. show can also be opened from the
 * drawer. Once accepted, it has a single OK button. Before that, it offers accept, which stores
 * the flag, or deny, which finishes the calling activity.
 */
package com.ixravel.appandroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixravel.appandroid.R;

public class Privacy {

    public static final String PREF_PRIVACY_ACCEPTED = "PRIVACYACCEPTED";

    public static void privacyCheckAndStart(Activity activity) {

        // Debug builds return before the preference is read, so the dialog never opens
        // automatically there.
        if(UtilAndroid.isDebug())
            return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean accepted = prefs.getBoolean(PREF_PRIVACY_ACCEPTED, false);
        if(!accepted) { // Se ja visto, nao eh mostrado

            Privacy.show(activity);
        }
    }

    public static void show(final Activity context) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Acceptance is read once, when the dialog is built, and that choice fixes which buttons
        // it gets.
        final boolean accepted = prefs.getBoolean(PREF_PRIVACY_ACCEPTED, false);

        // The policy string is parsed as HTML so that its links become spans.
        SpannableString msg = new SpannableString(Html.fromHtml(context.getString(R.string.app_privacy)));

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        dialog.setTitle(context.getString(R.string.app_privacy_title));
        dialog.setMessage(msg);

        if(accepted) {

            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // So fecha o dialogo
                }
            });
        }
        else {
            dialog.setPositiveButton(R.string.app_privacy_accept, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(PREF_PRIVACY_ACCEPTED, true);
                    editor.commit();
                }
            });

            dialog.setNegativeButton(context.getString(R.string.app_privacy_deny), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                    context.finish();
                }
            });

            // Without this, tapping outside the dialog would dismiss it with neither accept nor
            // deny.
            dialog.setCancelable(false); // Necessario para nao sair clicando fora
        }

        AlertDialog alert = dialog.create();

        alert.show();

        // The message view can be found only after show, and LinkMovementMethod makes the HTML
        // links tappable.
        TextView tv = alert.findViewById(android.R.id.message);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }




}
