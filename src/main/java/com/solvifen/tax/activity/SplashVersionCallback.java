package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.AppUtil;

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
            outer.config.setCode(json.getInt("code"));
            outer.config.setContent(json.getString("content"));
            outer.config.setName(json.getString("name"));
            outer.config.setUrl(json.getString("url"));
            outer.config.setDate(json.getString("date"));
            outer.retryCount = AppUtil.getVersionCode(outer);
            if (outer.config.getVersion() > outer.retryCount) {
                outer.config.setNeedUpdate(true);
            } else {
                outer.config.setNeedUpdate(false);
            }

            MyApplication.getInstance().setUpdateInfo(outer.config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
