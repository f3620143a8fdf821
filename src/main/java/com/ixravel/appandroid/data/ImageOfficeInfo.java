package com.ixravel.appandroid.data;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.app.OfficeInfo;

import url.UrlBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** 
 * Esta classe monta as urls das imagens do office e guarda em cache o checksum de cada imagem,
 * cada um num arquivo diferente.
 */
public class ImageOfficeInfo {
	private static final String TAG = "ImageOfficeInfo";
	
	private static final String CACHE_CHK_IMG_BANNER = "chkimgbanner";
	private static final String CACHE_CHK_IMG_LOGO = "chkimglogo";
	private static final String CACHE_CHK_IMG_BACKGROUND = "chkimgbackground";
	
		
	private static void clearCache(final Context ctx, String cache_file_name) {
		File file = new File(ctx.getFilesDir(), cache_file_name);
		try {
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retorna a url para a imagem de fundo do servidor. Obs: a estrutura da URL é definida como
	 * prefixado no nome da imagem.
	 */
	public static String getUrlImageBackground(Context ctx) {
		OfficeInfo oi = DataManagerOffice.getOI();
		if (oi == null || UtilAndroid.empty(oi.backgroundChk)) {
			return null;
		}
		// A checksum of empty content counts the same as a missing one, and no URL is returned.
		if (oi.backgroundChk.equals("d41d8cd98f00b204e9800998ecf8427e")) {//empty md5.
			return null;
		}
		
		/** Limpa as imagens do disco caso haja alteração na imagem. */
		String chkFromCache = readCache(ctx, CACHE_CHK_IMG_BACKGROUND);
		// The first checksum seen is only stored, and nothing is cleared.
		if (UtilAndroid.empty(chkFromCache)) {
			saveCache(ctx, CACHE_CHK_IMG_BACKGROUND, oi.backgroundChk);
		} else if (!chkFromCache.equals(oi.backgroundChk)) {
			// The call names no image, so a change in this one image clears the image cache for
			// the banner and logo too.
			UtilAndroid.clearImageCacheThread(ctx);
			saveCache(ctx, CACHE_CHK_IMG_BACKGROUND, oi.backgroundChk);
		}
		
		// The URL carries no checksum and stays the same when the image changes. Only the clearing
		// above lets the new image load.
		String url = UrlBuilder.prefix(oi.pin) + "custom_bg.png";
		return url;
	}
	
	/**
	 * Retorna a url para a imagem do banner do servidor. Obs: a estrutura da URL é definida como
	 * prefixado no nome da imagem.
	 */
	public static String getUrlImageBanner(Context ctx) {
		OfficeInfo oi = DataManagerOffice.getOI();
		if (oi == null || UtilAndroid.empty(oi.bannerChk)) {
			return null;
		}
		if (oi.bannerChk.equals("d41d8cd98f00b204e9800998ecf8427e")) {//empty md5.
			return null;
		}
		
		// Same checksum check as for the background image, using its own cache file.
		String chkFromCache = readCache(ctx, CACHE_CHK_IMG_BANNER);
		if (UtilAndroid.empty(chkFromCache)) {
			saveCache(ctx, CACHE_CHK_IMG_BANNER, oi.bannerChk);
		} else if (!chkFromCache.equals(oi.bannerChk)) {
			UtilAndroid.clearImageCacheThread(ctx);
			saveCache(ctx, CACHE_CHK_IMG_BANNER, oi.bannerChk);
		}
		
		String url = UrlBuilder.prefix(oi.pin) + "banner.png";
		return url;
	}

	/**
	 * Retorna a url para a imagem da logo do servidor. Obs: a estrutura da URL é definida como
	 * prefixado no nome da imagem.
	 */
	public static String getUrlImageLogo(Context ctx) {
		OfficeInfo oi = DataManagerOffice.getOI();
		if (oi == null || UtilAndroid.empty(oi.logoChk)) {
			return null;
		}
		if (oi.logoChk.equals("d41d8cd98f00b204e9800998ecf8427e")) {//empty md5.
			return null;
		}
		
		// Same checksum check as for the background image, using its own cache file.
		String chkFromCache = readCache(ctx, CACHE_CHK_IMG_LOGO);
		if (UtilAndroid.empty(chkFromCache)) {
			saveCache(ctx, CACHE_CHK_IMG_LOGO, oi.logoChk);
		} else if (!chkFromCache.equals(oi.logoChk)) {
			UtilAndroid.clearImageCacheThread(ctx);
			saveCache(ctx, CACHE_CHK_IMG_LOGO, oi.logoChk);
		}
		
		String url = UrlBuilder.prefix(oi.pin) + "logo_screen.png";
		return url;
	}

	
	/* ***********************************************************************************************************************
	 * 
	 * CACHE PARA A VALIDAÇÃO DA IMAGEM (SE HOUVE ATUALIZAÇÃO) 
	 * 
	 * */
	
	private static String readCache(final Context ctx, String filename) {
		// Returns an empty string when the file is missing or unreadable, and callers read that as
		// no checksum stored yet.
		String ret = "";
		try {
			File dir = ctx.getFilesDir();
			File file = new File(dir, filename);
			if (file.exists()) {
				InputStream inputStream = ctx.openFileInput(filename);
		
				if ( inputStream != null ) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();
		
					while ( (receiveString = bufferedReader.readLine()) != null ) {
						// Lines are joined without separators, which keeps a single-line checksum
						// intact.
						stringBuilder.append(receiveString);
					}
					inputStream.close();
					ret = stringBuilder.toString();
				}
			}
		}
		catch (FileNotFoundException e) {
			Log.w(TAG, "readCache-File not found: " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "readCache-Can not read file: " + e.toString());
			UtilAndroid.handleError(e,"readCache IOException");
		}
		
		UtilAndroid.logDebug(TAG, filename+" read content: "+ret);
		return ret;
	}

	private static void saveCache(final Context ctx, String filename, String content) {
		// Null content leaves any earlier file untouched.
		if (content == null) {
			return;
		}
		clearCache(ctx, filename);
		// MODE_PRIVATE keeps the file to this app and replaces any earlier content.
		try (FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		UtilAndroid.logDebug(TAG, filename + " saved content (saveCache): "+content);
	}
}
