package com.ixravel.appandroid.data;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.ActivityListProcesso;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.appandroid.util.WebClientAndroid;
import com.ixravel.model.NumeroProcesso;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.ParcelCod;
import com.ixravel.model.app.ParcelProcList;
import com.ixravel.model.app.ParcelRequestProc;
import com.ixravel.model.app.ParcelRequestProcList;
import com.ixravel.util.JsonTypes;

import java.util.ArrayList;
import java.util.Date;

/**
 * Responsável por carregar a lista de processos e enviar pedidos relativos aos processos ao servidor.
 */
public class DataManagerProcesso {
	/**
	 * Shared in-memory list. loadProcList and loadProcListOrCache replace it with a new list
	 * rather than editing it, so any reference taken earlier, such as
	 * ActivityListProcesso.listProcesso, keeps the old contents.
	 */
	private static final String TAG = "DataManagerProcesso";
	
	public static ArrayList<Processo> procs = new ArrayList<Processo>();

	
	/**
	 * Returns null for a null or -1 code and when no process in procs matches.
	 */
	public static Processo getProcByCod(final Integer cod) {
		if (cod == null || cod.equals(-1)) {
			Log.w(TAG, "getProcByCod() procCod NULL or -1");
			return null;
		}
		
		for (Processo proc : procs) {
			if (proc.getCod() == cod) {
				return proc;
			}
		}
		return null;
	}
	
	
	/**
	 * Matches on the formatted number, so the caller must pass the formatted form. A null or empty
	 * number yields null.
	 */
	public static Processo getProcByNumber(String number) {
		if (UtilAndroid.empty(number)) {
			Log.w(TAG, "getProcByNumber() empty");
			return null;
		}
		
		for (Processo proc : procs) {
			if (proc.getNumeroProcesso().getNumeroFormatted().equals(number))
				return proc;
		}
		return null;
	}
	
	/**
	 * Retorna lista de processos em memória.
	 */
	public static ArrayList<Processo> getProcs() {
		// In debug builds an empty list is filled with three sample processes so the screens have
		// data. Otherwise procs is returned as it is.
		if (UtilAndroid.isDebug()) {
			//dev data.
			if (procs == null)
				procs = new ArrayList<Processo>();
			if (procs.size() == 0) {
				Processo proc = new Processo();
				proc.setNumeroProcesso("01000000000001000001", false);
				proc.setCodStatusProcesso(StatusProcesso.ATIVO.getValue());
				proc.setDataCriacaoAsDate(new Date());
				proc.setAtualizacaoAsDate(new Date());
				procs.add(proc);
				//2
				Processo proc2 = new Processo();
				proc2.setNumeroProcesso("02000000000002000002", false);
				proc2.setCodStatusProcesso(StatusProcesso.ATIVO.getValue());
				proc2.setDataCriacaoAsDate(new Date());
				proc2.setAtualizacaoAsDate(new Date());
				procs.add(proc2);
				//3
				Processo proc3 = new Processo();
				proc3.setNumeroProcesso("03000000000003000003", false);
				proc3.setCodStatusProcesso(StatusProcesso.ENTRADA.getValue());
				proc3.setDataCriacaoAsDate(new Date());
				proc3.setAtualizacaoAsDate(new Date());
				procs.add(proc3);
			}
		}
		return procs;
	}
	
	/**
	 * Envia ao servidor o pedido de atualização de um único processo, identificado pelo código.
	 * 
	 * @param codProcesso Código do processo.
	 */
	public static ResponseChecker loadProcessoUnico(final Context ctx, final int codProcesso) {
		UtilAndroid.logDebug(TAG, "STARTING loadProcessoUnico");
		WebClientAndroid w = new WebClientAndroid();
		
		ParcelCod parcel = new ParcelCod();
		parcel.device = DeviceUtil.getDevice(ctx);
		parcel.cod = codProcesso;
		String json = JsonTypes.toJson(parcel);
		String response = w.post("/updateone", json);
		ResponseChecker rc = ResponseChecker.check(response, true);
		return rc;
	}
	
	/**
	 * Envia ao servidor os códigos dos processos em cache para verificar SE HÁ UPDATE DE ALGUM PROCESSO.
	 * NÃO ATUALIZA O CACHE.
	 */
	public static ResponseChecker newCheck(final Context ctx) {
		// The request carries the codes of the cached processes, not those in procs. If the cache
		// holds none, the code list goes out empty.
		ArrayList<Processo> listCache = CacheProcesso.readCache(ctx);
		ArrayList<Integer> listCode = new ArrayList<Integer>();
		for (Processo p : listCache) {
			listCode.add(p.getCod());
		}
		ParcelRequestProcList parcelRequest = new ParcelRequestProcList();
		parcelRequest.device = DeviceUtil.getDevice(ctx);
		parcelRequest.listProcessoCod = listCode;
		String json = JsonTypes.toJson(parcelRequest);
		
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/newcheck", json);
		ResponseChecker rc = ResponseChecker.check(response, true);
		return rc;
	}
	
	/**
	 * Carrega lista de PROCESSOS do servidor, e atualiza a lista NA VARIÁVEL procs (variável memória).
	 * 
	 * IMPORTANTE: Este método não grava a nova lista no cache.
	 * */
	public static ResponseChecker loadProcList(final Context ctx) {
		UtilAndroid.logDebug(TAG, "STARTING GETTING Proc List");
		WebClientAndroid w = new WebClientAndroid();
		
		// Codes are taken from the cache, not from procs.
		ArrayList<Processo> listCache = CacheProcesso.readCache(ctx);
		ArrayList<Integer> listCode = new ArrayList<Integer>();
		for (Processo p : listCache) {
			listCode.add(p.getCod());
		}
		ParcelRequestProcList parcelRequest = new ParcelRequestProcList();
		parcelRequest.device = DeviceUtil.getDevice(ctx);
		parcelRequest.listProcessoCod = listCode;
		String json = w.post("/update", JsonTypes.toJson(parcelRequest));
		
		ResponseChecker rc = ResponseChecker.check(json, true);
		// On failure procs keeps its previous contents.
		if (!rc.success)
			return rc;
		
		Gson parser = new Gson();
		ParcelProcList parcelProcList = (ParcelProcList) parser.fromJson(json, JsonTypes.parcelProcListType);
		
		// Here procs also keeps its previous contents while rc still reports success, so
		// loadProcListOrCache will save that unchanged list to the cache.
		if (parcelProcList == null) {
			UtilAndroid.informUnexpectedStateToDev(null, "ERROR: parcelProcList null");
			Log.e(TAG, "ERROR: parcelProcList null");
			return rc;
		}
		
		ArrayList<Processo> listServer = new ArrayList<Processo>(parcelProcList.listProcesso);
		
		// A fresh list takes the place of procs, so any process the server did not return is
		// dropped from memory.
		procs = new ArrayList<Processo>();
		for (Processo p : listServer) {
			procs.add(p);
		}
		UtilAndroid.logDebug(TAG, "DataManagerProcesso-procs size: "+procs.size());
		return rc;
	}
	
	/**
	 * Executa o método loadProcList(Context)
	 * 
	 * Retorna a lista de processos (carregada do servidor ou cache) como procs.
	 */
	public static ResponseChecker loadProcListOrCache(final Context ctx) {
		/** carrega da Web */
		ResponseChecker warn = DataManagerProcesso.loadProcList(ctx);
		
		try {
			// The cache is written only after a successful load. On failure, procs is overwritten
			// with what the cache holds, discarding the in-memory list.
			if (warn.success) { 
				//salvar no cache (os dados já estão na variável memória procs).
				CacheProcesso.saveCache(ctx, procs);
				
				/* Setar sinalizador de update da lista pro Activity entender que houve alteração. */
				ActivityListProcesso.updated = true;
			} else {
				//se não recebeu do servidor, carrega a lista do CACHE.
				procs = CacheProcesso.readCache(ctx);
			}
			
			//Seta a variável
			if (procs != null && procs.size() > 0) {
				// An empty or null result leaves the activity's previous list in place.
				ActivityListProcesso.listProcesso = procs;
			}
		} catch (Exception e) {
			// Errors while saving or reading the cache are only reported, and the server result is
			// still returned.
			UtilAndroid.handleError(e, "DataManagerProcesso-loadProcListOrCache");
		}
		
		return warn;
	}
	
	public static ResponseChecker sendNewProcesso(final Context ctx, final NumeroProcesso np) {
		// The number is sent unformatted, whereas getProcByNumber matches the formatted form.
		ParcelRequestProc parcel = new ParcelRequestProc(np.getNumeroWithoutFormat());
		parcel.device = DeviceUtil.getDevice(ctx);
		String json = JsonTypes.toJson(parcel);
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/new", json);
		ResponseChecker warn = ResponseChecker.check(response, true);
		return warn;
	}
	
	/**
	 * Prepara o processo (sem andamentos e partes) para enviar para remoção no servidor.
	 */
	public static ResponseChecker removeProcesso(final Context ctx, final Processo proc) {
		// This clears the lists on the caller's own object, so the Processo in memory loses its
		// andamentos and partes as well.
		proc.setListAndamentoPrimeiroGrau(null);
		proc.setListAndamentoSegundoGrau(null);
		proc.setListParte(null);
		
		ParcelProcList parcelProcList = new ParcelProcList();
		parcelProcList.device = DeviceUtil.getDevice(ctx);
		parcelProcList.listProcesso = new ArrayList<Processo>();
		parcelProcList.listProcesso.add(proc);
		String json = JsonTypes.toJson(parcelProcList);
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/remove", json);
		
		//Remover views/resources do processo.
		CacheProcesso.resetViewsProcesso(ctx, proc.getCod());
		
		// The process views were already reset above, whatever this response says.
		ResponseChecker warn = ResponseChecker.check(response, true);
		return warn;
	}
	
	/**
	 * Prepara o processo para enviar para o servidor forçar a atualização dos dados.
	 */
	public static ResponseChecker requestForcar(final Context ctx, final Processo proc) {
		// As in removeProcesso, the caller's object is stripped of its lists before sending.
		proc.setListAndamentoPrimeiroGrau(null);
		proc.setListAndamentoSegundoGrau(null);
		proc.setListParte(null);
		
		ParcelProcList parcelProcList = new ParcelProcList();
		parcelProcList.device = DeviceUtil.getDevice(ctx);
		parcelProcList.listProcesso = new ArrayList<Processo>();
		parcelProcList.listProcesso.add(proc);
		String json = JsonTypes.toJson(parcelProcList);
		
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/forcar", json);
		ResponseChecker warn = ResponseChecker.check(response, true);
		return warn;
	}
}
