/*
 * Closes the icon dialog on any click, then opens the gallery for the left button or the camera
 * for the right one.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;

class SettingDialogListener implements View.OnClickListener{

    final TaxMineSettingActivity activity;

    SettingDialogListener(TaxMineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissIconDialog();

        if (v.getId() == R.id.dia_left) {
            activity.pickFromGallery();
        } else if (v.getId() == R.id.dia_right) {
            activity.takePhoto();
        }

    }
}
