/*
 * Runs the first step of registration or password recovery: the user enters a phone number, asks
 * for a verification code, then submits that code. The mode read in onCreate picks the title and
 * which callback checks the number. Server calls go through ApiClient and report back through
 * callback objects that hold this activity. The phone field is re-read on every click and shared
 * with sendVerifyCode. startCountdown disables the send link while VerifyCodeTimer runs, and
 * onDestroy cancels the timer.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.StringUtils;

public class RegisterActivity extends BaseActivity {
    /**
     * 1 means registration and 4 means password recovery, taken from the "ActionModle" extra with
     * 1 as the default.
     */
    int actionMode;
    String phone = null;
    TextView sendCodeView;
    private Button nextButton;
    private EditText phoneInput, codeInput;
    private CountDownTimer countDownTimer;
    /**
     * Format pattern loaded in initViews with one numeric slot, filled in by setCountdownText.
     */
    private String sendCodeText;

    private void setCountdownText(long countdown) {
        // With a pattern holding one %d, a countdown of 60 puts 60 into that slot.
        String text = String.format(sendCodeText, countdown);
        this.sendCodeView.setText(text);
    }

    private void initViews() {
        sendCodeText = getString(R.string.get_verifycode);

        if (actionMode == 1)
            initTitle(getString(R.string.register_title), null);
        else if (actionMode == 4)
            initTitle(getString(R.string.forget_pwd), null);

        phoneInput = (EditText) findViewById(R.id.et_register_user_phone);
        codeInput = (EditText) findViewById(R.id.et_register_user_identify);
        sendCodeView = (TextView) findViewById(R.id.tv_register_user_identify);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        sendCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Uses the phone last stored by onClick, so it must follow a click that read a valid number.
     */
    final void sendVerifyCode() {
        ApiClient.sendCode(phone, new RegisterResultCallback(this));
    }

    final void startCountdown() {
        setCountdownText(60);
        sendCodeView.setEnabled(false);
        // 60 000 ms in total with 1000 ms ticks, so the timer ticks about once a second for one
        // minute.
        countDownTimer = new VerifyCodeTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so both the send link and the next button see the current text.
        phone = phoneInput.getText().toString().trim();

        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_register_user_identify:
                if (StringUtils.isEmpty(phone)) {
                    showToast(getString(R.string.please_input_phone_num));
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    showToast(getString(R.string.please_input_right_phone_num));
                } else {
                    showWaiting();
                    if (actionMode == 1) {
                        // Both modes validate the number first, and only the callback type
                        // differs, so registration and recovery can react differently to the
                        // result.
                        ApiClient.validateMobile(phone, new RegisterPhoneCallback(this));
                    } else if (actionMode == 4) {
                        ApiClient.validateMobile(phone, new RegisterSendCodeCallback(this));
                    }
                }
                break;
            case R.id.btn_register_next:
                // The next button checks only that the phone and code are non-empty, not the phone
                // format.
                String code = "";
                if (StringUtils.isEmpty(phone)) {
                    showToast(getString(R.string.please_input_phone_num));
                    break;
                }
                code = codeInput.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast(getString(R.string.please_input_identify_num));
                    break;
                }
                // The code is also handed to the callback so it can go on to the next step.
                ApiClient.validateCode(phone, code, new RegisterIdentifyCallback(this, code));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        actionMode = getIntent().getIntExtra("ActionModle", 1);
        initViews();
    }
}
