/*
 * Handles the update dialog's two buttons. Both close the dialog, and the right one then opens the
 * update URL stored by UpdateCheckCallback through an ACTION_VIEW intent.
 */
package com.solvifen.tax.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.model.UserSession;

class UpdateDialogListener implements View.OnClickListener {
    final MineFragment fragment;
    /**
     * Captured when the dialog is built. It is the fragment's shared updateInfo, so a later check
     * rewrites the URL this listener opens.
     */
    private final UserSession updateInfo;

    UpdateDialogListener(MineFragment minefragment, UserSession usersession) {
        fragment = minefragment;
        updateInfo = usersession;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dia_right) {
            fragment.dismissUpdateDialog();
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(updateInfo.getAccount());
            serviceIntent.setData(content_url);
            fragment.getActivity().startActivity(serviceIntent);
        } else if (v.getId() == R.id.dia_left) {
            fragment.dismissUpdateDialog();
        }
    }
}
