/*
 * Turns a posts response into Consult rows for TaxInteractiveCommunicationActivity and sends them
 * to its handler under messageWhat. With a 9999 code, a missing or null top-level "data" still
 * sends an empty list, while a "data" that is present must hold a "row" array. A JSONException
 * sends message 3, and any other code sends 3 and toasts the response text.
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

class InteractiveListCallback implements ResponseCallback {
	private final int messageWhat;
	final TaxInteractiveCommunicationActivity activity;

	InteractiveListCallback(TaxInteractiveCommunicationActivity activity,
                            int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HttpResult httpResult) {
		if (httpResult.code == 9999) {
			// The list is replaced before parsing, so after an error items holds only the rows
			// read before it.
			activity.items = new ArrayList<Consult>();
			try {
				JSONObject object = new JSONObject(httpResult.data.toString());
				if (!object.isNull("data")) {
					JSONObject json = object.getJSONObject("data");
					JSONArray infos = json.getJSONArray("row");
					for (int i = 0; i < infos.length(); i++) {
						JSONObject item = infos.getJSONObject(i);
						Consult consult = new Consult();
						consult.addTime = item.getLong("addTime");
						consult.context = item.getString("context");
						consult.id = item.getLong("id");
						consult.small = item.getString("small");
						// Each "image" value is JSON array text held in a string; for example,
						// ["p.png","q.png"] gives img two entries.
						String img = item.getString("image");
						if (!StringUtils.isEmpty(img)) {
							JSONArray imgs = new JSONArray(img);
							for (int j = 0; j < imgs.length(); j++) {
								consult.img.add(imgs.getString(j));
							}
						}
						consult.title = item.getString("title");
						consult.uri = item.getString("url");
						// Every row here needs a "user" object. If one is missing, the
						// JSONException drops the whole page and message 3 only stops the refresh.
						JSONObject userItem = item.getJSONObject("user");
						consult.userName = userItem.getString("name");
						consult.nickName = userItem.getString("nickname");
						consult.fineCount = item.getLong("fineCount");
						consult.badCount = item.getLong("badCount");
						consult.icon = userItem.getString("icon");
						// These rows get typeId 0, while CommentListCallback gives its rows 1.
						consult.typeId = 0;
						activity.items.add(consult);
					}
				}
				// This is sent even when no row was read, so the receiver gets an empty list
				// rather than none.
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
