/*
 * Runs the second step of registration or password reset. It takes the phone number and
 * verification code handed over by the previous screen, asks for a password and submits it. The
 * mode read in onCreate picks both the title and whether the server call is a reset or a
 * registration. submitPassword logs in with the chosen password through a callback that keeps that
 * password.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.StringUtils;

public class RegisterNextActivity extends BaseActivity {
    String password;
    private EditText passwordInput;
    private Button submitButton;
    private String identifyCode, mobile;
    /**
     * Same "ActionModle" extra as the first step, defaulting to 1. 4 means reset and any other
     * value means registration.
     */
    private int actionMode;

    void submitPassword(String password) {
        showWaiting();
        ApiClient.login(mobile, password, new RegisterNextLoginCallback(this, password));
    }

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.et_password);
        submitButton = (Button) findViewById(R.id.btn_register_sure);
        submitButton.setOnClickListener(this);

        if (actionMode == 4)
            initTitle(getString(R.string.forget_pwd), null);
        else
            initTitle(getString(R.string.register_title), null);
    }

    @Override
    public void onFirstResume() {
        // These are filled on first resume rather than in onCreate, so mobile and identifyCode are
        // null until then.
        identifyCode = getIntent().getStringExtra("identify");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.btn_register_sure:
                // Kept in a field so it stays available after the click handler returns.
                password = passwordInput.getText().toString().trim();
                // Empty input and input that fails StringUtils.isValidPassword each show their own
                // toast and send nothing.
                if (StringUtils.isEmpty(password))
                    showToast(getString(R.string.please_input_password));
                else if (!StringUtils.isValidPassword(password)) {
                    showToast(getString(R.string.please_input_password_rule));
                } else {
                    if (actionMode == 4){
                        ApiClient.resetPassword(mobile,password,identifyCode,new ResetPasswordCallback(this));
                    }
                    else
                        ApiClient.register(mobile, password, identifyCode, new RegisterNextCallback(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_next);

        actionMode = getIntent().getIntExtra("ActionModle", 1);
        initViews();
    }
}
