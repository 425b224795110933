/*
 * Reads a version reply into SplashActivity's updateInfo whatever its code, flags whether the
 * server's version number beats the installed one, and stores updateInfo on MyApplication.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashVersionCallback implements ResponseCallback {

    final SplashActivity activity;

    SplashVersionCallback( SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse( HttpResult result) {
        try {
            JSONObject json = new JSONObject(result.data.toString());
            // Keys go to setters by position, not by name: code to roleId, content to password,
            // name to token, url to account and date to phone.
            activity.updateInfo.setRoleId(json.getInt("code"));
            activity.updateInfo.setPassword(json.getString("content"));
            activity.updateInfo.setToken(json.getString("name"));
            activity.updateInfo.setAccount(json.getString("url"));
            activity.updateInfo.setPhone(json.getString("date"));
            activity.versionCode = AppUtils.getVersionCode(activity);
            // Example: a server code of 12 against installed version 10 gives true; 10 against 10
            // gives false.
            if (activity.updateInfo.getRoleId() > activity.versionCode) {
                activity.updateInfo.setLoggedIn(true);
            } else {
                activity.updateInfo.setLoggedIn(false);
            }

            MyApplication.getInstance().setUpdateInfo(activity.updateInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
