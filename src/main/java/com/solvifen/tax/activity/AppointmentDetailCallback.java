/*
 * Fills AppointmentInputActivity.hallInfo from a hall-detail reply and sends 10001 to the
 * activity's handler when the "data" object has parsed fully. Only a reply with code 9999 is
 * parsed. Otherwise a toast shows the JSON "message" when result.success is true, or the raw data
 * text.
 */
package com.solvifen.tax.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.net.HttpResult;

class AppointmentDetailCallback implements ResponseCallback
{
    AppointmentDetailCallback(final AppointmentInputActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final AppointmentInputActivity activity;
    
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
                // A fresh RevenueModel is set before "data" is checked, so a null "data" leaves
                // hallInfo empty and no 10001 is sent.
                activity.hallInfo = new RevenueModel();
                if (object.isNull("data") == false)
                {
                    final JSONObject data = object.getJSONObject("data");
                    activity.hallInfo.id = data.getInt("id");
                    activity.hallInfo.name = data.getString("name");
                    activity.hallInfo.deptnames = data.getString("deptnames");
                    activity.hallInfo.deptids = data.getString("deptids");
                    activity.hallInfo.address = data.getString("address");
                    // A missing or mistyped key throws before this line, so the handler is not
                    // told and hallInfo keeps only the fields set so far.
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
                // A non-9999 reply flagged as success must carry a JSON body with a "message"
                // field; if it does not, the exception is printed and nothing is shown.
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
