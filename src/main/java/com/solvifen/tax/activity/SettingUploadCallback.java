/*
 * Starts the icon change once an upload response arrives. On code 9999 it takes the first entry of
 * the "data" array and stores it on currentUser and through UserDao. It then calls
 * ApiClient.updateUser with a SettingUploadResultCallback. The progress indicator stays up until
 * that second response, or is hidden here if this step fails.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SettingUploadCallback implements ResponseCallback {

    final TaxMineSettingActivity activity;

    SettingUploadCallback(TaxMineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult response) {
        if (response.code == 9999) {
            try {
                JSONObject json = new JSONObject(response.data.toString());
                // An empty "data" array throws JSONException here and takes the failure path.
                String iconUrl = json.getJSONArray("data").get(0).toString();
                activity.currentUser.icon = iconUrl;
                // The local record is updated before updateUser runs, so it holds the new icon
                // even if the server update fails.
                UserDao.updateIconAndNickname(activity.currentUser.phone, iconUrl, activity.currentUser.nickname);
                ApiClient.updateUser(activity.currentUser.id, iconUrl, activity.currentUser.nickname, new SettingUploadResultCallback(this, iconUrl));
            } catch (JSONException e) {
                activity.hideProgress();
                activity.showToast(activity.getResources().getString(R.string.error_fail));
            }

        } else {
            // Loading is hidden here on failure. On success, the next callback hides it.
            activity.hideProgress();
            activity.showToast(activity.getResources().getString(R.string.error_fail));
        }
    }
}
