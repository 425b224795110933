/*
 * Applies policy list results to the adapter. Message 1 replaces the items, message 2 appends
 * them, message 3 only stops the refresh, and message 1021 replaces them without any toast,
 * load-more or refresh change. For 1 and 2, a null or empty list shows the no-data toast.
 * Load-more is turned on only when the batch held at least ten rows.
 */
package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;

class PolicyListHandler extends Handler {

    final TaxPolicyInterpreationActivity activity;

    PolicyListHandler(TaxPolicyInterpreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int size = 0;
        switch (msg.what) {
            case 1:
                ArrayList<Consult> list = null;
                if (msg.obj != null) {
                    list = (ArrayList<Consult>) msg.obj;
                    activity.adapter.setItems(list);
                    // Replacing the list turns on the adapter's blue titles.
                    activity.adapter.setHighlightTitle(true);
                }
                size = list == null ? 0 : list.size();
                if (size == 0) {
                    activity.showToast(R.string.no_data);
                }
                // A batch of exactly 10 rows turns load-more on, while 9 turns it off.
                activity.listView.setPullLoadEnable(size >= 10);
                activity.stopRefresh();
                break;
            case 2:
                ArrayList<Consult> more = null;
                if (msg.obj != null) {
                    more = (ArrayList<Consult>) msg.obj;
                    // Appending leaves the title highlight setting as it was.
                    activity.adapter.addItems(more);
                }
                size = more == null ? 0 : more.size();
                if (size == 0) {
                    activity.showToast(R.string.no_data);
                }
                activity.listView.setPullLoadEnable(size >= 10);
                activity.stopRefresh();
                break;

            case 3:
                activity.stopRefresh();
                break;

            case 1021:
                // With a null obj, message 1021 changes nothing.
                if (msg.obj != null) {
                    ArrayList<Consult> items = (ArrayList<Consult>) msg.obj;
                    activity.adapter.setItems(items);
                    activity.adapter.setHighlightTitle(true);
                }


                break;

            default:
                break;
        }
    }
}
