/*
 * Offers two appointment options, hall and bus. A click needs a saved account; without one it
 * opens LoginActivity for a result with request code 100. With one, verifyAuthorization fetches
 * the user's company through AppointmentTypeCallback, carrying a step code. handleMessage turns
 * the codes 12, 13 and 14 into a toast or the matching next screen.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;

//在线办税====预约
public class TaxAppointmentActivity extends BaseActivity {
    String companyType;
    RelativeLayout hallLayout, busLayout;

    private void openLoginForResult(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        initTitle(getString(R.string.tax_hall_title), null);
        hallLayout = (RelativeLayout) findViewById(R.id.rl_tax_appoint_hall);
        busLayout = (RelativeLayout) findViewById(R.id.rl_tax_appoint_bus);
        hallLayout.setOnClickListener(this);
        busLayout.setOnClickListener(this);
    }

    /**
     * nextStep is 13 for the hall and 14 for the bus option, the same values handleMessage routes
     * on.
     */
    private void verifyAuthorization(final int nextStep) {
        showWaiting();
        // Reads the current user again, so it relies on onClick having checked that one exists.
        ApiClient.getCompany(UserDao.getCurrentUser().id, new AppointmentTypeCallback(this, nextStep));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 12 shows the authorization notice instead of opening a screen.
            case 12:
                showToast(getResources().getString(R.string.appointment_auth));
                break;
            case 13:
                Intent it = new Intent();
                it.setClass(this, AppointHallActivity.class);
                startActivity(it);
                break;
            case 14:
                Intent it1 = new Intent();
                it1.setClass(this, AppointmentInputActivity.class);
                startActivity(it1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click, so a login finished in between is seen on the next tap.
        Account currentUser = UserDao.getCurrentUser();
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.rl_tax_appoint_hall:
                if (currentUser != null)
                    verifyAuthorization(13);
                else
                    openLoginForResult(100);
                break;
            case R.id.rl_tax_appoint_bus:
                if (currentUser != null)
                    verifyAuthorization(14);
                else
                    openLoginForResult(100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment);

        initViews();
    }
}
