/*
 * Gathers the device and user details into a Device. The office pin and token come from string
 * resources, the messaging token from MyFirebaseMessagingService, plus the app version, the
 * Android ID and the OS level. Name, email and WhatsApp come from default shared preferences,
 * where saveNomeEmailWhatsapp stores them. Lookups that fail fall back to marker strings instead
 * of throwing, so getDevice always returns a filled object.
 */
package com.ixravel.appandroid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ixravel.appandroid.R;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.model.app.Device;

import com.jaredrummler.android.device.DeviceName;

public class DeviceUtil {

    private static final String PREF_NOME_PESSOA = "PREFNOMEPESSOA";
    private static final String PREF_EMAIL_PESSOA = "PREFEMAILPESSOA";
    private static final String PREF_WHATSAPP_PESSOA = "PREFWHATSAPPPESSOA";


    /**
     * A new Device is built on each call; nothing is cached between calls.
     */
    public static Device getDevice(Context context) {

        Device device = new Device();

        device.officePin = context.getString(R.string.office_pin);
        device.fcmToken = MyFirebaseMessagingService.getRegisteredToken(context);
        device.appVersion = getVersion(context);
        device.uID = getDeviceUniqueID(context); // Android Id
        device.otok = context.getString(R.string.office_token);

        // Gives the SDK level with the release in parentheses, for example "33 (13)".
        device.os = Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
        device.email = getEmailPessoa(context);
        device.nome = getNomePessoa(context);
        device.whatsapp = getWhatsappPessoa(context);

        try {
            // The library is initialised with the application context before the name is read; any
            // failure gives "DESCONHECIDO".
            DeviceName.init(context.getApplicationContext());
            device.deviceName = DeviceName.getDeviceName();
        } catch (Exception e) {
            device.deviceName = "DESCONHECIDO";
        }

        return device;
    }


    /**
     * Reports the failure through handleError and returns the marker "ERROR" instead of throwing.
     */
    private static String getDeviceUniqueID(Context context){

        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }  catch (Exception e) {

            UtilAndroid.handleError(e, "DeviceUtil.getDeviceUniqueID");
            return "ERROR";
        }
    }

    /**
     * Returns an empty string when saveNomeEmailWhatsapp has never run; getNomePessoa and
     * getWhatsappPessoa do the same.
     */
    public static String getEmailPessoa(Context context){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_EMAIL_PESSOA, "");
    }

    public static String getNomePessoa(Context context){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_NOME_PESSOA, "");
    }

    private static String getIMEI(Context context) {

        return null;
    }

    /**
     * Returns versionName of this app's own package. On failure it returns "ERROR NNFE" or
     * "ERROR", which have no dash, so getVersionSimple passes them through unchanged.
     */
    private static String getVersion(Context context) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException nnfe) {

            UtilAndroid.handleError(nnfe, "DeviceUtil.getVersion NameNotFoundException - " + "ERROR NNFE");
            return "ERROR NNFE";
        }
        catch (Exception e) {
            UtilAndroid.handleError(e, "DeviceUtil.getVersion Exception");
            return "ERROR";
        }
    }

    public static String getVersionSimple(Context context) {

        try {
            String version = getVersion(context);
            // Keeps the text before the first "-", for example "2.4.1-prod" gives "2.4.1". Without
            // "-", the whole version is returned.
            int dash = version.indexOf("-");
            return dash < 0 ? version : version.substring(0, dash);
        } catch (Exception e) {
            // A null versionName makes indexOf throw, and that case ends here with an empty
            // string.
            e.printStackTrace();
            return "";
        }
    }

    public static String getWhatsappPessoa(Context context){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_WHATSAPP_PESSOA, "");
    }

    public static void saveNomeEmailWhatsapp(Context context, String nome, String email, String whatsapp){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_NOME_PESSOA, nome);
        editor.putString(PREF_EMAIL_PESSOA, email);
        editor.putString(PREF_WHATSAPP_PESSOA, whatsapp);
        // commit writes synchronously, so the getters above see the new values as soon as this
        // returns.
        editor.commit();
    }


}
