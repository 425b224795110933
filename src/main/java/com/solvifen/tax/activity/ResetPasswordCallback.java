/*
 * Has the same shape as RegisterNextCallback: code 9999 posts ResetPasswordSuccessRunnable to the
 * UI thread, and any other code toasts reset_password_fail. The progress dialog is not touched
 * here.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class ResetPasswordCallback implements ResponseCallback {

    final RegisterNextActivity activity;

    ResetPasswordCallback(RegisterNextActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse( HttpResult result) {
        if (result.code == 9999) {
            activity.runOnUiThread(new ResetPasswordSuccessRunnable(this));
        } else {
            activity.showToast(activity.getString(R.string.reset_password_fail));
        }
    }
}
