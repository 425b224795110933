/*
 * Reports the result of saving company data. On code 9999 it shows the success toast and finishes
 * the screen. On any other code it shows the failure toast and the screen stays open.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class CompanySaveCallback implements ResponseCallback{

    final TaxMineCompanyActivity activity;

    CompanySaveCallback(TaxMineCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult response) {
        if (response.code == 9999) {
            activity.showToast(activity.getResources().getString(R.string.error_success));

            activity.finish();
        } else {
            activity.showToast(activity.getResources().getString(R.string.error_fail));
        }

    }
}
