/*
 * Turns the reply to a count request into AppointHallActivity.num and tells the activity's handler
 * the outcome: 100003 when the code is 9999, 100004 otherwise.
 */
package com.solvifen.tax.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class AppointCountCallback implements ResponseCallback
{
    AppointCountCallback(final AppointHallActivity activity)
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
            try
            {
                final JSONObject data = new JSONObject(result.data.toString());
                // The count arrives as a string under "data", so {"data":"12"} gives num 12; a
                // JSON error leaves num unchanged, and 100003 is still sent.
                activity.num = Integer.parseInt(data.getString("data"));
            }
            catch (final JSONException e)
            {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(100003);
        }
        else
        {
            activity.handler.sendEmptyMessage(100004);
        }
    
    }
}
