/*
 * Handles the password-change reply for TaxActivityChangePassword. On code 9999 it stores the new
 * password in the in-memory user, the application's user info and UserDao, then shows a success
 * toast and closes the screen. Any other code shows the old-password warning.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.net.HttpResult;

class ChangePasswordCallback implements ResponseCallback {

	final TaxActivityChangePassword activity;

	ChangePasswordCallback(TaxActivityChangePassword activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		activity.hideProgress();
		if (result.code == 9999) {
			activity.currentUser.password = activity.newPassword;
			MyApplication.getInstance().setUserInfo(activity.currentUser);
			UserDao.updatePassword(activity.currentUser.phone,
					activity.newPassword, activity.currentUser.id);
			activity.showToast(activity
					.getString(R.string.mine_changpass_success));
			activity.finish();
		} else {
			activity.showToast(activity.getResources().getString(R.string.old_pass_word_warn));
		}
	}
}
