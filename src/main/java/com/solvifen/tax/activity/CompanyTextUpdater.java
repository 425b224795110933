package com.solvifen.tax.activity;

/**
 * Shows licenseUrl in the activity's licenseView. CompanyTextCallback posts it with runOnUiThread,
 * so the view change runs on the UI thread.
 */
class CompanyTextUpdater implements Runnable{
    final CompanyTextCallback callback;

    CompanyTextUpdater(CompanyTextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.licenseView.setText(callback.activity.licenseUrl);
    }
}
