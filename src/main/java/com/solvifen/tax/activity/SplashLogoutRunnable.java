/*
 * Runnable that opens the main screen, resets the UserDao table and finishes the SplashActivity,
 * in that order.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.db.UserDao;

class SplashLogoutRunnable implements Runnable {

	final SplashResponseCallback callback;

	SplashLogoutRunnable(SplashResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.activity.goToMain();
		UserDao.resetTable();
		callback.activity.finish();
	}

}
