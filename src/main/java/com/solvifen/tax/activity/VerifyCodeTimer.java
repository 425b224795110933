package com.solvifen.tax.activity;

import android.os.CountDownTimer;

import com.solvifen.tax.R;

class VerifyCodeTimer extends CountDownTimer {

    final RegisterActivity outer;

    VerifyCodeTimer( RegisterActivity outer,  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.sendCodeView.setText(R.string.get_verifycode_1);
        outer.sendCodeView.setEnabled(true);
    }

    @Override
    public void onTick( long millisUntilFinished) {
        outer.sendCodeView.setText(String.valueOf(millisUntilFinished / 1000L) + "秒");
    }
}
