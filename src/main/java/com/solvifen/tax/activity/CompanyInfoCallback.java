/*
 * Fills activity.companyInfo from a company info response. Once every field is set, it signals the
 * activity's handler with message 100. The progress indicator is hidden first. Any code other than
 * 9999, or a parse error, shows the failure toast instead.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.CompanyInfoModel;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyInfoCallback implements ResponseCallback {

    final TaxMineCompanyActivity activity;

    CompanyInfoCallback(TaxMineCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult response) {
        activity.hideProgress();
        if (response.code == 9999) {
            // The model is replaced before parsing. A missing key leaves it partly filled, sends
            // no message 100 and shows the failure toast.
            activity.companyInfo = new CompanyInfoModel();

            try {
                JSONObject json = new JSONObject(response.data.toString());
                // A missing or non-object "data" throws and takes the failure toast path.
                JSONObject info = json.getJSONObject("data");
                activity.companyInfo.setIcon(info.getString("icon"));
                activity.companyInfo.setCompanyAddress(info.getString("companyAddress"));
                activity.companyInfo.setCompanyImg(info.getString("companyImg"));
                activity.companyInfo.setCompanyName(info.getString("companyName"));
                // The response key is companyNO with capitals, while the setter is setCompanyNo.
                activity.companyInfo.setCompanyNo(info.getString("companyNO"));
                activity.companyInfo.setJob(info.getString("job"));
                activity.companyInfo.setTel(info.getString("tel"));
                activity.companyInfo.setName(info.getString("name"));
                activity.companyInfo.setCompanyImg(info.getString("companyImg"));
                activity.companyInfo.setType(info.getString("type"));

                // Message 100 is sent only after every field parses, so this path never signals
                // with a half-filled model.
                activity.handler.sendEmptyMessage(100);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast(activity.getResources().getString(R.string.error_fail));
            }
        } else {
            activity.showToast(activity.getResources().getString(R.string.error_fail));
        }

    }
}
