/*
 * Finishes the icon change. It hides the progress indicator, then on code 9999 sends message 100
 * with the icon URL to the activity's handler; any other code shows the failure toast.
 */
package com.solvifen.tax.activity;

import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class SettingUploadResultCallback implements ResponseCallback{
    final SettingUploadCallback callback;
    private final String iconUrl;

    SettingUploadResultCallback(SettingUploadCallback callback, String iconUrl) {
        this.callback = callback;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onResponse(HttpResult response) {
        callback.activity.hideProgress();
        if (response.code == 9999) {
            // The URL rides in the message's obj, so the handler receives it as message 100.
            Message message = new Message();
            message.what = 100;
            message.obj = iconUrl;
            callback.activity.handler.sendMessage(message);
        } else {
            callback.activity.showToast(callback.activity.getResources().getString(R.string.error_fail));
        }
    }
}
