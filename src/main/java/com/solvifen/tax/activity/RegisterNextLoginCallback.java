/*
 * Handles a login reply for RegisterNextActivity. On code 9999 it builds an Account from the
 * nested "data" object and the given password, publishes it to MyApplication and UserDao, then
 * switches to the main screen. Other replies end in a toast.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterNextLoginCallback implements ResponseCallback {

   final RegisterNextActivity activity;

   private final String password;
   
   RegisterNextLoginCallback( RegisterNextActivity activity, String password) {
       super();
       this.activity = activity;
       this.password = password;
   }

   @Override
   public void onResponse( HttpResult result) {
       // Closes the progress dialog before branching, so it goes away on every outcome.
       activity.hideProgress();
		if (result.code == 9999) {
			activity.currentUser = new Account();

			try {
				JSONObject dataJson = (new JSONObject(result.data.toString())).getJSONObject("data");
				activity.currentUser.addTime = dataJson.getLong("addTime");
				activity.currentUser.id = dataJson.getInt("id");
				activity.currentUser.icon = dataJson.getString("icon");
				activity.currentUser.nickname = dataJson.getString("nickname");
				activity.currentUser.password = password;
				activity.currentUser.phone = dataJson.getString("phone");
				activity.currentUser.sex = dataJson.getString("sex");
				activity.currentUser.type = dataJson.getString("type");
				MyApplication.getInstance().setUserInfo(activity.currentUser);
				UserDao.saveUser(activity.currentUser.phone, password, activity.currentUser.icon, activity.currentUser.nickname, activity.currentUser.id, activity.currentUser.type);
			} catch (Exception e) {
				// The error is only logged: the main screen is still started below even if parsing
				// stopped partway, leaving currentUser partly filled.
				e.printStackTrace();
			}
			activity.runOnUiThread(new StartMainRunnable(this));
		} else if (result.success) {
			// A success flag with another code carries a "message" to show; a malformed body is
			// only logged.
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
