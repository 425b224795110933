/*
 * Applies message-list results on the handler's thread. What 1 replaces the adapter's items with a
 * first page, what 2 appends a further page, and what 3 only ends the indicators after a failed or
 * unparsable reply. The what values come from the load type given to MessageListCallback.
 */
package com.solvifen.tax.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;

class MessageHandler extends Handler {
    final MessageFragment fragment;

    MessageHandler(MessageFragment messagefragment) {
        super();
        fragment = messagefragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        ArrayList<Consult> data;
        switch (msg.what) {
            case 1: {
                data = null;
                if (msg.obj != null) {
                    data = (ArrayList<Consult>) msg.obj;
                    fragment.adapter.setMessages(data);
                }
                // A null obj counts as zero items: it leaves the adapter unchanged but still shows
                // the no-data toast.
                int count = data == null ? 0 : data.size();
                if (count == 0) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                }
                // Load more stays enabled only while pages are full at the ten-item page size: 10
                // items enable it, while 7 or 0 disable it.
                fragment.listView.setPullLoadEnable(count >= 10);
                fragment.stopRefresh();
                break;
            }

            // 加载更多
            case 2: {
                data = null;
                if (msg.obj != null) {
                    data = (ArrayList<Consult>) msg.obj;
                    fragment.adapter.addMessages(data);
                }
                int count = data == null ? 0 : data.size();
                if (count == 0) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                }
                fragment.listView.setPullLoadEnable(count >= 10);
                fragment.stopRefresh();
                break;
            }

            case 3: {
                fragment.stopRefresh();
                break;
            }
            default:
                break;
        }
    }
}
