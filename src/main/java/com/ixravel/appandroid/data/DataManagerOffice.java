/*
 * Keeps the current OfficeInfo in a private static field. The value is loaded from the server's
 * /getofficeinfo endpoint, with CacheOffice as the fallback. getOfficeInfoOrCache runs the
 * download-then-cache flow, and tryLoadFromCache fills the field from the cache only while it is
 * empty. getOI and getOInullable read the field without loading anything, and sendUserdata posts
 * the person's contact data along with the device description.
 */
package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.appandroid.util.WebClientAndroid;
import com.ixravel.model.app.OfficeInfo;
import com.ixravel.model.app.ParcelEntradaOffice;
import com.ixravel.util.JsonTypes;

public class DataManagerOffice {
    private static final String TAG = "DataManagerOffice";

    /**
     * Null until a server load or a cache read succeeds; the cache fallback can set it back to
     * null.
     */
    private static OfficeInfo officeInfo;

    public static OfficeInfo getOI() {
        // Returns a new empty OfficeInfo instead of null, without storing it, so each call while
        // nothing is loaded gets a fresh object and changes made to it are lost.
        OfficeInfo oi = officeInfo;
        if (oi == null){
            Log.e(TAG, " ERROR: getOI officeInfo NULL");
            oi = new OfficeInfo();
        }
        return oi;
    }

    /**
     * For callers that must tell "not loaded" apart from an empty object.
     */
    public static OfficeInfo getOInullable() {
        if (officeInfo == null){
            Log.w(TAG, " WARNING: getOInullable officeInfo NULL");
        }
        return officeInfo;
    }

    /**
     * Pega o OfficeInfo do servidor ou o cached (se houver), salva no cache local, define e retorna o
     * OfficeInfo
     */
    public static OfficeInfo getOfficeInfoOrCache(Context cxt) {
        // The result comes from the field, which is null when both the server and the cache fail.
        loadOfficeInfoOrCache(cxt);
        return officeInfo;
    }

    /**
     * Responsável por pegar o OfficeInfo do servidor
     */
    private static ResponseChecker loadOfficeInfo(Context cxt) {
        UtilAndroid.logDebug(TAG, "STARTING GETTING loadOfficeInfo");

        String jsonReq = JsonTypes.toJson(DeviceUtil.getDevice(cxt));
        //POST
        WebClientAndroid hc = new WebClientAndroid();
        String serverReturn = hc.post("/getofficeinfo", jsonReq);
        ResponseChecker rc = ResponseChecker.check(serverReturn, true);
        if (rc.success) {
            // A null parse result leaves the field at its previous value.
            OfficeInfo oi = (OfficeInfo) new Gson().fromJson(serverReturn, JsonTypes.officeInfoType);
            if (oi == null) {
                UtilAndroid.informUnexpectedStateToDev(null, "ERROR: officeInfo null");
                Log.e(TAG, "ERROR: officeInfo null");
            }
            else {
                officeInfo = oi;
                UtilAndroid.logDebug(TAG, "DataManagerOffice-officeInfo: " + oi.toString());
            }
        }
        else {
            UtilAndroid.logDebug(TAG, "DataManagerOffice-loadOfficeInfo NOT success: " + rc.infoText);
        }
        return rc;
    }

    /** Chama loadOfficeInfo e salva o OfficeInfo no cache; se não conseguir, lê o OfficeInfo do cache
     */
    private static ResponseChecker loadOfficeInfoOrCache(Context cxt) {
        ResponseChecker rc = loadOfficeInfo(cxt);
        boolean sucesso = rc.success;
        try {
            // The null check covers a successful response that parsed to null while no earlier
            // value existed; that case falls through to the cache.
            if (sucesso && officeInfo != null) {//atualiza o cache no celular
                CacheOffice.saveCache(cxt, officeInfo);
            }
            else {//pega do cache
                // The field is overwritten with the cached value, which may be null. Example:
                // after an earlier successful load in this session, a failed request with no cache
                // file sets the field to null.
                officeInfo = CacheOffice.readCache(cxt);
            }
        }
        catch (Exception e){
            UtilAndroid.handleError(e, "DataManagerOffice-.loadOfficeInfoOrCache");
        }
        return rc;
    }

    /**
     * Responsável por enviar os dados do usuário ao servidor
     */
    public static boolean sendUserdata(Context cxt, String nomePessoa, String emailPessoa,
                        String whatsappPessoa) {
        UtilAndroid.logDebug(TAG, "STARTING sendUserdata");
        WebClientAndroid hc = new WebClientAndroid();
        ParcelEntradaOffice parcelEntrada = new ParcelEntradaOffice();
        parcelEntrada.device = DeviceUtil.getDevice(cxt);
        parcelEntrada.nomePessoa = nomePessoa;
        parcelEntrada.emailPessoa = emailPessoa;
        parcelEntrada.whatsappPessoa = whatsappPessoa;
        parcelEntrada.pwd = "YOUR_APP_PASSWORD";
        String serverReturn = hc.post("/userdata", JsonTypes.toJson(parcelEntrada));
        ResponseChecker rc = ResponseChecker.check(serverReturn, false);
        UtilAndroid.logDebug(TAG, "COMPLETED sendReadMessage success="+rc.success);
        // The result depends only on ResponseChecker's success flag.
        if (rc.success) {
            return true;
        }
        return false;
    }

    public static void tryLoadFromCache(Context cxt) {
        // Only fills an empty field, so a value loaded from the server is never replaced by the
        // cached one. A parse error is logged and the field stays null.
        if (officeInfo == null) {
            try {
                officeInfo = CacheOffice.readCache(cxt);
            } catch (Exception e) {
                UtilAndroid.logDebug(TAG, "ERROR: tryLoadFromCache: "+e.getMessage());
            }
        }
    }
}
