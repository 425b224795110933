/*
 * Turns a list response for TaxClassActivity into Consult objects and passes them to the
 * activity's handler. hideProgress is called before anything else. A 9999 code parses each row of
 * "data"."row" into a new activity.items list and sends that list under messageWhat. A
 * JSONException sends message 3 instead, and any other code sends 3 and toasts the response text.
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

class ClassListCallback implements ResponseCallback {
	/**
	 * The Message what used for a parsed page, chosen by whoever creates this callback.
	 */
	private final int messageWhat;
	final TaxClassActivity activity;

	ClassListCallback(TaxClassActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HttpResult httpResult) {
		activity.hideProgress();
		if (httpResult.code == 9999) {
			// The old list is replaced before parsing, so a failure midway leaves items holding
			// only the rows read so far.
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
					activity.items.add(consult);
				}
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
