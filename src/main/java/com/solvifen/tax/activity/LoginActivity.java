/*
 * Signs a user in with a phone number and password, and links to registration and password
 * recovery. onFirstResume fills both fields from the account that UserDao returns as the current
 * user, if there is one. The login button trims the inputs, and checkInput rejects an empty field
 * with a toast. login then shows a waiting state and calls ApiClient.login with a LoginCallback
 * that also receives the password.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.util.StringUtils;

/**
 * 用户登录界面
 * 
 */
public class LoginActivity extends BaseActivity {
	
	Account userInfo;
	
	private TextView registerText;
	private TextView forgetPasswordText;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	
	private void initViews(){
		registerText=(TextView) findViewById(R.id.tv_register);
		forgetPasswordText=(TextView) findViewById(R.id.tv_forget_password);
		phoneEdit=(EditText) findViewById(R.id.et_login_phone);
		passwordEdit=(EditText) findViewById(R.id.et_longin_password);
		loginButton=(Button) findViewById(R.id.btn_login);
		// setFlags replaces all of the paint's flags with the underline flag alone, which is why
		// anti-aliasing is switched back on in the next line.
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		registerText.getPaint().setAntiAlias(true);//抗锯齿
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		forgetPasswordText.getPaint().setAntiAlias(true);//抗锯齿
		initTitle(getString(R.string.user_login_title), null);
		registerText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}
    
	private void login(String userName, String password) {
		showWaiting();
		ApiClient.login(userName, password, new LoginCallback(this,password));
	}

	private boolean checkInput(String userName, String password) {
		boolean valid = true;
		// Only the first empty field is reported: an empty phone number means no password message
		// is shown.
		if (StringUtils.isEmpty(userName)) {
			showToast(getString(R.string.please_input_phone_num));
			valid = false;
		} else if (StringUtils.isEmpty(password)) {
			showToast(getString(R.string.please_input_password));
			valid = false;
		}
		return valid;
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		Account account = UserDao.getCurrentUser();
		if (account != null) {
			phoneEdit.setText(account.phone);
			passwordEdit.setText(account.password);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register:
			Intent intent=new Intent(this,RegisterActivity.class);
			// Registration and password recovery open the same RegisterActivity and differ only in
			// the "ActionModle" extra: 1 for registering, 4 for a forgotten password.
			intent.putExtra("ActionModle", 1);
			startActivity(intent);
			break;
		case R.id.tv_forget_password:
			Intent f_pwd=new Intent(this,RegisterActivity.class);
			f_pwd.putExtra("ActionModle", 4);
			startActivity(f_pwd);
			break;
		case R.id.btn_login:
			final String phone=phoneEdit.getText().toString().trim();
			final String password=passwordEdit.getText().toString().trim();
			if(checkInput(phone, password)){
				login(phone, password);
			}
			break;
		case R.id.iv_btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}
}
