/*
 * Parses a policy list reply into a fresh ArrayList<Consult> stored in activity.items and hands
 * that same list to the activity's handler as message 1021. Each row supplies time, text, id,
 * small, title, url and an image field that itself holds a JSON array as a string. A non-9999 code
 * only shows the raw data as a toast.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PolicyListCallback2 implements ResponseCallback
{
	PolicyListCallback2 (final TaxPolicyInterpreationActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	final TaxPolicyInterpreationActivity activity;
	
	@Override
	public void onResponse(final HttpResult result)
	{
		activity.hideProgress();
		
		// 9999 表示请求成功
		if (result.code == 9999)
		{
			// items is replaced before parsing, so a JSON error leaves it holding the rows parsed
			// so far, and no 1021 is sent.
			activity.items = new ArrayList<Consult>();
			try
			{
				final JSONObject jsonObject = new JSONObject(result.data.toString());
				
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
					
					// image is a JSON array stored as text: ["a.png","b.png"] adds two entries to
					// img, and an empty string adds none.
					if (StringUtils.isEmpty(imageJson) == false)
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
				
				activity.handler.sendMessage(activity.handler.obtainMessage(1021, activity.items));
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
