/*
 * On each run, posts an empty message to the given handler, so the scroll step runs on the
 * handler's thread instead of the timer's.
 */
package com.solvifen.tax.view;

import android.os.Handler;

import java.util.TimerTask;

class PickerTimerTask extends TimerTask {
    final PickerView picker;
    Handler handler;

    public PickerTimerTask(PickerView view, Handler handler) {
        super();
        picker = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
