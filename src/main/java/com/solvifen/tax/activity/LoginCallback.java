/*
 * Handles the login reply. On code 9999 it builds an Account from the nested "data" object plus
 * the password the user typed, publishes it to MyApplication and UserDao, and closes LoginActivity
 * with result 100. Other replies end in a toast.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResponseCallback {

	private final String password;
	final LoginActivity activity;
	
	LoginCallback( LoginActivity activity,  String password) {
		super();
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(HttpResult result) {
	    // Runs before branching, so the dialog closes on every outcome.
	    activity.hideProgress();
		if (result.code == 9999) {
		    activity.userInfo = new Account();

			try {
				JSONObject dataJson = (new JSONObject(result.data.toString())).getJSONObject("data");
				activity.userInfo.addTime = dataJson.getLong("addTime");
				activity.userInfo.id = dataJson.getInt("id");
				activity.userInfo.icon = dataJson.getString("icon");
				activity.userInfo.nickname = dataJson.getString("nickname");
				activity.userInfo.password = this.password;
				activity.userInfo.phone = dataJson.getString("phone");
				activity.userInfo.sex = dataJson.getString("sex");
				activity.userInfo.type = dataJson.getString("type");
				MyApplication.getInstance().setUserInfo(activity.userInfo);
				UserDao.saveUser(activity.userInfo.phone, this.password, activity.userInfo.icon, activity.userInfo.nickname, activity.userInfo.id, activity.userInfo.type);
			} catch (Exception e) {
				// A missing key or a failing save lands here with userInfo possibly half filled;
				// returning keeps the login screen open.
				e.printStackTrace();
				activity.showToast(activity.getString(R.string.error_exc));
				return;
			}

			activity.setResult(100);
			activity.finish();
		} else if (result.success) {
			// A reply with the success flag but another code carries a "message" to toast; a
			// malformed body is only logged.
			try {
				JSONObject messageJson = new JSONObject(result.data.toString());
				activity.showToast(messageJson.getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
		    activity.showToast(result.data.toString());
		}
	}
}
