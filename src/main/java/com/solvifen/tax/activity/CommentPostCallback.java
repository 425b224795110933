package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success it clears the reply box and reloads page 1. Otherwise it shows the server's message
 * and keeps the input.
 */
class CommentPostCallback implements ResponseCallback {
	final TaxCommentDetialActivity activity;

	CommentPostCallback(TaxCommentDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult httpResult) {
		activity.hideProgress();
		if (httpResult.code == 9999) {
			// Clearing goes through runOnUiThread because view updates must happen on the UI
			// thread.
			activity.runOnUiThread(new ClearTextRunnable(this));
			activity.loadPage(1);
		} else if (httpResult.success) {
			try {
				activity.showToast(new JSONObject(httpResult.data.toString()).getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast(httpResult.data.toString());
		}
	}
}
