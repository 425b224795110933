/*
 * Parses one page of replies to a third-party post into Operation objects and sends them to
 * TaxThressPartyItemNextActivity's handler under the message code given at construction. The
 * top-level "total" is written into the post's flag and into each reply's flag. Each reply carries
 * time, text, optional user and admin info, bad and fine counts, id, score 1 and an optional
 * group. A null "data" still sends an empty list; a JSON error or a code other than 9999 sends
 * message 3, the latter with a toast of the raw data.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThressPartyItemNextListCallback implements ResponseCallback
{
    ThressPartyItemNextListCallback(final TaxThressPartyItemNextActivity activity, final int what)
    {
        super();
        this.activity = activity;
        this.messageWhat = what;
    }
    
    final TaxThressPartyItemNextActivity activity;
    private final int messageWhat;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        JSONObject jsonObject;
        activity.hideProgress();
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            final ArrayList<Operation> list = new ArrayList<Operation>();
            try
            {
                jsonObject = new JSONObject(result.data.toString());
        
                if(jsonObject.isNull("total") == false)
                {
                    // The total is stored on activity.operation, the post that
                    // ThressPartyItemNextHandler puts first in a refreshed list.
                    activity.operation.flag = jsonObject.getInt("total");
                }
                
                if(jsonObject.isNull("data") == false)
                {
                    final JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++)
                    {
                        final JSONObject object = array.getJSONObject(i);
                        final Operation operation = new Operation();
                        // This is read again for each reply from the outer object, not from the
                        // row, so a total of 25 sets flag 25 on every reply.
                        operation.flag = jsonObject.getInt("total");
                        operation.addTime = object.getLong("addTime");
                        operation.context = object.getString("context");

                        if (object.isNull("user") == false)
                        {
                            operation.userInfo.icon = object.getJSONObject("user").getString("icon");
                            operation.userInfo.nickname = object.getJSONObject("user").getString("nickname");
                        }

                        if (!object.isNull("admin"))
                        {
                            operation.adminInfo.setNickname(object.getJSONObject("admin").getString("nickname"));
                            operation.adminInfo.icon = object.getJSONObject("admin").getString("icon");
                        }
                        // badCount and fineCount are required; a row without either fails the
                        // whole page.
                        operation.rank = object.getInt("badCount");
                        operation.times = object.getInt("fineCount");
                        operation.id = object.getLong("id");
                        // score is 1 for every reply here, against 0 in
                        // ThressPartyItemListCallback.
                        operation.score = 1;
                        if (!object.isNull("group"))
                        {
                            operation.group = object.getString("group");
                        }
                        list.add(operation);
                    }
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, list));
            }

            catch (final JSONException e)
            {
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
