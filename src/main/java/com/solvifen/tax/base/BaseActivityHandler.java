/*
 * Carries BaseActivity's UI requests onto the handler's thread. Code 201 toasts message.obj, 202
 * opens the progress dialog with it as text, and 203 closes the dialog.
 */
package com.solvifen.tax.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler( BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            // Taken only when no case matches, despite coming first. Such codes, for example
            // 100003, go to the activity's handleMessage.
            default:
                activity.handleMessage(message);
                break;
            case 201:
                Toast.makeText(activity.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 202:
                activity.showProgress(message.obj.toString());
                break;
            case 203:
                activity.dismissProgress();
                break;
        }
    }
}
