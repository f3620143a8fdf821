/*
 * Holds the office messages in the shared static list messagesOffice. The list is filled from the
 * server's /updatemsgs reply, or from CacheMessageOffice when the request fails.
 * loadMessageOfficeListOrCache drives the flow: download, mark new messages by comparing them with
 * the previous cache, then save the list and pass it to ActivityListMessageOffice. The "novo" flag
 * survives a refresh only through the cached copy, so that order must be kept.
 */
package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.ActivityListMessageOffice;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.appandroid.util.WebClientAndroid;
import com.ixravel.model.MessageOffice;
import com.ixravel.model.app.ParcelCod;
import com.ixravel.model.app.ParcelMessageOfficeList;
import com.ixravel.util.JsonTypes;

import java.util.ArrayList;

public class DataManagerMsgOffice {
    private static final String TAG = "DataManagerMsgOffice";
    /**
     * Both loadMessageOfficeList and CacheMessageOffice.saveCache replace this list rather than
     * change it, so code holding an older reference keeps the old list.
     */
    public static ArrayList<MessageOffice> messagesOffice = new ArrayList<>();

    /**
     * Responsável por verificar se as msgs são novas ou não
     */
    private static void checkNovoMessageOffice(Context act) {
        // This must read the cache from before the refresh; loadMessageOfficeListOrCache saves
        // only after this call, otherwise every message would be compared with itself.
        try {
            ArrayList<MessageOffice> messagesOfficeCache = CacheMessageOffice.readCache(act);
            if (messagesOfficeCache != null && messagesOffice != null) {
                // Each server message is matched by cod against the cache. Example: the cache has
                // 5 marked new and 6 not new, and the server sends 5, 6 and 7. Then 5 stays new, 6
                // keeps the flag the server sent, and 7 becomes new because the cache never had
                // it.
                for (int i = 0; i < messagesOffice.size(); i++) {
                    MessageOffice msgServidor = messagesOffice.get(i);
                    boolean existeNoCache = false;
                    for (MessageOffice msgCache : messagesOfficeCache) {
                        if (msgCache.cod == msgServidor.cod) {
                            existeNoCache = true;
                            if(msgCache.isNovo()) {
                                msgServidor.setNovo(true);
                            }
                            break;
                        }
                    }
                    if (!existeNoCache) {
                        msgServidor.setNovo(true);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Retorna ArrayList<MessageOffice>
     */
    public static ArrayList<MessageOffice> getMessagesOffice() {
        return messagesOffice;
    }

    /**
     * Retorna a quantidade de msg não lidas
     */
    public static int getUnreadMessages(Context cxt) {
        // Counts only the in-memory list; cxt is not used.
        int unreadsMessages = 0;
        for (int i = 0; i < messagesOffice.size(); i++) {
            MessageOffice msgServidor = messagesOffice.get(i);
            if (msgServidor.isNovo()) {
                unreadsMessages++;
            }
        }
        UtilAndroid.logDebug(TAG, "getUnreadMessages: " + unreadsMessages);
        return unreadsMessages;
    }

    /**
     * Responsável por pegar todas as Msgs que venham do servidor
     */
    public static ResponseChecker loadMessageOfficeList(Context cxt) {
        UtilAndroid.logDebug(TAG, "STARTING GETTING MessageOffice List");
        // The device description is the request body.
        String jsonReq = JsonTypes.toJson(DeviceUtil.getDevice(cxt));
        //POST
        WebClientAndroid hc = new WebClientAndroid();
        String serverReturn = hc.post("/updatemsgs", jsonReq);
        ResponseChecker rc = ResponseChecker.check(serverReturn, true);
        if (rc.success) {
            // The whole server reply is parsed into the parcel holding the message list.
            ParcelMessageOfficeList relTitulos = (ParcelMessageOfficeList) new Gson().fromJson(serverReturn, JsonTypes.parcelMessageOfficeListType);
            if (relTitulos == null) {
                UtilAndroid.informUnexpectedStateToDev(null, "ERROR: parcelMessageOfficeList null");
                Log.e(TAG, "ERROR: parcelMessageOfficeList null");
            }
            else {
                // A new list is built and assigned, so the earlier list object is left unchanged
                // for any code still holding it.
                ArrayList<MessageOffice> novoMessageOffice = new ArrayList<>(relTitulos.listMessageOffice);
                messagesOffice = new ArrayList<MessageOffice>();
                for (MessageOffice msg : novoMessageOffice)
                    messagesOffice.add(msg);

                UtilAndroid.logDebug(TAG, "DataManagerMsgOffice-messagesOffice size: " + messagesOffice.size());
            }
        }
        return rc;
    }

    /**
     * Carrega as msgs do servidor e salva no cache; se falhar, lê as msgs do cache
     */
    public static ResponseChecker loadMessageOfficeListOrCache(Context cxt) {
        ResponseChecker rc = loadMessageOfficeList(cxt);
        boolean sucesso = rc.success;
        try {
            if (sucesso) {
                // Must run before saveCache, while the cache still holds the previous messages and
                // their flags.
                checkNovoMessageOffice(cxt);//adicionando informação se MessageOffice é novo ou não
                // Called here for its debug log of the unread count.
                getUnreadMessages(cxt);
                // saveCache also assigns messagesOffice, to the same list.
                CacheMessageOffice.saveCache(cxt, messagesOffice);
                ActivityListMessageOffice.updated = true;
            }
            else {
                // On failure the cached list, with its saved novo flags, becomes the in-memory
                // list; readCache never returns null.
                messagesOffice = CacheMessageOffice.readCache(cxt);
            }
            // The activity's list is replaced only with a non-empty list, so an empty result
            // leaves what the activity already has.
            if (messagesOffice != null && messagesOffice.size() > 0) {
                ActivityListMessageOffice.listMessageOffice = messagesOffice;
            }
        }
        catch (Exception e){
            UtilAndroid.handleError(e, "DataManagerMsgOffice-.loadMessageOfficeListOrCache");
        }
        return rc;
    }

    /**
     * Responsável por enviar o Id da msg que foi lida
     *
     * see MessageOffice cod
     */
    public static boolean sendReadMessage(Context cxt, int codMessageOffice) {
        // Only notifies the server; the local novo flag and the cache are not changed here.
        UtilAndroid.logDebug(TAG, "STARTING sendReadMessage");
        WebClientAndroid hc = new WebClientAndroid();
        ParcelCod parcelCodReadMsg = new ParcelCod();
        parcelCodReadMsg.device = DeviceUtil.getDevice(cxt);
        parcelCodReadMsg.cod = codMessageOffice;
        String serverReturn = hc.post("/readmsg", JsonTypes.toJson(parcelCodReadMsg));
        ResponseChecker rc = ResponseChecker.check(serverReturn, false);
        UtilAndroid.logDebug(TAG, "COMPLETED sendReadMessage success="+rc.success);
        if (rc.success) {
            return true;
        }
        return false;
    }

}
