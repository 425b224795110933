/*
 * Parses a third-party list reply into Consult items kept in TaxThreePartyActivity.items and sends
 * that list to the handler under the caller's message code. Rows come straight from the "data"
 * array. Each field is read with a getter that throws on a missing key, so one incomplete row
 * fails the whole reply. Failures and codes other than 9999 send message 3; the non-9999 path also
 * toasts the raw data.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThreePartyListCallback implements ResponseCallback
{
    ThreePartyListCallback(final TaxThreePartyActivity activity, final int what)
    {
        super();
        this.activity = activity;
        this.messageWhat = what;
    }
    
    final TaxThreePartyActivity activity;
    private final int messageWhat;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        activity.hideProgress();
        
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            final JSONObject jsonObject;
            // items is replaced before parsing, so on failure it keeps only the rows read before
            // the error.
            activity.items = new ArrayList<Consult>();
            try
            {
                jsonObject = new JSONObject(result.data.toString());
                // getJSONArray throws if data is null or missing, and then message 3 only stops
                // the refresh.
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    final JSONObject object = jsonArray.getJSONObject(i);
                    final Consult item = new Consult();
                    item.addTime = object.getLong("addTime");
                    item.context = object.getString("context");
                    item.id = object.getLong("id");
                    item.name = object.getString("name");
                    // The row's image goes into Consult.icon, which ThreePartyClickListener later
                    // copies to Operation.image.
                    item.icon = object.getString("image");
                    item.uri = object.getString("url");
                    item.type = object.getString("type");
                    item.flagDeleted = true;
                    item.address = object.getString("address");
                    item.companyName = object.getString("companyName");
                    item.group = object.getString("group");
                    activity.items.add(item);
                }
                // The message carries the same list object as activity.items, so changes made by
                // its receiver show in both.
                activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, activity.items));
            }
            catch (final JSONException e)
            {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(3);
            }
        }
        else
        {
            activity.handler.sendEmptyMessage(3);
            activity.showToast(result.data.toString());
        }
    }
}
