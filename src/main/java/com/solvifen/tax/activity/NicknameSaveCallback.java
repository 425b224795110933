/*
 * Applies a nickname change once the server answers with code 9999. It sets the nickname on
 * currentUser and shows the success toast. It posts NicknameUpdater to show the new name and
 * writes phone, icon and nickname through UserDao. Other codes show the server's message, or
 * data's text when success is not set.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class NicknameSaveCallback implements ResponseCallback {

    final TaxMineSettingActivity activity;
    /**
     * The nickname that was sent, kept so it is applied only on code 9999.
     */
    private final String nickname;

    NicknameSaveCallback(TaxMineSettingActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onResponse(HttpResult response) {
        activity.hideProgress();
        if (response.code == 9999) {
            activity.currentUser.nickname = nickname;
            activity.showToast(R.string.error_success);
            activity.runOnUiThread(new NicknameUpdater(this, nickname));
            // The stored record keeps the current icon and takes the new nickname.
            UserDao.updateIconAndNickname(activity.currentUser.phone, activity.currentUser.icon, nickname);
        } else if (response.success) {
            try {
                activity.showToast(new JSONObject(response.data.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast(response.data.toString());
        }
    }
}
