package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterNextLoginCallback implements ResponseCallback {

   final RegisterNextActivity outer;

   private final String account;
   
   RegisterNextLoginCallback( RegisterNextActivity outer, String account) {
       super();
       this.outer = outer;
       this.account = account;
   }

   @Override
   public void onResponse( HttpResult result) {
       outer.hideProgress();
		if (result.code == 9999) {
			outer.currentUser = new Account();
			result.data.toString();

			try {
				JSONObject dataJson = (new JSONObject(result.data.toString())).getJSONObject("data");
				outer.currentUser.addTime = dataJson.getLong("addTime");
				outer.currentUser.id = dataJson.getInt("id");
				outer.currentUser.icon = dataJson.getString("icon");
				outer.currentUser.nickname = dataJson.getString("nickname");
				outer.currentUser.password = account;
				outer.currentUser.phone = dataJson.getString("phone");
				outer.currentUser.sex = dataJson.getString("sex");
				outer.currentUser.type = dataJson.getString("type");
				MyApplication.getInstance().setUserInfo(outer.currentUser);
				UserDao.saveUser(outer.currentUser.phone, account, outer.currentUser.icon, outer.currentUser.nickname, outer.currentUser.id, outer.currentUser.type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			outer.runOnUiThread(new StartMainRunnable(this));
		} else if (result.success) {
			try {
				JSONObject messageJson = new JSONObject(result.data.toString());
				outer.showToast(messageJson.getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
		    outer.showToast(result.data.toString());
		}
		
	}
}
