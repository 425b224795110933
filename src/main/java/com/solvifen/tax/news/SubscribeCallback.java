/*
 * Records the "state" flag of a successful confirm reply in the message fragment's subscribed
 * field, which it reaches through the click listener that sent the request. Other result codes and
 * unparsable bodies leave the flag as it was.
 */
package com.solvifen.tax.news;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class SubscribeCallback implements ResponseCallback {
    final MessageItemClickListener listener;

    SubscribeCallback(MessageItemClickListener messageitemclicklistener) {
        listener = messageitemclicklistener;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.code == 9999) {
            JSONObject jo;
            try {
                jo = new JSONObject(result.data.toString());
                listener.fragment.subscribed = jo.getBoolean("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
