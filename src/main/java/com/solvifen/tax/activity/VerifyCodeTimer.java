/*
 * Drives RegisterActivity's send-code view during a countdown. Each tick shows the whole seconds
 * left, and the finish restores the original text and enables the view again.
 */
package com.solvifen.tax.activity;

import android.os.CountDownTimer;

import com.solvifen.tax.R;

class VerifyCodeTimer extends CountDownTimer {

    final RegisterActivity activity;

    VerifyCodeTimer( RegisterActivity activity,  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeView.setText(R.string.get_verifycode_1);
        activity.sendCodeView.setEnabled(true);
    }

    @Override
    public void onTick( long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows as "59秒".
        activity.sendCodeView.setText(String.valueOf(millisUntilFinished / 1000L) + "秒");
    }
}
