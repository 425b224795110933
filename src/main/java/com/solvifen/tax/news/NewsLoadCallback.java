/*
 * Parses a news page response into Consult objects and posts them to NewsFragment's handler under
 * the message code given at construction, so the same parsing feeds either the replace (1) or
 * append (2) path. Only result code 9999 is parsed; any other code or a JSONException sends
 * message 3.
 */
package com.solvifen.tax.news;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.StringUtils;

class NewsLoadCallback implements ResponseCallback {

	final NewsFragment owner;
	private final int what;

	NewsLoadCallback(NewsFragment newsFragment, int what) {
		this.owner = newsFragment;
		this.what = what;
	}

	@SuppressLint("NewApi")
	public void onResponse(HttpResult result) {
		if (result.code == 9999) {
			// newsList is replaced, not cleared, on each successful response, so a list already
			// handed to the handler is left intact.
			owner.newsList = new ArrayList<Consult>();
			JSONArray array;
			try {
				// data holds the raw body, which must be an object whose data member holds a row
				// array.
				JSONObject obj = new JSONObject(result.data.toString());
				JSONObject obj2 = obj.getJSONObject("data");
				array = obj2.getJSONArray("row");
				Consult consult;
				for (int i = 0; i < array.length(); i++) {
					// Every key read here must be present. One missing key throws and drops the
					// whole page, and message 3 only stops the refresh.
					JSONObject item = array.getJSONObject(i);
					consult = new Consult();
					consult.addTime = item.getLong("addTime");
					consult.context = item.getString("context");
					consult.id = item.getLong("id");
					consult.small = item.getString("small");
					JSONArray imgArray;
					// image is a string of JSON array text: ["a.png","b.png"] adds two entries to
					// img, and an empty string leaves img empty.
					String imgs = item.getString("image");
					if (!StringUtils.isEmpty(imgs)) {
						imgArray = new JSONArray(imgs);
						for (int j = 0; j < imgArray.length(); j++) {
							consult.img.add(imgArray.getString(j));
						}
					}
					consult.title = item.getString("title");
					consult.uri = item.getString("url");
					owner.newsList.add(consult);
				}
				owner.handler.sendMessage(owner.handler.obtainMessage(what,
						owner.newsList));
			} catch (JSONException e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(3);
			}
		} else {
			owner.handler.sendEmptyMessage(3);
		}
	}
}
