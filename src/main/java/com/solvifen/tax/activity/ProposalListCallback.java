/*
 * Parses a paged proposal list into Consult items stored in TaxProposalActivity.items and sends
 * that list to the activity's handler with the caller's message code. Rows are read from data.row.
 * Each gets time, text, id, small, title, url, an optional user icon and nickname, and images
 * decoded from a JSON array held in the image string. Any exception during parsing, and any code
 * other than 9999, sends message 3 instead; the non-9999 path also toasts the raw data.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ProposalListCallback implements ResponseCallback
{
    ProposalListCallback(final TaxProposalActivity activity,final  int messageWhat)
    {
        super();
        this.activity = activity;
        this.messageWhat = messageWhat;
    }
    
    final TaxProposalActivity activity;
    
    private final int messageWhat;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        activity.hideProgress();
        
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            final JSONObject jsonObject;
            // items is reset before parsing, so after a failure it holds only the rows that
            // parsed.
            activity.items = new ArrayList<Consult>();
            try
            {
                jsonObject = new JSONObject(result.data.toString());
                final JSONObject data = jsonObject.getJSONObject("data");
                final JSONArray jsonArray = data.getJSONArray("row");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    final JSONObject object = jsonArray.getJSONObject(i);
                    final Consult item = new Consult();
                    item.addTime = object.getLong("addTime");
                    item.context = object.getString("context");
                    item.id = object.getLong("id");
                    item.small = object.getString("small");
                    final String imageJson = object.getString("image");
                    // A null or absent user leaves item.user at its defaults.
                    if (!object.isNull("user"))
                    {
                        item.user.icon = object.getJSONObject("user").getString("icon");
                        item.user.nickname = object.getJSONObject("user").getString("nickname");
                    }
                    
                    // An empty image string means no pictures, while ["x.jpg"] adds one path to
                    // img.
                    if (!StringUtils.isEmpty(imageJson))
                    {
                        final JSONArray imageArray = new JSONArray(imageJson);
                        
                        for (int j = 0; j < imageArray.length(); j++)
                        {
                            item.img.add(imageArray.getString(j));
                        }
                    }
                    
                    item.title = object.getString("title");
                    item.uri = object.getString("url");
                    activity.items.add(item);
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, activity.items));
            }
            catch (final Exception e)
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
