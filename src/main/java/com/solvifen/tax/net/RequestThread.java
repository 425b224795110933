/*
 * Runs one HTTP request on its own thread and passes the result to a callback. run picks an
 * HttpConnect method from the type code. It logs any result whose code is not 9999 and, when
 * showErrors is set, reads errorCode from the response body. It then hands the result to the
 * callback. All fields are final and set once in the constructor.
 */
package com.solvifen.tax.net;

import android.util.Log;

import com.solvifen.tax.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RequestThread extends Thread {
	private final int requestType;
	private final String url;
	private final String body;
	private final boolean showErrors;
	private final ResponseCallback callback;

	RequestThread(int requestType, String url, String body, boolean showErrors,
				  ResponseCallback callback) {
		this.requestType = requestType;
		this.url = url;
		this.body = body;
		this.showErrors = showErrors;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpResult result = null;
		// Type codes: 1 is GET and 2 is DELETE, both sent without a body; 3 is POST and 4 is PUT,
		// both of which send body.
		switch (requestType) {
			case 1:
				result = HttpConnect.get(url);
				break;
			case 2:
				result = HttpConnect.delete(url);
				break;
			case 3:
				result = HttpConnect.post(url, body);
				break;
			case 4:
				result = HttpConnect.put(url, body);
				break;
			default:
				break;
		}

		if (result.code != 9999) {
			Log.e("----------", "handleErrorcode: " + showErrors + " data: " + result.data);

			if (showErrors && result.data != null) {
				try {
					// A response body that is not JSON, or has no errorCode, throws JSONException.
					// The exception is printed and ignored, and the callback still runs.
					new JSONObject((String) result.data).getString("errorCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// A null callback is allowed. Otherwise it receives the result on this worker thread,
		// whatever the code.
		if (callback != null) {
			callback.onResponse(result);
		}
	}
}
