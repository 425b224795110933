/*
 * Handles the nickname dialog's buttons. The left one closes the dialog. The right one reads the
 * input and shows a prompt if it is empty; otherwise it closes the dialog and passes the name to
 * updateNickName.
 */
package com.solvifen.tax.activity;

import android.view.View;
import android.widget.EditText;

import com.solvifen.tax.R;
import com.solvifen.tax.util.StringUtils;

class SettingDialogClickListener implements View.OnClickListener{

    final TaxMineSettingActivity activity;

    SettingDialogClickListener(TaxMineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dia_left) {
            activity.dismissNickNameDialog();
        } else if (v.getId() == R.id.dia_right) {
            String name = ((EditText) activity.nickNameDialog.findViewById(R.id.dia_input)).getText().toString();
            // On empty input the dialog stays open and keeps what was typed.
            if (StringUtils.isEmpty(name)) {
                activity.showToast(R.string.please_input_nickname);
            } else {
                activity.dismissNickNameDialog();
                activity.updateNickName(name);
            }
        }
    }
}
