/*
 * Parses the office list from a map info response into TaxMapInfo items on the activity, then
 * signals its handler with message 0. The progress indicator is hidden first. On a parse error, or
 * on any code other than 9999, no message is sent and the activity gets no signal.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.TaxMapInfo;
import com.solvifen.tax.net.HttpResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MapInfoCallback implements ResponseCallback{

    final TaxMapInfoActivity activity;

    MapInfoCallback(TaxMapInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResponse(HttpResult result) {
        activity.hideProgress();
        if (result.code == 9999) {
            System.out.println(result.data.toString());

            try {
                // mapItems is replaced before parsing, so a failure partway leaves it holding only
                // the rows read so far.
                activity.mapItems = new ArrayList<>();
                JSONObject json = new JSONObject(result.data.toString());
                // The "data" value is read as text and parsed again as a JSON array. Text that is
                // not an array throws.
                JSONArray array = new JSONArray(json.getString("data"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    TaxMapInfo model = new TaxMapInfo();
                    model.address = obj.getString("address");
                    model.addTime = obj.getLong("addTime");
                    model.id = obj.getInt("id");
                    model.name = obj.getString("name");
                    model.num = obj.getInt("num");
                    model.state = obj.getString("state");
                    model.tel = obj.getString("tel");
                    model.workTime = obj.getString("workTime");
                    activity.mapItems.add(model);
                }
                // Message 0 goes out only after every row parses. An empty array still sends it.
                activity.handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
