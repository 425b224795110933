package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class AppointmentTypeCallback implements ResponseCallback {

	final TaxAppointmentActivity activity;
	private final int nextStep;

	AppointmentTypeCallback(TaxAppointmentActivity activity, int nextStep) {
		this.activity = activity;
		this.nextStep = nextStep;
	}

	/**
	 * The handler gets nextStep only when the code is 9999 and data.type is "5". Every other
	 * outcome sends 12.
	 */
	@Override
	public void onResponse(HttpResult result) {
		activity.hideProgress();
		if (result.code == 9999) {
			JSONObject rootObject;
			String type;
			try {
				rootObject = new JSONObject(result.data.toString());
				JSONObject json = rootObject.getJSONObject("data");
				type = json.getString("type");
				// companyType keeps the received type even when it is not "5".
				activity.companyType = type;
				if (!(("").equals(activity.companyType)) && activity.companyType != null  && activity.companyType.equals("5")) {
					activity.handler.sendEmptyMessage(nextStep);
				} else {
					activity.handler.sendEmptyMessage(12);
				}
			} catch (JSONException e) {
				// A missing "data" object or "type" field ends here and sends 12.
				activity.handler.sendEmptyMessage(12);
				e.printStackTrace();
			}
		} else {
			activity.handler.sendEmptyMessage(12);
		}
	}
}
