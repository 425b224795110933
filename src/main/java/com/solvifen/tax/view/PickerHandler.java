/*
 * Handles each timer tick by easing the picker's drag offset 2 px toward zero and redrawing. Once
 * the offset is within 2 px, it snaps to zero, cancels the task and reports the selection. The
 * null check means the report is made once, even if a queued tick arrives after the task has been
 * cancelled.
 */
package com.solvifen.tax.view;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {
    final PickerView picker;

    PickerHandler(PickerView view) {
        super();
        picker = view;
    }

    @Override
    public void handleMessage(Message msg) {

        if (Math.abs(picker.offsetY) < 2) {
            picker.offsetY = 0;
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            // 每次向 0 靠近 2 个像素
            picker.offsetY -= picker.offsetY
                    / Math.abs(picker.offsetY) * 2;
        }

        picker.invalidate();

    }
}
