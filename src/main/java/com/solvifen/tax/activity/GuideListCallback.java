/*
 * Fills TaxGuideActivity.items from a list response and passes the list to the activity's handler
 * under messageWhat. hideProgress runs first. A 9999 code parses each row, including "bill", and
 * any other code sends message 3 and toasts the response text.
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

class GuideListCallback implements ResponseCallback {
	private final int messageWhat;
	final TaxGuideActivity activity;

	GuideListCallback(TaxGuideActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HttpResult httpResult) {
		activity.hideProgress();
		if (httpResult.code == 9999) {
			// items is replaced up front, so even a failed parse leaves the activity pointing at
			// the new, partly filled list.
			activity.items = new ArrayList<Consult>();
			try {
				JSONObject json = new JSONObject(httpResult.data.toString());
				JSONObject data = json.getJSONObject("data");
				// "data" and "row" are both required. If either is missing, the whole page is
				// dropped and message 3 only stops the refresh.
				JSONArray infos = data.getJSONArray("row");
				for (int i = 0; i < infos.length(); i++) {
					JSONObject item = infos.getJSONObject(i);
					Consult consult = new Consult();
					consult.addTime = item.getLong("addTime");
					consult.context = item.getString("context");
					consult.id = item.getLong("id");
					consult.small = item.getString("small");
					// The "image" string is itself JSON array text, and each element becomes one
					// entry in img; for example, ["x.jpg"] adds one entry.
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
				// The message carries the same list object that the activity now holds in items.
				activity.handler.sendMessage(activity.handler.obtainMessage(
						messageWhat, activity.items));
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(3);
			}
		} else {
			activity.handler.sendEmptyMessage(3);
			activity.showToast(httpResult.data.toString());
		}
	}
}
