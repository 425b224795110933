/*
 * Serves as the base for the app's plain activities. onCreate hides the title bar, registers with
 * ActivityStack and loads the current Account from UserDao, and onDestroy unregisters. Toast and
 * progress-dialog requests become messages 201 to 203 on handler, so callbacks can make them from
 * any thread, and onFirstResume is a hook that runs once.
 */
package com.solvifen.tax.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;

/**
 * 基类
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	private boolean firstResume;
	// 当前用户
	public Account currentUser;
    private ProgressDialog progressDialog;
	/**
	 * It is created with the activity, so it is bound to the UI thread's looper; unknown message
	 * codes reach handleMessage below.
	 */
	public Handler handler = new BaseActivityHandler(this);
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before setContentView, so subclasses must call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.push(this);
		firstResume = true;
		currentUser = UserDao.getCurrentUser();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a still-showing dialog so it isn't left on a destroyed window.
		dismissProgress();
		ActivityStack.remove( this);
	}

	@Override
	public void onClick( View v) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a( this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
		if( firstResume) {
			firstResume = false;
			onFirstResume();
		}
	}
	
	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void onFirstResume() {}

    /**
     * 处理消息
     */
	public void handleMessage(Message message) {}
	/**
	 * 初始化标题栏
	 */
	protected void initTitle(String title, String menu) {
		// Every layout that calls this needs the back button. A null title or menu keeps its
		// layout text and gets no listener.
		View backButton = findViewById(R.id.iv_btn_back);
		backButton.setOnClickListener( this);
		TextView titleText = (TextView)findViewById(R.id.title_name);
		if(title != null) {
            titleText.setOnClickListener( this);
            titleText.setText( title);
		}
		TextView menuText = (TextView)findViewById(R.id.title_menu);
		if(menu != null) {
            menuText.setOnClickListener( this);
            menuText.setText( menu);
		}
	}
	
	
	protected void showProgress(String message) {
        // The dialog is built once and reused; later calls only swap its message.
        if (progressDialog == null) {
        	progressDialog = new ProgressDialog(this);
        	progressDialog.setIndeterminate(false);
        	progressDialog.setCancelable(false);
        	progressDialog.setCanceledOnTouchOutside(false);
        	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing())
        	progressDialog.show();
	}

	/**
	 * 显示Toast
	 */
	public void showToast(int message) {
        // The string resource is resolved on the calling thread; only the toast itself waits for
        // the handler.
        handler.sendMessage(handler.obtainMessage(201, getString(message)));
	}
	
	/**
	 * 显示Toast
	 */
	public void showToast(String message) {
        handler.sendMessage(handler.obtainMessage(201, message));
	}
	
	/**
	 * 显示进度条
	 */
	protected void showWaiting() {
        handler.sendMessage(handler.obtainMessage(202, getString(R.string.waiting)));
	}

    /**
     * 关闭进度条
     */
	public void hideProgress() {
		handler.sendEmptyMessage(203);
	}
}
