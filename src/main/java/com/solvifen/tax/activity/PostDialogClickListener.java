/*
 * Closes the photo dialog on any click. It then picks an image from the gallery for the left
 * button or takes a photo for the right one.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;

class PostDialogClickListener implements View.OnClickListener{

    final TaxInteractivePostActivity activity;

    PostDialogClickListener(TaxInteractivePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPhotoDialog();

        if (v.getId() == R.id.dia_left) {
            activity.pickImageFromGallery();
        } else if (v.getId() == R.id.dia_right) {
            activity.takePhoto();
        }
    }
}
