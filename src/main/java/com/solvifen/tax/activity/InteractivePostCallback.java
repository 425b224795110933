/*
 * Takes the top-level "data" array from a 9999 response, turns it back into JSON text and passes
 * it to submitPost together with the activity's title and content.
 */
package com.solvifen.tax.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class InteractivePostCallback implements ResponseCallback {
	final TaxInteractivePostActivity activity;

	InteractivePostCallback(TaxInteractivePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult httpResult) {
		if (httpResult.code == 9999) {
			try {
				JSONObject object = new JSONObject(httpResult.data.toString());
				// A missing "data" key throws JSONException, which is only printed, so submitPost
				// is not called.
				JSONArray array = (JSONArray) object.get("data");
				String dataString = array.toString();
				activity.submitPost(activity.title, activity.content, dataString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
}
