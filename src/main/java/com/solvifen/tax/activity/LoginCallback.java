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

	private final String account;
	final LoginActivity outer;
	
	LoginCallback( LoginActivity outer,  String account) {
		super();
		this.outer = outer;
		this.account = account;
	}

	@Override
	public void onResponse(HttpResult result) {
	    outer.hideProgress();
		if (result.code == 9999) {
		    outer.userInfo = new Account();
			result.data.toString();

			try {
				JSONObject dataJson = (new JSONObject(result.data.toString())).getJSONObject("data");
				outer.userInfo.addTime = dataJson.getLong("addTime");
				outer.userInfo.id = dataJson.getInt("id");
				outer.userInfo.icon = dataJson.getString("icon");
				outer.userInfo.nickname = dataJson.getString("nickname");
				outer.userInfo.password = this.account;
				outer.userInfo.phone = dataJson.getString("phone");
				outer.userInfo.sex = dataJson.getString("sex");
				outer.userInfo.type = dataJson.getString("type");
				MyApplication.getInstance().setUserInfo(outer.userInfo);
				UserDao.saveUser(outer.userInfo.phone, this.account, outer.userInfo.icon, outer.userInfo.nickname, outer.userInfo.id, outer.userInfo.type);
			} catch (Exception e) {
				e.printStackTrace();
				outer.showToast(outer.getString(R.string.error_exc));
				return;
			}

			outer.setResult(100);
			outer.finish();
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
