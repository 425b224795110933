package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashVersionCallback implements ResponseCallback {

    final SplashActivity outer;

    SplashVersionCallback( SplashActivity activity) {
        super();
        outer = activity;
    }

    @Override
    public void onResponse( HttpResult result) {
        try {
            JSONObject json = new JSONObject(result.data.toString());
            outer.config.setRoleId(json.getInt("code"));
            outer.config.setPassword(json.getString("content"));
            outer.config.setToken(json.getString("name"));
            outer.config.setAccount(json.getString("url"));
            outer.config.setPhone(json.getString("date"));
            outer.retryCount = AppUtils.getVersionCode(outer);
            if (outer.config.getRoleId() > outer.retryCount) {
                outer.config.setLoggedIn(true);
            } else {
                outer.config.setLoggedIn(false);
            }

            MyApplication.getInstance().setUpdateInfo(outer.config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
