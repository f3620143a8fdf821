/*
 * Both methods turn the device data from DeviceUtil into JSON, post it to a token endpoint and
 * return the reply as checked by ResponseChecker, passing false where the process requests pass
 * true.
 */
package com.ixravel.appandroid.data;

import android.content.Context;

import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.WebClientAndroid;
import com.ixravel.model.app.ParcelTokenUpdate;
import com.ixravel.util.JsonTypes;

public class DataManagerToken {
	private static final String TAG = "DataManagerToken";


	public static ResponseChecker newToken(Context ctx) {
		// The device object itself is the whole body here, with no parcel around it.
		String json = JsonTypes.toJson(DeviceUtil.getDevice(ctx));
		
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/newtoken", json);
		ResponseChecker warn = ResponseChecker.check(response, false);
		return warn;
	}
	
	public static ResponseChecker updateToken(Context ctx, String oldToken) {
		ParcelTokenUpdate parcel = new ParcelTokenUpdate();
		parcel.device = DeviceUtil.getDevice(ctx);
		// The old token travels in the same body as the current device data.
		parcel.oldToken = oldToken;
		String json = JsonTypes.toJson(parcel);
		WebClientAndroid w = new WebClientAndroid();
		String response = w.post("/updatetoken", json);

		ResponseChecker warn = ResponseChecker.check(response, false);
		return warn;
	}
}
