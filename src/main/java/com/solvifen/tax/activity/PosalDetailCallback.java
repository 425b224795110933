/*
 * Parses the replies to a proposal into Consult objects and passes the list to
 * TaxPosalDetailActivity's handler under the message code chosen by the caller. A null "data"
 * yields an empty list, which is still sent. On a JSON error or a code other than 9999 it sends
 * message 3 instead, and the non-9999 path also toasts the raw data.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PosalDetailCallback implements ResponseCallback
{
    /**
     * messageWhat is sent back unchanged as the what of the result message, so the caller decides
     * how the handler uses the list.
     */
    PosalDetailCallback(final TaxPosalDetailActivity activity,final  int messageWhat)
    {
        super();
        this.activity = activity;
        this.messageWhat = messageWhat;
    }
    
    final TaxPosalDetailActivity activity;
    
    private final int messageWhat;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        activity.hideProgress();
        
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            // A new list is built for each reply, so lists sent earlier are not changed by this
            // one.
            final ArrayList<Consult> replies = new ArrayList<Consult>();
            
            try
            {
                final JSONObject object = new JSONObject(result.data.toString());
                if (object.isNull("data") == false)
                {
                    final JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++)
                    {
                        final Consult consult = new Consult();
                        final JSONObject reply = array.getJSONObject(i);
                        // Replies carry time, text and author. The other Consult fields keep their
                        // defaults.
                        consult.addTime = reply.getLong("addTime");
                        consult.context = reply.getString("context");
                        // Replies without a user keep Consult's default nickName and user.icon.
                        if (!reply.isNull("user"))
                        {
                            consult.nickName = reply.getJSONObject("user").getString("nickname");
                            consult.user.icon = reply.getJSONObject("user").getString("icon");
                        }
                        replies.add(consult);
                    }
                }
                // Reached only if every reply parses. A JSONException only stops the refresh.
                activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, replies));
            }
            catch (final JSONException e)
            {
                // No partial list is sent on error; replies parsed before the failure are dropped.
                activity.handler.sendEmptyMessage(3);
                e.printStackTrace();
            }
        }
        else
        {
            activity.handler.sendEmptyMessage(3);
            activity.showToast(result.data.toString());
        }
    }
}
