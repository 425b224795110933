/*
 * Turns the message-list reply into Consult objects and hands them to the fragment's handler with
 * the load type as what, or sends what 3 on failure. A result code of 9999 is the only one treated
 * as success. Any other code, and a successful reply whose body fails to parse, end the refresh
 * without changing the list.
 */
package com.solvifen.tax.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

class MessageListCallback implements ResponseCallback {
    final MessageFragment fragment;
    private final int messageWhat;

    MessageListCallback(MessageFragment messagefragment, int what) {
        fragment = messagefragment;
        messageWhat = what;
    }

    @Override
    public void onResponse(HttpResult result) {
        // fragment.messages is replaced before parsing starts. If parsing fails part way, it holds
        // the items read so far while the adapter keeps its old rows.
        if (result.code == 9999) {
            fragment.messages = new ArrayList();
            try {
                JSONObject jObj = new JSONObject(result.data.toString());
                // A missing or null "data" field yields an empty list, which MessageHandler
                // reports as no data.
                if (!jObj.isNull("data")) {
                    JSONArray jArr = jObj.getJSONArray("data");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jo = jArr.getJSONObject(i);
                        Consult message = new Consult();
                        // outTime and content are optional; when absent or null they keep the
                        // Consult defaults.
                        if (!jo.isNull("outTime")) {
                            message.expireTime = jo.getLong("outTime");
                        }
                        if (!jo.isNull("content")) {
                            message.context = jo.getString("content");
                        }
                        // addTime, id, type and title are required. If one is missing, a
                        // JSONException is thrown and message 3 only stops the refresh.
                        message.addTime = jo.getLong("addTime");
                        message.id = jo.getLong("id");
                        message.type = jo.getString("type");
                        message.title = jo.getString("title");
                        fragment.messages.add(message);
                    }
                }
                fragment.handler.sendMessage(fragment.handler.obtainMessage(
                        messageWhat, fragment.messages));
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.handler.sendEmptyMessage(3);
            }
        } else {
            // A failed next page is asked for again on the next load more.
            if (messageWhat == 2) {
                fragment.pageIndex--;
            }
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
