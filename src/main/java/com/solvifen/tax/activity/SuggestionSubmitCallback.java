/*
 * Handles a response for TaxInputSuggstion. A 9999 code closes the TaxProposalActivity and
 * TaxPosalDetailActivity screens through ActivityStack, opens a new TaxProposalActivity with this
 * screen's type, titleName and menuName, and then finishes this screen.
 */
package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.base.ActivityStack;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestionSubmitCallback implements ResponseCallback {
	final TaxInputSuggstion activity;

	SuggestionSubmitCallback(TaxInputSuggstion activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult httpResult) {
		if (httpResult.code == 9999) {
			// The server's message is toasted on success, its text on failure.
			try {
				activity.showToast(new JSONObject(httpResult.data.toString()).getString("message"));
			} catch (JSONException e) {
				// A missing "message" only skips the toast; the screen changes below still happen.
				e.printStackTrace();
			}
			ActivityStack.finishActivity(TaxProposalActivity.class);
			ActivityStack.finishActivity(TaxPosalDetailActivity.class);
			Intent intent = new Intent(activity, TaxProposalActivity.class);
			intent.putExtra("type", activity.type);
			intent.putExtra("titleName", activity.titleName);
			intent.putExtra("menuName", activity.menuName);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// Other codes toast the response text and leave this screen open.
			activity.showToast(httpResult.data.toString());
		}
	}
}
