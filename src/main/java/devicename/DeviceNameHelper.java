package devicename;

import android.content.Context;
import android.os.Build;

/**
 * The device's name as a person knows it: maker and model, e.g. "samsung SM-G950F".
 */
public abstract class DeviceNameHelper {
    public static Context appContext;

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
