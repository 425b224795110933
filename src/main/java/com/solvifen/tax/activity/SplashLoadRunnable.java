/*
 * Runnable that calls goToMain on the SplashActivity owned by the given SplashResponseCallback.
 */
package com.solvifen.tax.activity;

class SplashLoadRunnable implements Runnable {

	final SplashResponseCallback callback;

	SplashLoadRunnable(SplashResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.activity.goToMain();
	}
}
