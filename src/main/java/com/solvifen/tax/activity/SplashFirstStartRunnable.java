/*
 * On the first launch, clears the "firststart" preference and opens WelcomActivity in place of the
 * splash. On later launches it calls autoLogin.
 */
package com.solvifen.tax.activity;

import android.content.Intent;

class SplashFirstStartRunnable implements Runnable {

	final SplashActivity activity;
	SplashFirstStartRunnable(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.prefs.getBoolean("firststart", true)) {
			activity.prefsEditor = activity.prefs.edit();
			activity.prefsEditor.putBoolean("firststart", false);
			// commit writes the flag synchronously, before the activity is finished.
			activity.prefsEditor.commit();
			Intent welcome = new Intent();
			welcome.setClass(activity, WelcomActivity.class);
			activity.startActivity(welcome);
			activity.finish();
		} else {
			activity.autoLogin();
		}		
	}

}
