package com.solvifen.tax.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BaseActivity2Handler extends Handler {

    final BaseActivity2 outer;

    BaseActivity2Handler( BaseActivity2 activity) {
        super();
        outer = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                outer.handleMessage(message);
                break;
            case 201:
                Toast.makeText(outer.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 202:
                outer.showProgress(message.obj.toString());
                break;
            case 203:
                outer.dismissProgress();
                break;
        }
    }
}
