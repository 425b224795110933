/*
 * Handles the splash login response. Code 9999 goes to the main screen on the UI thread. Any other
 * outcome goes to main, resets the UserDao table and finishes the splash.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseCallback implements ResponseCallback {

	final SplashActivity activity;

	SplashResponseCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		activity.hideProgress();
		if (result.code == 9999) {
			this.activity.runOnUiThread(new SplashLoadRunnable(this));
		} else {
			// A success flag with a non-9999 code carries a JSON "message" that is toasted before
			// the logout runnable is posted. The catch and failure branches run the same steps
			// directly, not through runOnUiThread.
			if (result.success) {
				try {
					JSONObject reObject = new JSONObject(result.data.toString());
					String message = reObject.getString("message");
					activity.showToast(message);
					this.activity.runOnUiThread(new SplashLogoutRunnable(this));
				} catch (JSONException e) {
					e.printStackTrace();
					this.activity.goToMain();
					UserDao.resetTable();
					activity.finish();
				}
			} else {
				this.activity.goToMain();
				UserDao.resetTable();
				activity.finish();
				this.activity.showToast(result.data.toString());
			}
		}
	}
}
