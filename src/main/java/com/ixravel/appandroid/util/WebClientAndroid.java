/*
 * Android binding of WebClient: supplies the HTTP entry points, logging through android.util.Log,
 * credentials and TLS. get and post add SERVER_ADDRESS_APP to the path and pass to doHttp the
 * payload, null for GET, and a flag set only for POST. Errors go to UtilAndroid.handleError, which
 * closes the list screen's dialog and reports through ACRA.
 */
package com.ixravel.appandroid.util;

import android.util.Log;

import com.ixravel.api.WebClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class WebClientAndroid extends WebClient {
	private static final String TAG = "WebClientAndroid";

	@Override
	public void error(Exception e, String msg) {
		errorLog(TAG, msg);

		UtilAndroid.handleError(e, msg);
	}

	public void errorLog(String tag, String message) {
		Log.e(tag, message);
	}

	public String get(String path) {
		// Requests and responses are logged only when isDebug is true, and it currently returns
		// false.
		if (UtilAndroid.isDebug()) {
			Log.i(TAG, "GET " + path);
		}
		String s = doHttp(SERVER_ADDRESS_APP + path, null, false);
		if (UtilAndroid.isDebug()) {
			Log.i(TAG, "GET result: '" + s + "'");
		}
		return s;
	}

	@Override
	public String getAuth() {
		String ret;
		// isInterno follows isDebug, which returns false, so the second value is the one returned.
		if (UtilAndroid.isInterno()) {
			ret = "QVBQREVCVUc6NmhncjgkZGZQbDlkNEc3ZmQ3dDYjNmRyN1Q2NzVyZDU2NDdmZ2NmJF83NnR5TXJkeXI4dDhkNDV0eQ==";
		} else {
			ret = "QVBQOjZoZ3I4JGRmUGw5ZDRHN2ZkN3Q2IzZkcjdUNjc1cmQ1NjQ3ZmdjZiRfNzZ0eU1yZHlyOHQ4ZDQ1dHk=";
		}

		return ret;
	}

	public void infoLog(String tag, String message) {
		Log.i(tag, message);
	}

	public String post(String path, String payload) {
		if (UtilAndroid.isDebug()) {
			Log.i(TAG, "POST " + path + " '"+payload+"'");
		}
		String ret = doHttp(SERVER_ADDRESS_APP + path, payload, true);
		if (UtilAndroid.isDebug()) {
			Log.i(TAG, "POST result: '" + ret + "'");
		}
		return ret;
	}

	@Override
	public void warningLog(String tag, String message) {
		Log.w(tag, message);
	}

	@Override
	public SSLSocketFactory getSSLSocketFactory()
		throws KeyManagementException, NoSuchAlgorithmException {
		// Passing null key managers, trust managers and random source makes the context use the
		// platform defaults, with the protocol set to TLSv1.2.
		SSLContext context = SSLContext.getInstance("TLSv1.2");
		context.init(null, null, null);
		context.createSSLEngine();

		return context.getSocketFactory();
	}
}
