/*
 * Fills AppointHallActivity.hallInfo from a hall-detail reply and sends 10001 to the activity's
 * handler once the fields are set. Only replies with code 9999 are parsed. Other replies just
 * produce a toast: the JSON "message" field when result.success is true, or the raw data text
 * otherwise.
 */
package com.solvifen.tax.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.net.HttpResult;

class AppointDetailCallback implements ResponseCallback
{
    AppointDetailCallback(final AppointHallActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final AppointHallActivity activity;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        activity.hideProgress();
        
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            final String str = result.data.toString();
            JSONObject object = null;
            try
            {
                object = new JSONObject(str);
                // hallInfo is replaced before the null check, so a 9999 reply with a null "data"
                // leaves an empty RevenueModel and sends no 10001.
                activity.hallInfo = new RevenueModel();
                if (object.isNull("data") == false)
                {
                    final JSONObject data = object.getJSONObject("data");
                    activity.hallInfo.id = data.getInt("id");
                    activity.hallInfo.name = data.getString("name");
                    activity.hallInfo.deptnames = data.getString("deptnames");
                    activity.hallInfo.deptids = data.getString("deptids");
                    activity.hallInfo.address = data.getString("address");
                    // remaining is read only here; AppointmentDetailCallback fills the same fields
                    // without it.
                    activity.hallInfo.remaining = data.getString("remaining");
                    // Sent only after every field has parsed; a missing key throws JSONException
                    // and skips it, leaving hallInfo partly filled.
                    activity.handler.sendEmptyMessage(10001);
                }
            }
            catch (final JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (result.success)
        {
            try
            {
                activity.showToast(new JSONObject(result.data.toString()).getString("message"));
            }
            catch (final JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            activity.showToast(result.data.toString());
        }
    }
}
