/*
 * Fills three text views of the owner's activity from the "service_qq", "service_tel" and
 * "group_qq" values.
 */
package com.solvifen.tax.activity;

import org.json.JSONException;
import org.json.JSONObject;

class ContactInfoRunnable implements Runnable {
	final AboutUsCallback owner;
	private final JSONObject serviceInfo;

	ContactInfoRunnable(AboutUsCallback owner, JSONObject serviceInfo) {
		this.owner = owner;
		this.serviceInfo = serviceInfo;
	}

	@Override
	public void run() {
		try {
			// The keys are read one at a time, so a missing key leaves the views before it set and
			// the rest unchanged.
			owner.activity.qqText.setText(serviceInfo.getString("service_qq"));
			owner.activity.telText.setText(serviceInfo.getString("service_tel"));
			owner.activity.qunText.setText(serviceInfo.getString("group_qq"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
