/*
 * Serves as the FragmentActivity counterpart of BaseActivity. It has the same title-bar removal,
 * ActivityStack registration, current-Account load and one-time onFirstResume hook, with toasts
 * and the progress dialog routed through BaseActivity2Handler.
 */
package com.solvifen.tax.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;

/**
 * 基类
 */
public class BaseActivity2 extends FragmentActivity implements View.OnClickListener {
    
    private boolean firstResume;
    // 当前用户
    public Account currentUser;
    private ProgressDialog progressDialog;
    /**
     * It is built with the activity on the UI thread. Message 201 shows a toast, 202 opens the
     * dialog, 203 closes it, and anything else reaches handleMessage.
     */
    protected Handler handler = new BaseActivity2Handler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.push(this);
        firstResume = true;
        currentUser = UserDao.getCurrentUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters the activity; a progress dialog still showing is not dismissed here.
        ActivityStack.remove( this);
    }
    
    @Override
    public void onClick(View v) {}

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a( this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
        // The flag is cleared before the call, so onFirstResume runs only on the first resume.
        if( firstResume) {
            firstResume = false;
            onFirstResume();
        }
    }

    public void onFirstResume() {}

    /**
     * 处理消息
     */
    public void handleMessage(Message message) {}
    
    protected void showProgress(String message) {
        // The dialog is built once and reused, so repeated calls only change the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示Toast
     */
    protected void showToast(String message) {
        // Posting through the handler lets callers off the UI thread request a toast.
        handler.sendMessage(handler.obtainMessage(201, message));
    }
    
    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
