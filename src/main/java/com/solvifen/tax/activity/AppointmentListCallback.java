/*
 * Parses an appointment list response into RevenueModel items and hands them to the activity's
 * handler. On code 9999 it replaces activity.items with a new list and fills it from the "data"
 * array. It sends the list under the message code given at construction, so one class serves both
 * a fresh load and a load of more rows. The progress indicator is hidden first on every path.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.net.HttpResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppointmentListCallback implements ResponseCallback{

    final TaxMineAppointmentActivity activity;
    /**
     * The message code sent with the parsed list: MineAppointmentHandler treats 1 as replace and 2
     * as append.
     */
    private final int what;

    AppointmentListCallback(TaxMineAppointmentActivity activity , int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onResponse(HttpResult result) {
        activity.hideProgress();

        if (result.code == 9999) {
            // items is replaced before parsing, so after a parse error it holds only the rows read
            // before the error.
            activity.items = new ArrayList<>();

            try {
                JSONObject json = new JSONObject(result.data.toString());
                // A null or missing "data" key still sends an empty list, which the handler
                // reports with the no-data toast.
                if (!json.isNull("data")) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        RevenueModel model = new RevenueModel();
                        // Office fields come from the nested "revenue" object. A missing key
                        // throws, and then message 3 only stops the refresh.
                        model.id = obj.getJSONObject("revenue").getInt("id");
                        model.name = obj.getJSONObject("revenue").getString("name");
                        model.deptnames = obj.getJSONObject("revenue").getString("deptnames");
                        model.deptids = obj.getJSONObject("revenue").getString("deptids");
                        model.address = obj.getJSONObject("revenue").getString("address");
                        model.type = obj.getString("type");
                        model.remark = obj.getString("bespeakRemnark");
                        if(model.type != null && model.type.equals("1")){
                            // number is read only for type "1" rows, so a row of another type
                            // parses without it, and num stays as the model set it.
                            model.num = obj.getInt("number");
                        }
                        model.state = obj.getString("state");
                        model.startTime = obj.getLong("startTime");
                        model.endTime = obj.getLong("endTime");
                        activity.items.add(model);
                    }
                }
                // The list goes out even when it is empty, under the caller's message code.
                activity.handler.sendMessage(activity.handler.obtainMessage(what, activity.items));
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(3);
            }
        } else {
            // On any other code, message 3 only stops the refresh, and the server message is shown.
            activity.handler.sendEmptyMessage(3);
            // When success is set, data is parsed as JSON and its message is shown. Otherwise
            // data's text is shown as is. A JSON error here shows no toast.
            if (result.success) {
                try {
                    activity.showToast(new JSONObject(result.data.toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.showToast(result.data.toString());
            }
        }
    }
}
