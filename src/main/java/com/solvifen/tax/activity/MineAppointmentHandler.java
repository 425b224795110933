/*
 * Applies appointment list results on the handler's thread. Message 1 replaces the adapter's
 * items, message 2 appends to them, and message 3 only ends the refresh. For 1 and 2, a null or
 * empty list shows the no-data toast. Load-more is turned on only when that batch held at least
 * ten rows.
 */
package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.RevenueModel;

import java.util.ArrayList;

class MineAppointmentHandler extends Handler {

    final TaxMineAppointmentActivity activity;

    MineAppointmentHandler(TaxMineAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int size;
        switch (msg.what) {
            case 1:
                ArrayList<RevenueModel> list = null;
                if (msg.obj != null) {
                    // The cast is unchecked: AppointmentListCallback sends the ArrayList of
                    // RevenueModel it built.
                    list = (ArrayList<RevenueModel>) msg.obj;
                    activity.adapter.setItems(list);
                }
                size = list == null ? 0 : list.size();
                if (size == 0) {
                    activity.showToast(R.string.no_data);
                }
                // A batch of 10 or more rows turns load-more on and 9 or fewer turns it off. So a
                // batch of 9 is treated as the last one.
                activity.listView.setPullLoadEnable(size >= 10);
                activity.finishRefresh();
                break;

            case 2:
                ArrayList<RevenueModel> more = null;
                if (msg.obj != null) {
                    more = (ArrayList<RevenueModel>) msg.obj;
                    // A null obj leaves the adapter unchanged but still counts as size 0.
                    activity.adapter.addItems(more);
                }
                size = more == null ? 0 : more.size();
                if (size == 0) {
                    activity.showToast(R.string.no_data);
                }
                activity.listView.setPullLoadEnable(size >= 10);
                activity.finishRefresh();
                break;

            case 3:
                activity.finishRefresh();
                break;

            default:
                break;
        }
    }
}
