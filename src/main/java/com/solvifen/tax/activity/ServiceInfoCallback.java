/*
 * Parses a service info response as JSON and posts ServiceInfoUpdater with it to the UI thread.
 * The code field is not checked, so any data that parses as a JSON object reaches the updater.
 * Other data is only logged.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceInfoCallback implements ResponseCallback{

    final TaxMineServiceActivity activity;

    ServiceInfoCallback(TaxMineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult response) {
        try {
            JSONObject json = new JSONObject(response.data.toString());
            activity.runOnUiThread(new ServiceInfoUpdater(this, json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
