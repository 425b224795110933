/*
 * Builds the home screen: it inflates the layout, sizes the slideshow banner to half the screen
 * height and sends taps on each service entry to its screen. onCreateView calls initViews, which
 * finds every view and registers this fragment as the one click listener for all of them, so every
 * tap ends in onClick, which switches on the view id. onClick reads the stored user on each tap.
 * Entries that need a session user start LoginActivity for a result when none is stored, instead
 * of opening their screen. The other entries open their activity directly, some with extras.
 */
package com.solvifen.tax.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.activity.AboutUsActivity;
import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.QuestionActivity;
import com.solvifen.tax.activity.TaxAppointmentActivity;
import com.solvifen.tax.activity.TaxClassActivity;
import com.solvifen.tax.activity.TaxCreateSpaceActivity;
import com.solvifen.tax.activity.TaxDeclarationActivity;
import com.solvifen.tax.activity.TaxGuideActivity;
import com.solvifen.tax.activity.TaxGuideItemActivity;
import com.solvifen.tax.activity.TaxMapInfoActivity;
import com.solvifen.tax.activity.TaxThreePartyActivity;
import com.solvifen.tax.activity.TaxThressPartyItemActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.util.ScreenUtils;
import com.solvifen.tax.view.SlideShowView;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Each view field is assigned in initViews and cannot be used before onCreateView has inflated
     * the layout.
     */
    SlideShowView bannerView;
    TextView schoolText;
    TextView guideText;
    TextView creativeControlText;
    TextView reservationText;
    TextView threePartyText;
    TextView mapText;
    TextView declarationText;
    TextView bankText;
    // 定义屏幕的宽高
    int screenHeight;
    int screenWidth;

    FrameLayout questionLayout;
    FrameLayout aboutUsLayout;
    FrameLayout functionLayout;

    /**
     * Must be given the root view inflated from fragment_home, because each id below is looked up
     * in it and the listener registrations dereference every result.
     */
    private void initViews(View v) {

        // Screen size is read through the hosting activity, which is attached while onCreateView
        // runs.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        bannerView = (SlideShowView) v.findViewById(R.id.slideshowView);
        schoolText = (TextView) v.findViewById(R.id.tv_tax_school);
        creativeControlText = (TextView) v
                .findViewById(R.id.tv_tax_creative_control);
        guideText = (TextView) v.findViewById(R.id.tv_tax_guide);
        reservationText = (TextView) v
                .findViewById(R.id.tv_tax_reservation_service);
        threePartyText = (TextView) v
                .findViewById(R.id.tv_tax_three_party_service);
        mapText = (TextView) v.findViewById(R.id.tv_tax_map);
        declarationText = (TextView) v.findViewById(R.id.tv_tax_declartion);
        bankText = (TextView) v.findViewById(R.id.tv_tax_bank_service);
        functionLayout = (FrameLayout) v.findViewById(R.id.fl_function);
        aboutUsLayout = (FrameLayout) v.findViewById(R.id.fl_about_us);
        questionLayout = (FrameLayout) v.findViewById(R.id.fl_question);

        threePartyText.setOnClickListener(this);
        reservationText.setOnClickListener(this);
        guideText.setOnClickListener(this);
        creativeControlText.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        mapText.setOnClickListener(this);
        declarationText.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);

        // Banner height is half the screen height, truncated by the int cast: 1920 gives 960 and
        // 1281 gives 640. The params type matches a LinearLayout parent, so moving the banner into
        // another kind of parent means changing this type too.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.5));
        bannerView.setLayoutParams(mLayoutParams);

        functionLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        bankText.setOnClickListener(this);
    }


    /**
     * Shared by the entries whose screen needs no extras.
     */
    private void openActivity(Class pClass) {
        Intent intent = new Intent(getActivity(), pClass);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Read on each tap rather than cached, so a user stored after login is seen on the next
        // tap.
        Account sessionUser = UserDao.getCurrentUser();
        switch (v.getId()) {
            case R.id.tv_tax_three_party_service: {
                // Opens the guide item screen with the personal tax title and a taxId of "10",
                // passed as a string extra.
                Intent threePartyIntent = new Intent(
                        getActivity(),
                        TaxGuideItemActivity.class);
                threePartyIntent.putExtra("titleName", getResources().getString(R.string.personal_about_tax));
                threePartyIntent.putExtra("taxId", "10");
                startActivity(threePartyIntent);
                break;
            }
            case R.id.tv_tax_reservation_service:
                openActivity(TaxAppointmentActivity.class);
                break;
            case R.id.tv_tax_guide:
                openActivity(TaxGuideActivity.class);
                break;
            case R.id.tv_tax_creative_control:
                // Creative space, fl_function and bank service need a session user.
                // Without one, each starts login with request code 100.
                if (sessionUser != null) {
                    openActivity(TaxCreateSpaceActivity.class);
                } else {
                    loginForResult(100);
                }
                break;
            // 税务学堂榜
            case R.id.tv_tax_school:
                // The class screen asks for login itself, before its communication entry.
                openActivity(TaxClassActivity.class);
                break;
            // 网点地图
            case R.id.tv_tax_map:
                openActivity(TaxMapInfoActivity.class);
                break;
            case R.id.tv_tax_declartion:
                openActivity(TaxDeclarationActivity.class);
                break;
            // Builds its intent inline with no extras, which has the same effect as
            // openActivity(AboutUsActivity.class).
            case R.id.fl_about_us:
                Intent aboutIntent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.fl_question:
                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                // Passes the path of a page bundled in the app's assets under the "url" extra.
                intent.putExtra("url", "file:///android_asset/question.html");
                startActivity(intent);
                break;
            case R.id.fl_function:
                if (sessionUser != null) {
                    openActivity(TaxThreePartyActivity.class);
                } else {
                    loginForResult(100);
                }
                break;
            case R.id.tv_tax_bank_service:
                if (sessionUser != null) {
                    Intent bankintent = new Intent(getActivity(),
                            TaxThressPartyItemActivity.class);
                    // The extra keys here are "titlename" and "type". Intent extra keys are
                    // case-sensitive, and this one differs in case from the "titleName" key used
                    // for the three-party intent, so the receiving screen must read this exact
                    // spelling.
                    bankintent.putExtra("titlename",
                            getResources()
                                    .getString(
                                            R.string.tax_thress_party_personnel_service));
                    bankintent.putExtra("type", "4");
                    startActivity(bankintent);
                } else {
                    loginForResult(100);
                }
                break;
        }
    }

    /**
     * Starts login through the fragment's own startActivityForResult, so any result is delivered
     * to this fragment. Every caller here passes 100, and the new user is picked up by the next
     * onClick.
     */
    private void loginForResult(int code) {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(loginIntent, code);
    }

}
