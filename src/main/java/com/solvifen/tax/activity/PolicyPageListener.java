package com.solvifen.tax.activity;

import com.solvifen.tax.view.PageChangeListener;

/**
 * Forwards page changes to the activity's requestPage, passing the page number and firstTypeSelected flag
 * unchanged.
 */
class PolicyPageListener implements PageChangeListener{

    final TaxPolicyInterpreationActivity activity;


    PolicyPageListener(TaxPolicyInterpreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page, boolean firstTypeSelected) {
        activity.requestPage(page, firstTypeSelected);
    }
}
