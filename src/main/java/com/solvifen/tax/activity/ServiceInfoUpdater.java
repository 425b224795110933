/*
 * Shows the service_qq, service_tel and group_qq values in the activity's three views, in that
 * order.
 */
package com.solvifen.tax.activity;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceInfoUpdater implements Runnable{
    final ServiceInfoCallback callback;
    private final JSONObject json;

    ServiceInfoUpdater(ServiceInfoCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        // The keys are read one at a time, so a missing key stops there. For example, with no
        // service_tel, only qqView is set.
        try {
            callback.activity.qqView.setText(json.getString("service_qq"));
            callback.activity.telView.setText(json.getString("service_tel"));
            callback.activity.qunView.setText(json.getString("group_qq"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
