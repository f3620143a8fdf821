/*
 * Keeps two private JSON files. One holds the cached list of Processo objects and is mirrored into
 * DataManagerProcesso.procs on every save. The other holds PrefProc records that count how often
 * each processo code was viewed on the current day. Both follow the same pattern: read the whole
 * file, change it, write the whole file back. The read methods never return null, and the two view
 * methods catch every exception, so view counting does not fail its caller.
 */
package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Processo;
import com.ixravel.model.app.PrefProc;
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
import java.util.Calendar;

public class CacheProcesso {
    /**
     * File for the Processo list, written by saveCache and read by readCache.
     */
    private static final String CACHE_LISTKEY = "processolistcache";
    /**
     * Separate file for the per-code view counters; clearCache does not touch it.
     */
    private static final String PREFPROC_LISTKEY = "prefproclist";
    private static final String TAG = "CacheProcesso";

    /**
     * Appends with no check for an existing entry, rewrites the whole file, and saveCache also
     * replaces DataManagerProcesso.procs.
     */
    public static void addToCache(Context cxt, Processo novoProc) {
        ArrayList<Processo> listaProcessos = readCache(cxt);
        listaProcessos.add(novoProc);
        saveCache(cxt, listaProcessos);
    }

    /**
     * Limpa o cache LIMPA O CACHE INTEIRO
     *
     * @param cxt contexto
     */
    public static void clearCache(Context cxt){
        // Only empties the Processo list file and the in-memory list; view counters in the
        // PrefProc file are kept.
        saveCache(cxt, new ArrayList<Processo>());
    }

    /**
     * Retorna o nro de vezes que o procesdo foi vizualizado HOJE e já incrementa, salvando no cache
     */
    public static int getAndIncrementViewsProcesso(Context cxt, int procCod){
        // Stays 0 only when an exception is thrown before a count is computed, so a 0 return means
        // the lookup failed.
        int views = 0;
        try {
            Calendar today = UtilAndroid.getCurrentCalendar();
            ArrayList<PrefProc> prefproclist = readPrefProcList(cxt);
            int foundProcIndex = -1;
            // Linear search by code; it stops at the first match, so later records with the same
            // code are ignored.
            for (int i = 0; i < prefproclist.size(); i++) {
                if (prefproclist.get(i).cod == procCod) {
                    foundProcIndex = i;
                    break;
                }
            }
            // First view of this code: a record is created with count 1 and the current time.
            if (foundProcIndex == -1) {
                views = 1;
                PrefProc newPP = new PrefProc();
                newPP.cod = procCod;
                newPP.views = 1;
                newPP.lastView = today.getTimeInMillis();
                prefproclist.add(newPP);
            }
            else {
                // A second calendar is set to the stored lastView so its fields can be compared
                // with today's.
                Calendar lastViewCal = UtilAndroid.getCurrentCalendar();
                lastViewCal.setTimeInMillis(prefproclist.get(foundProcIndex).lastView);
                // Same day means same year and same day of year. Example: with views 3 and a last
                // view at 23:50, a view at 00:10 the next day returns 1, and a view later on the
                // same day returns 4. The year check stops the same day of year in a different
                // year from matching.
                if (lastViewCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && lastViewCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    views = prefproclist.get(foundProcIndex).views + 1;
                }
                else {
                    views = 1;
                }
                // lastView moves to the current time on every view, so the day check always
                // compares against the most recent view.
                prefproclist.get(foundProcIndex).views = views;
                prefproclist.get(foundProcIndex).lastView = today.getTimeInMillis();
            }

            // The save runs inside the try, so if it fails the error is logged and the already
            // computed count is still returned.
            CacheProcesso.savePrefProcList(cxt, prefproclist);
        }
        catch (Exception e){
            Log.w(TAG, "ERROR (WARNING) NON-CRITICAL CacheProcesso.getAndIncrementViewsProcesso");
            e.printStackTrace();
        }
        return views;
    }

    /**
     * Tenta ler o cache local e volta a lista, ou uma lista vazia caso nao consiga ler o cache
     */
    public static ArrayList<Processo> readCache(Context cxt) {
        ArrayList<Processo> novaLista = null;
        String cacheString = "";
        try {
            File f = new File(cxt.getFilesDir(), CACHE_LISTKEY);
            // A missing file leaves cacheString empty, and the method returns an empty list.
            if (f.exists()) {
                InputStream inputStream = cxt.openFileInput(CACHE_LISTKEY);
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
        // Malformed JSON makes Gson throw here, outside the try, and the exception reaches the
        // caller.
        if (!UtilAndroid.empty(cacheString)) {
            Type listaProcesoType = JsonTypes.processoListType;
            novaLista = (ArrayList<Processo>) new Gson().fromJson(cacheString, JsonTypes.processoListType);
        }

        // The never-null result lets addToCache append without checking.
        if (novaLista == null) {
            novaLista = new ArrayList<Processo>();
        }
        UtilAndroid.logDebug(TAG, CACHE_LISTKEY + " read content (readCache) - total now: " + novaLista.size() + " items");
        return novaLista;
    }

    /**
     * Tenta ler a lista de PrefProc do cache local, ou volta uma lista vazia caso nao consiga ler o cache
     */
    public static ArrayList<PrefProc> readPrefProcList(Context cxt) {
        // Feeds both view methods; it returns an empty list when no counters have been saved yet.
        ArrayList<PrefProc> novaLista = null;
        String cacheString = "";
        try {
            File f = new File(cxt.getFilesDir(), PREFPROC_LISTKEY);
            if (f.exists()) {
                InputStream inputStream = cxt.openFileInput(PREFPROC_LISTKEY);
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
            Log.w(TAG, "readPrefProcList-File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "readPrefProcList-Can not read file: " + e.toString());
            UtilAndroid.handleError(e, "readPrefProcList IOException");
        }
        // Only this parse result depends on prefProcListType; a parse error throws here and is
        // caught by the calling view method's catch.
        if (!UtilAndroid.empty(cacheString)) {
            Type listaProcesoType = JsonTypes.processoListType;
            novaLista = (ArrayList<PrefProc>) new Gson().fromJson(cacheString, JsonTypes.prefProcListType);
        }

        // Null here means no content was read.
        if (novaLista == null) {
            novaLista = new ArrayList<PrefProc>();
        }
        UtilAndroid.logDebug(TAG, PREFPROC_LISTKEY + " read content (readPrefProcList) - total now: " + novaLista.size() + " items");
        return novaLista;
    }

    /**
     * Remove as visualizações salvas do processo
     */
    public static void resetViewsProcesso(Context cxt, int procCod){
        try {
            ArrayList<PrefProc> prefproclist = readPrefProcList(cxt);
            // Only the first record with the code is removed, and the loop ends right away, so
            // removing an item never shifts the indexes the loop still needs. If nothing matches,
            // the list is saved back unchanged.
            for (int i = 0; i < prefproclist.size(); i++) {
                if (prefproclist.get(i).cod == procCod) {
                    prefproclist.remove(i);
                    break;
                }
            }
            CacheProcesso.savePrefProcList(cxt, prefproclist);
        }
        catch (Exception e){
            Log.w(TAG, "ERROR (WARNING) NON-CRITICAL CacheProcesso.resetViewsProcesso");
            e.printStackTrace();
        }
    }

    /**
     * Salva em memória e em cache
     */
    public static void saveCache(Context cxt, ArrayList<Processo> listaProc) {
        // A null list changes neither the file nor DataManagerProcesso.procs.
        if (listaProc == null) {
            return;
        }
        // MODE_PRIVATE truncates the file, so the list fully replaces earlier content. A failure
        // is only printed, and the in-memory list is still updated below.
        try (FileOutputStream outputStream = cxt.openFileOutput(CACHE_LISTKEY, Context.MODE_PRIVATE)) {
            outputStream.write(JsonTypes.toJson(listaProc).getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        UtilAndroid.logDebug(TAG, CACHE_LISTKEY + " saved content (saveCache) - total now: " + listaProc.size() + " items");
        // The caller's list instance becomes the shared in-memory list.
        DataManagerProcesso.procs = listaProc;
    }

    /**
     * Overwrites the counters file with the full list. No in-memory copy is kept, so each view
     * operation reads the file again.
     */
    public static void savePrefProcList(Context cxt, ArrayList<PrefProc> prefprocList) {
        if (prefprocList == null) {
            return;
        }
        try (FileOutputStream outputStream = cxt.openFileOutput(PREFPROC_LISTKEY, Context.MODE_PRIVATE)) {
            outputStream.write(JsonTypes.toJson(prefprocList).getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        UtilAndroid.logDebug(TAG, PREFPROC_LISTKEY + " saved content (savePrefProcList) - total now: " + prefprocList.size() + " items");
    }
}
