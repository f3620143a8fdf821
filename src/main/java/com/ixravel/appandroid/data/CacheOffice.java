/*
 * Stores a single OfficeInfo as JSON in a private app file. saveCache first deletes the file
 * through clearCache and then writes the new JSON. readCache returns the parsed object, or null
 * when the file is missing, empty or unreadable. No in-memory copy is kept here; DataManagerOffice
 * holds that value.
 */
package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.app.OfficeInfo;
import com.ixravel.util.JsonTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class CacheOffice {
    private static final String CACHE_OFFICEINFO = "officeinfo";
    private static final String TAG = "CacheOffice";

    /**
     * Limpa o cache LIMPA O CACHE INTEIRO
     *
     * @param cxt contexto
     */
    public static void clearCache(Context cxt){
        try {
            // File.delete returns false instead of throwing when the file is absent, so clearing
            // an empty cache does nothing.
            new File(cxt.getFilesDir(), CACHE_OFFICEINFO).delete();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tenta ler o cache local e volta o OfficeInfo, ou nulo caso nao consiga ler o cache
     */
    public static OfficeInfo readCache(Context cxt) {
        // Null is the "no usable cache" result; callers such as DataManagerOffice must handle it.
        OfficeInfo officeInfo = null;
        String cacheString = "";
        try {
            File f = new File(cxt.getFilesDir(), CACHE_OFFICEINFO);
            // A missing file leaves cacheString empty, so the method returns null without parsing.
            if (f.exists()) {
                InputStream inputStream = cxt.openFileInput(CACHE_OFFICEINFO);
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();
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
        // Malformed JSON makes Gson throw here, outside the try, so the exception reaches the
        // caller instead of producing null.
        if (!UtilAndroid.empty(cacheString)) {
            Type listaProcesoType = JsonTypes.processoListType;
            officeInfo = (OfficeInfo) new Gson().fromJson(cacheString, JsonTypes.officeInfoType);
        }

        if (officeInfo == null) {
            UtilAndroid.logDebug(TAG, CACHE_OFFICEINFO + " read content (readCache) - OfficeInfo NULL");
        }
        else {
            UtilAndroid.logDebug(TAG, CACHE_OFFICEINFO + " read content (readCache) - OfficeInfo now: " + officeInfo.toString());
        }
        return officeInfo;
    }

    /**
     * Salva em cache
     *
     * @param officeInfo O OfficeInfo para salvar
     */
    public static void saveCache(Context cxt, OfficeInfo officeInfo) {
        // A null argument leaves the existing file untouched.
        if (officeInfo == null) {
            return;
        }
        // The file is deleted before the write, so if the write below fails no cache file remains
        // and the next readCache returns null.
        clearCache(cxt);
        try (FileOutputStream outputStream = cxt.openFileOutput(CACHE_OFFICEINFO, Context.MODE_PRIVATE)) {
            // getBytes uses the platform default charset, and readCache's InputStreamReader also
            // uses the default, so on one device the bytes read back the same.
            outputStream.write(JsonTypes.toJson(officeInfo).getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        UtilAndroid.logDebug(TAG, CACHE_OFFICEINFO + " saved content (saveCache) - officeInfo now: " + officeInfo.toString());
    }

}
