/*
 * Handles an upload response. On code 9999 it shows the success toast and stores the first entry
 * of the "data" array in licenseUrl. It then sets uploaded and posts CompanyTextUpdater to show
 * the URL. Other codes only hide the progress indicator.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONObject;

class CompanyTextCallback implements ResponseCallback{

    final TaxMineCompanyActivity activity;

    CompanyTextCallback(TaxMineCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult response) {
        activity.hideProgress();
        if (response.code == 9999) {
            // The toast is shown before parsing, so it still appears when parsing fails.
            activity.showToast(R.string.error_success);

            try {
                JSONObject json = new JSONObject(response.data.toString());
                // An empty "data" array throws here, leaving licenseUrl and uploaded unchanged.
                activity.licenseUrl = json.getJSONArray("data").get(0).toString();
                activity.uploaded = true;
                activity.runOnUiThread(new CompanyTextUpdater(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
