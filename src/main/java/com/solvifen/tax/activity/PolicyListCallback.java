/*
 * Parses a policy list response into Consult items. It passes them to the activity's handler under
 * the message code given at construction, so one class serves both replace and append loads. Rows
 * come from the "row" array inside the "data" object. On a parse error, or on a code other than
 * 9999, it sends message 3; a non-9999 code also shows data's text. The progress indicator is
 * hidden first.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PolicyListCallback implements ResponseCallback{

    final TaxPolicyInterpreationActivity activity;
    private final int what;

    PolicyListCallback(TaxPolicyInterpreationActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResponse(HttpResult result) {
        activity.hideProgress();
        if (result.code == 9999) {

            // items is replaced before parsing, so after a failure it holds only the rows read
            // before the error.
            activity.items = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(result.data.toString());
                JSONObject jsonData = json.getJSONObject("data");
                JSONArray array = jsonData.getJSONArray("row");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Consult model = new Consult();
                    model.addTime = obj.getLong("addTime");
                    model.context = obj.getString("context");
                    model.id = obj.getLong("id");
                    model.small = obj.getString("small");
                    String img = obj.getString("image");
                    // image holds a JSON array as text. An empty value leaves model.img as the
                    // model created it; otherwise each entry is added in order.
                    if (!StringUtils.isEmpty(img)) {
                        // Text here that is not a JSON array throws, which drops the whole batch
                        // and sends message 3.
                        JSONArray imgs = new JSONArray(img);
                        for (int j = 0; j < imgs.length(); j++) {
                            model.img.add(imgs.getString(j));
                        }
                    }
                    model.title = obj.getString("title");
                    model.uri = obj.getString("url");
                    activity.items.add(model);
                }
                // A missing key anywhere above throws, and then message 3 only stops the refresh.
                activity.handler.sendMessage(activity.handler.obtainMessage(what, activity.items));
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(3);
            }
        } else {
            activity.handler.sendEmptyMessage(3);
            activity.showToast(result.data.toString());
        }

    }
}
