/*
 * Parses a comment page for TaxCommentDetialActivity and sends it to the activity's handler under
 * messageWhat. A 9999 response rebuilds activity.commentList from the top-level "data" array. If
 * "data" is missing or null, the empty list is still sent, so the handler gets a non-null list of
 * size 0. Any exception while parsing sends message 3, and any other code sends 4 and then 3.
 */
package com.solvifen.tax.activity;

import java.util.ArrayList;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback implements ResponseCallback {
	private final int messageWhat;
	final TaxCommentDetialActivity activity;

	CommentListCallback(TaxCommentDetialActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onResponse(HttpResult httpResult) {
		activity.hideProgress();
		if (httpResult.code == 9999) {
			activity.commentList = new ArrayList<Consult>();
			try {
				JSONObject json = new JSONObject(httpResult.data.toString());
				// The top-level "total" is stored in consult.level.
				if (!json.isNull("total")) {
					activity.consult.level = json.getInt("total");
				}
				if(!json.isNull("data")){
					JSONArray object = json.getJSONArray("data");
					for (int i = 0; i < object.length(); i++) {
						JSONObject item = object.getJSONObject(i);
						Consult consult = new Consult();
						consult.addTime = item.getLong("addTime");
						consult.context = item.getString("context");
						consult.fineCount = item.getLong("fineCount");
						consult.badCount = item.getLong("badCount");
						// The "user" object is optional, but when it is present both "icon" and
						// "nickname" are required, or the whole page is dropped.
						if (!item.isNull("user")) {
							consult.icon = item.getJSONObject("user").getString(
									"icon");
							consult.nickName = item.getJSONObject("user").getString(
									"nickname");
						}
						consult.id = item.getLong("id");
						// Rows built here get typeId 1, while InteractiveListCallback gives its
						// rows 0.
						consult.typeId = 1;
						activity.commentList.add(consult);
					}
					activity.handler.sendMessage(activity.handler.obtainMessage(
							messageWhat, activity.commentList));
				}else{
					activity.handler.sendMessage(activity.handler.obtainMessage(
							messageWhat, activity.commentList));
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(3);
				e.printStackTrace();
			}
		} else {
			activity.handler.sendEmptyMessage(4);
			activity.handler.sendEmptyMessage(3);
		}
	}
}
