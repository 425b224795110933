/*
 * Parses the "data"."row" array of a 9999 response into Consult rows, each with its "bill" value.
 * It stores them in TaxGuideItemActivity.items and sends them to the activity's handler under
 * messageWhat. A JSONException or any other code sends message 3, with no toast, and the progress
 * view is not touched.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GuideItemListCallback implements ResponseCallback {
	private final int messageWhat;
	final TaxGuideItemActivity activity;

	GuideItemListCallback(TaxGuideItemActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HttpResult httpResult) {
		if (httpResult.code == 9999) {
			// A fresh list is assigned before parsing, so a failed parse leaves items holding only
			// the rows read before the error.
			activity.items = new ArrayList<Consult>();
			try {
				JSONObject json = new JSONObject(httpResult.data.toString());
				JSONObject data = json.getJSONObject("data");
				JSONArray infos = data.getJSONArray("row");
				for (int i = 0; i < infos.length(); i++) {
					JSONObject item = infos.getJSONObject(i);
					Consult consult = new Consult();
					consult.addTime = item.getLong("addTime");
					consult.context = item.getString("context");
					consult.id = item.getLong("id");
					// Every key read with a get method is required; one missing key in any row
					// throws and drops the whole page.
					consult.small = item.getString("small");
					String img = item.getString("image");
					if (!StringUtils.isEmpty(img)) {
						JSONArray imgs = new JSONArray(img);
						for (int j = 0; j < imgs.length(); j++) {
							consult.img.add(imgs.getString(j));
						}
					}
					consult.title = item.getString("title");
					consult.uri = item.getString("url");
					consult.bill = item.getString("bill");
					activity.items.add(consult);
				}
				activity.handler.sendMessage(activity.handler.obtainMessage(
						messageWhat, activity.items));
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(3);
			}
		}else{
			activity.handler.sendEmptyMessage(3);
		}
	}
}
