/*
 * Shows a full-screen splash, starts the push service, and after two seconds hands control to
 * SplashFirstStartRunnable. autoLogin signs in with the stored account through
 * SplashResponseCallback, or opens the main screen when there is none. goToMain opens the main
 * screen directly. Both paths ask ApiClient for an update check on the way.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.solvifen.tax.MainActivity;
import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.UserSession;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.NetworkUtil;

public class SplashActivity extends BaseActivity {
    SharedPreferences prefs;
    UserSession updateInfo = new UserSession();
    int versionCode;
    SharedPreferences.Editor prefsEditor;
    private boolean networkAvailable;

    private void loginWithSaved(Account user) {
        // The login result is handled by the callback, not here.
        ApiClient.login(user.phone, user.password, new SplashResponseCallback(this));
    }

    final void autoLogin() {
        Account savedUser = UserDao.getCurrentUser();
        if (savedUser != null) {
            loginWithSaved(savedUser);
        } else if (checkUpdate()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private boolean checkUpdate() {
        ApiClient.checkUpdate(new SplashVersionCallback(this));
        // Returns true as soon as the request is sent, so callers always go on to the main screen
        // without waiting for the result.
        return true;
    }

    final void goToMain() {
        if (checkUpdate()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // The runnable is posted with a 2000 ms delay.
        handler.postDelayed(new SplashFirstStartRunnable(this), 2000);
        networkAvailable = NetworkUtil.isNetworkAvailable(getApplicationContext());
        // Here the update check is requested only when a network is present.
        if (networkAvailable) {
            checkUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Private preferences file named "tax".
        prefs = getSharedPreferences("tax",
                MODE_PRIVATE);

        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
    }
}
