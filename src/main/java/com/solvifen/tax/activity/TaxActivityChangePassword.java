/*
 * Lets the logged-in user change their password. Both fields are read and checked for non-empty
 * text, then ApiClient.updatePassword is called with the account id and a ChangePasswordCallback.
 * validateInput stores the trimmed values in fields that the click handler then sends, so it must
 * run first.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.StringUtils;

//我的===修改密码页
public class TaxActivityChangePassword extends BaseActivity{
    EditText oldPasswordInput, newPasswordInput;
    Button confirmButton;
    String oldPassword, newPassword;

    private void initViews(){
        initTitle(getString(R.string.mine_change_password), null);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmButton = (Button) findViewById(R.id.btn_sure_change_password);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Checks the old password first, so an empty old field is reported even if the new one is also
     * empty. Each call also overwrites oldPassword and newPassword.
     */
    private boolean validateInput(){
        boolean result = false;
        oldPassword = oldPasswordInput.getText().toString().trim();
        newPassword = newPasswordInput.getText().toString().trim();
        if (StringUtils.isEmpty(oldPassword))
            showToast(getString(R.string.please_input_old_password));
        else if (StringUtils.isEmpty(newPassword))
            showToast(getString(R.string.please_input_new_password));
        else
            result = true;

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.btn_sure_change_password:
                if (validateInput()){
                    // The waiting indicator is shown before the request, and the callback reacts
                    // to the result.
                    showWaiting();
                    // The user id is the logged-in account's id.
                    ApiClient.updatePassword(currentUser.id, oldPassword, newPassword,new ChangePasswordCallback(this));
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_change_password);

        initViews();
    }
}
