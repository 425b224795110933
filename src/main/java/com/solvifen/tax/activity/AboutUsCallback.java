/*
 * Parses a response body as JSON and posts the object, through ContactInfoRunnable, to the
 * AboutUsActivity UI thread.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class AboutUsCallback implements ResponseCallback {

	final AboutUsActivity activity;
	AboutUsCallback(AboutUsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(HttpResult result) {
		try {
			// Invalid JSON only prints a stack trace, and nothing is posted to the UI thread.
			JSONObject reObject = new JSONObject(result.data.toString());
			activity.runOnUiThread(new ContactInfoRunnable(this, reObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

}
