/*
 * Parses a third-party item list into Operation objects stored in TaxThressPartyItemActivity.items
 * and sends that list to the handler under the message code given at construction. Every field of
 * a row is read with a throwing getter, so one missing key makes the whole reply send message 3
 * instead. A code other than 9999 also sends 3 and toasts the raw data.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThressPartyItemListCallback implements ResponseCallback
{
    ThressPartyItemListCallback(final TaxThressPartyItemActivity activity, final int what)
    {
        super();
        this.activity = activity;
        this.messageWhat = what;
    }
    
    final TaxThressPartyItemActivity activity;
    private final int messageWhat;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        JSONArray jsonArray;
        activity.hideProgress();
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(result.data.toString());
                jsonArray = jsonObject.getJSONArray("data");
                // items is replaced only after "data" is found as an array, so a reply without it
                // leaves the previous list in place.
                activity.items = new ArrayList<Operation>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    final JSONObject object = jsonArray.getJSONObject(i);
                    final Operation operation = new Operation();
                    operation.address = object.getString("address");
                    operation.addTime = object.getLong("addTime");
                    operation.companyName = object.getString("companyName");
                    operation.context = object.getString("context");
                    operation.image = object.getString("image");
                    operation.group = object.getString("group");
                    operation.id = object.getLong("id");
                    operation.type = object.getString("type");
                    // Here user is read as a plain string, unlike the reply parsers that read a
                    // nested user object.
                    operation.user = object.getString("user");
                    operation.name = object.getString("name");
                    operation.uri = object.getString("url");
                    // score is set to 0 for every listed item; ThressPartyItemNextListCallback
                    // sets 1 for its replies.
                    operation.score = 0;
                    activity.items.add(operation);
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, activity.items));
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
