/*
 * Builds TaxCreateSpaceActivity's list from the "data"."row" array of a 9999 response and sends it
 * to the handler under messageWhat. A JSONException sends message 3 instead, and any other code
 * sends 3 and toasts the response text.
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

/**
 * Parses the create-space list. Unlike ClassListCallback, it never calls hideProgress.
 */
class CreateSpaceListCallback implements ResponseCallback {
	private final int messageWhat;
	final TaxCreateSpaceActivity activity;

	CreateSpaceListCallback(TaxCreateSpaceActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HttpResult httpResult) {
		if (httpResult.code == 9999) {
			// A new list is assigned before the first row is read, so after a parse error items
			// keeps only the rows parsed up to that point.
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
					// The "image" field is JSON array text inside a string. For example, the text
					// ["a.png","b.png"] adds two entries to img, and a value StringUtils counts as
					// empty adds none.
					String img = item.getString("image");
					if (!StringUtils.isEmpty(img)) {
						JSONArray imgs = new JSONArray(img);
						for (int j = 0; j < imgs.length(); j++) {
							consult.img.add(imgs.getString(j));
						}
					}
					// User data here goes into the nested consult.user, not the flat icon and
					// nickName fields that CommentListCallback fills; when "user" is present, both
					// keys are required.
					if (!item.isNull("user")) {
						consult.user.icon = item.getJSONObject("user")
								.getString("icon");
						consult.user.nickname = item.getJSONObject("user")
								.getString("nickname");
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
