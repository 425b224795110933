/*
 * Runs the personal page: it shows the user's nickname and avatar, sends taps on its entries to
 * the user's screens and checks for a newer app version. onClick gates most entries on sessionUser
 * and starts LoginActivity for a result when it is null; onActivityResult and onResume reload
 * sessionUser from UserDao. The update check goes through ApiClient with an UpdateCheckCallback,
 * which fills updateInfo and currentVersionCode and posts what 111 or 222 to MineHandler. What 111
 * shows a dialog whose buttons UpdateDialogListener handles, and the dialog is kept in
 * updateDialog so that onPause and the buttons can close it.
 */
package com.solvifen.tax.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.activity.TaxMineAppointmentActivity;
import com.solvifen.tax.activity.TaxMineCompanyActivity;
import com.solvifen.tax.activity.TaxMineServiceActivity;
import com.solvifen.tax.activity.TaxMineSettingActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.UserSession;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.AppUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.view.CircleImageView;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * The user checked before opening screens that need login; null means no user is stored.
     */
    Account sessionUser;
    private FrameLayout appointmentLayout;
    private FrameLayout companyLayout;
    private FrameLayout serviceLayout;
    private FrameLayout settingLayout;
    private FrameLayout updateLayout;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private TextView versionText;
    private ImageLoader imageLoader;
    /**
     * Set only through setUser. initViews draws the avatar and nickname from it when it was set
     * before the view was created.
     */
    private Account user;
    private Dialog updateDialog;
    /**
     * One instance is reused for every update check. UpdateCheckCallback overwrites its fields
     * from each reply, and MineHandler passes it to showUpdateDialog.
     */
    UserSession updateInfo = new UserSession();
    // title
    private TextView titleText;
    private ImageView backButton;
    /**
     * Version code of the installed app, stored by UpdateCheckCallback on each check.
     */
    int currentVersionCode;

    /**
     * Bound to the looper of the thread that constructs the fragment, so update results posted by
     * UpdateCheckCallback are shown there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MineHandler(this);

    /**
     * Does nothing when no dialog has been shown or it is already closed. Called from both dialog
     * buttons and from onPause().
     */
    final void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.cancel();
        }
    }

    private void initViews(View v) {
        // sessionUser is read here and refreshed with the stored user in onResume and when
        // onActivityResult gets result code 825 or 100.
        sessionUser = UserDao.getCurrentUser();
        imageLoader = ImageLoader.getInstance();
        backButton = (ImageView) v.findViewById(R.id.iv_btn_back);
        titleText = (TextView) v.findViewById(R.id.title_name);
        appointmentLayout = (FrameLayout) v
                .findViewById(R.id.fl_mine_appointment);
        companyLayout = (FrameLayout) v.findViewById(R.id.fl_mine_company);
        serviceLayout = (FrameLayout) v.findViewById(R.id.fl_mine_service);
        settingLayout = (FrameLayout) v.findViewById(R.id.fl_mine_setting);
        updateLayout = (FrameLayout) v.findViewById(R.id.fl_mine_update);
        nicknameText = (TextView) v.findViewById(R.id.tv_m_user_nickname);
        avatarView = (CircleImageView) v.findViewById(R.id.iv_default_avatar);
        versionText = (TextView) v
                .findViewById(R.id.tv_check_update_version);
        avatarView.setOnClickListener(this);

        titleText.setText(R.string.mine_title);
        backButton.setVisibility(View.INVISIBLE);

        appointmentLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        // The version label shows the installed version name and does not depend on any update
        // check.
        versionText.setText(AppUtils.getVersionName(getActivity()));
        // This runs once per view creation, and onResume later redraws the same views from the
        // stored user.
        if (user != null) {
            imageLoader.displayImage("http://img.example:8191/tax-imgs/" + user.icon, avatarView,
                    MyApplication.defaultHeadOptions);
            nicknameText.setText(user.nickname);
        }
    }

    /**
     * The dialog's message is the update text stored through setPassword. The returned dialog is
     * kept so that dismissUpdateDialog can close it.
     */
    void showUpdateDialog(final UserSession updateInfo) {
        UpdateDialogListener listener = new UpdateDialogListener(this,
                updateInfo);
        updateDialog = DialogUtils.showDialog(getActivity(),
                getString(R.string.ver_update),
                updateInfo.getPassword(), getString(R.string.update_later),
                getString(R.string.update_now), listener);
    }

    /**
     * The result arrives in onActivityResult, which reacts to the result code rather than to this
     * request code.
     */
    private void loginForResult(int requestCode) {
        Intent loginintent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(loginintent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 825:
                sessionUser = UserDao.getCurrentUser();
                break;
            case 100:
                sessionUser = UserDao.getCurrentUser();
                break;

            default:
                break;
        }
    }

    /**
     * Changes the display only if called before onCreateView, because user is read in initViews
     * alone.
     */
    public void setUser(Account user) {
        this.user = user;
    }

    @Override
    public void onResume() {
        // Each call takes the stored user as the session user and redraws the nickname and avatar
        // from it before calling super. With no stored user, the previous values stay on screen.
        Account userInfo = sessionUser = UserDao.getCurrentUser();
        if (userInfo != null) {
            nicknameText.setText(userInfo.nickname);
            imageLoader.displayImage("http://img.example:8191/tax-imgs/" + userInfo.icon, avatarView,
                    MyApplication.defaultHeadOptions);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Every entry except the update check needs a session user. Without one, login is started
        // with request code 100, or 828 for the company entry.
        switch (v.getId()) {
            // Tapping the avatar opens the same settings screen as the settings entry.
            case R.id.iv_default_avatar:
                if (sessionUser != null) {
                    Intent settingIntent = new Intent(getActivity(), TaxMineSettingActivity.class);
                    startActivity(settingIntent);
                } else {
                    loginForResult(100);
                }
                break;

            case R.id.fl_mine_appointment:
                if (sessionUser != null) {
                    Intent appointmentIntent = new Intent(
                            getActivity(),
                            TaxMineAppointmentActivity.class);
                    startActivity(appointmentIntent);
                } else {
                    loginForResult(100);
                }
                break;
            case R.id.fl_mine_company:
                if (sessionUser != null) {
                    // A user type of "6" shows the not-company toast, but the company screen is still
                    // opened afterwards.
                    if (sessionUser.type != null && !"".equals(sessionUser.type) && "6".equals(sessionUser.type)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.not_company),
                                Toast.LENGTH_SHORT).show();
                    }
                    Intent companyIntent = new Intent(
                            getActivity(), TaxMineCompanyActivity.class);
                    startActivity(companyIntent);
                } else {
                    loginForResult(828);
                }
                break;
            case R.id.fl_mine_service:
                if (sessionUser != null) {
                    Intent serviceIntent = new Intent(
                            getActivity(),
                            TaxMineServiceActivity.class);
                    startActivity(serviceIntent);
                } else {
                    loginForResult(100);
                }
                break;
            case R.id.fl_mine_setting:
                if (sessionUser != null) {
                    Intent settingIntent = new Intent(getActivity(),
                            TaxMineSettingActivity.class);
                    startActivity(settingIntent);
                } else {
                    loginForResult(100);
                }
                break;
            case R.id.fl_mine_update:
                // Needs no login. The reply arrives in UpdateCheckCallback, and the outcome
                // reaches the screen through handler.
                ApiClient.checkUpdate(new UpdateCheckCallback(this));
                break;
        }
    }

    @Override
    public void onPause() {
        // The update dialog is closed here, so it does not stay open past onPause().
        super.onPause();
        dismissUpdateDialog();
    }
}
