/*
 * Persists a list of MessageOffice objects as JSON in one private app file, and mirrors each saved
 * list into DataManagerMsgOffice.messagesOffice. All writes go through saveCache, so addToCache
 * and clearCache replace the whole file with a complete list rather than appending to it.
 * readCache rebuilds the list from the file and never returns null: it gives an empty list when
 * the file is absent, empty or unreadable.
 */
package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.MessageOffice;
import com.ixravel.util.JsonTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CacheMessageOffice {
    /**
     * File name under the app's private files directory; readCache and saveCache must use the same
     * name to see each other's data.
     */
    private static final String CACHE_LISTKEY = "messageofficelistcache";
    private static final String TAG = "CacheMessageOffice";

    /**
     * Adiciona Msg ao cache
     *
     * @param cxt                 conexto
     * @param novoMessageOffice   nova mensagen
     */
    public static void addToCache(Context cxt, MessageOffice novoMessageOffice) {
        // Read-modify-write: the whole list is loaded, one item is appended and the full list is
        // written back. No duplicate check is made, so adding the same message twice stores it
        // twice.
        ArrayList<MessageOffice> messagesOffice = readCache(cxt);
        messagesOffice.add(novoMessageOffice);
        saveCache(cxt, messagesOffice);
    }

    /**
     * Limpa o cache LIMPA O CACHE INTEIRO
     *
     * @param cxt contexto
     */
    public static void clearCache(Context cxt) {
        // Writes an empty list instead of deleting the file, so saveCache also resets the
        // in-memory list held by DataManagerMsgOffice.
        saveCache(cxt, new ArrayList<MessageOffice>());
    }

    /**
     * Tenta ler o cache local e volta a lista, ou uma lista vazia caso nao consiga ler o cache
     */
    public static ArrayList<MessageOffice> readCache(Context cxt) {
        ArrayList<MessageOffice> novaLista = null;
        String cacheString = "";
        try {
            File f = new File(cxt.getFilesDir(), CACHE_LISTKEY);
            // A missing file skips reading, which leaves cacheString empty and makes the method
            // return an empty list.
            if (f.exists()) {
                InputStream inputStream = cxt.openFileInput(CACHE_LISTKEY);
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // readLine drops line terminators, so lines are joined with no separator; for
                    // JSON this only removes whitespace between tokens.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                    inputStream.close();
                    cacheString = stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "readCache-File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "readCache-Can not read file: " + e.toString());
            UtilAndroid.handleError(e, "readCache IOException");
        }
        // Gson parses only non-empty content; malformed JSON makes Gson throw here, outside the
        // try, so the exception reaches the caller.
        if (!UtilAndroid.empty(cacheString)) {
            Type listaProcesoType = JsonTypes.processoListType;
            novaLista = (ArrayList<MessageOffice>) new Gson().fromJson(cacheString, JsonTypes.messageOfficeListType);
        }

        // Null here means nothing was parsed; replacing it keeps the never-null result that
        // addToCache relies on when it appends.
        if (novaLista == null) {
            novaLista = new ArrayList<MessageOffice>();
        }
        UtilAndroid.logDebug(TAG, CACHE_LISTKEY + " read content (readCache) - total now: " + novaLista.size() + " items");
        return novaLista;
    }

    /**
     * Salva em memória e em cache
     *
     * @param ms ArrayList<MessageOffice> listaMensagensParaSalvar
     */
    public static void saveCache(Context cxt, ArrayList<MessageOffice> ms) {
        // A null list is ignored, so neither the file nor the in-memory list changes.
        if (ms == null) {
            return;
        }
        // MODE_PRIVATE truncates the file, so each save replaces all content. A write failure is
        // only printed, and the in-memory list below is still updated, so memory can then hold a
        // list the file does not.
        try (FileOutputStream outputStream = cxt.openFileOutput(CACHE_LISTKEY, Context.MODE_PRIVATE)) {
            outputStream.write(JsonTypes.toJson(ms).getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        UtilAndroid.logDebug(TAG, CACHE_LISTKEY + " saved content (saveCache) - total now: " + ms.size() + " items");
        // The same list instance is shared, so later changes the caller makes to ms are visible
        // through DataManagerMsgOffice.
        DataManagerMsgOffice.messagesOffice = ms;
    }

}
