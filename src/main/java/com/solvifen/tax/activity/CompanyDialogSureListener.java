/*
 * Closes the warning dialog and finishes the company screen when the dia_right_sure button is
 * clicked. Clicks on any other view are ignored.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;

class CompanyDialogSureListener implements View.OnClickListener {

    final TaxMineCompanyActivity activity;

    CompanyDialogSureListener(TaxMineCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dia_right_sure) {
            //点击了确定
            activity.dismissWarnDialog();

            activity.finish();
        }

    }
}
