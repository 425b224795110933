/*
 * Settings screen for the signed-in user, covering nickname, avatar, password change and logout.
 * The nickname and avatar are shown from the stored account in onCreate and again on every
 * onResume, so changes saved elsewhere appear on return. A new avatar follows the camera or
 * gallery path, then a 200 by 200 square crop, a local save and an upload. Message 100 then shows
 * the uploaded image from the path in msg.obj. Logout removes the stored account and restarts at
 * MainActivity.
 */
package com.solvifen.tax.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvifen.tax.MainActivity;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.base.ActivityStack;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.BitmapUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.util.FileUtils;
import com.solvifen.tax.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class TaxMineSettingActivity extends BaseActivity {

	Dialog nickNameDialog;
	RelativeLayout nickNameLayout;
	RelativeLayout changePasswordLayout;
	RelativeLayout headLayout;
	TextView nickNameView;
	private Button logoutButton;
	private ImageLoader imageLoader;
	private Dialog iconDialog;

	private CircleImageView avatarView;

	private Uri cameraUri;

	private Bitmap avatarBitmap;

	private int cropWidth = 200;

	private int cropHeight = 200;
	/**
	 * Shows the waiting indicator and sends the bitmap as Base64 with a ".jpg" suffix.
	 * SettingUploadCallback takes the result.
	 */
	private void uploadAvatar(final Bitmap bitmap) {
		showWaiting();
		String pic = BitmapUtils.bitmapToBase64(bitmap);
		ApiClient.uploadImage(pic, ".jpg", new SettingUploadCallback(this));
	}
	/**
	 * Square crop with request code 30. Setting "return-data" to true lets the result carry a
	 * bitmap in the "data" extra when no URI is returned.
	 */
	private void cropImage(Uri uri, int width, int height) {

		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 30);
	}
	/**
	 * imageLoader is assigned here even when currentUser is null. onResume and handleMessage use it, so
	 * this must run in onCreate before either.
	 */
	private void refreshUserInfo() {
		imageLoader = ImageLoader.getInstance();
		if (currentUser != null) {
			nickNameView.setText(currentUser.nickname);
			imageLoader.displayImage(
					"http://img.example:8191/tax-imgs/" + currentUser.icon, avatarView, MyApplication.defaultHeadOptions);
		}
	}

	private void initViews() {
		initTitle(getString(R.string.mine_setting), null);
		logoutButton = (Button) findViewById(R.id.btn_login_out);
		changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_change_password);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		nickNameLayout = (RelativeLayout) findViewById(R.id.rl_nick_name);
		avatarView = (CircleImageView) findViewById(R.id.iv_setting_default_avatar);
		nickNameView = (TextView) findViewById(R.id.tv_nickname);
		changePasswordLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
	}

	/**
	 * Opens an input dialog with cancel and confirm buttons that closes on an outside touch.
	 * SettingDialogClickListener handles the buttons, and dismissNickNameDialog closes the dialog.
	 */
	private void showNickNameDialog() {
		nickNameDialog = DialogUtils.showInputDialog(this,
				getString(R.string.change_nickname), null, null,
				getString(R.string.cancel), getString(R.string.sure),
				10, 1, new SettingDialogClickListener(TaxMineSettingActivity.this));
		nickNameDialog.setCanceledOnTouchOutside(true);
	}

	final void dismissNickNameDialog() {
		if (nickNameDialog != null && nickNameDialog.isShowing()) {
			nickNameDialog.dismiss();
		}
	}

	private void showIconDialog() {
		iconDialog = DialogUtils.showDialog(TaxMineSettingActivity.this, getString(R.string.user_icon), getString(R.string.prompt_select_from), getString(R.string.pick), getString(R.string.capture), new SettingDialogListener(TaxMineSettingActivity.this));
		iconDialog.setCanceledOnTouchOutside(true);
	}

	final void dismissIconDialog() {
		if (iconDialog != null && iconDialog.isShowing()) {
			iconDialog.dismiss();
		}
	}


	/**
	 * The stored account is deleted by its phone before the activity stack is cleared. This
	 * activity then finishes and MainActivity is started fresh. With no stored account, only the
	 * navigation happens.
	 */
	private void logout() {

		Account account = UserDao.getCurrentUser();
		if (account != null) {
			UserDao.deleteUser(account.phone);
		}

		ActivityStack.finishAll();
		finish();
		startActivity(new Intent(TaxMineSettingActivity.this, MainActivity.class));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// msg.obj must be the uploaded image path as a String. It is appended to the image
			// base address, and a success toast follows.
			String path = (String) msg.obj;
			imageLoader.displayImage("http://img.example:8191/tax-imgs/" + path, avatarView, MyApplication.defaultHeadOptions);
			showToast(getResources().getString(R.string.error_success));
			break;
		default:
			break;
		}
	}

	/**
	 * The new nickname goes through updateUser with the current id and icon unchanged. The text
	 * is also handed to the callback.
	 */
	protected void updateNickName(String text) {
		showWaiting();
		ApiClient.updateUser(currentUser.id, currentUser.icon, text, new NicknameSaveCallback(this, text));
	}
	/**
	 * Camera capture with request code 10. When the zhixing/icon folder can be made, the photo
	 * goes to camera_temp.png there. With no external storage, cameraUri is cleared so the
	 * result's own URI is used.
	 */
	protected void takePhoto() {
		final Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		final String path = FileUtils.getExternalStoragePath();
		if (path != null) {
			final String zhixingDir = path + "/zhixing/icon";
			final boolean result = FileUtils.createDir(zhixingDir);
			if (result) {
				cameraUri = Uri.fromFile(new File(path + "/zhixing/icon", "camera_temp.png"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			}
		} else {
			cameraUri = null;
		}
		startActivityForResult(intent, 10);
	}

	protected void pickFromGallery() {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				// Camera result: the temp file URI is kept when it is set; otherwise the URI from
				// data is used.
				if (data != null && cameraUri == null) {
					cameraUri = data.getData();
				}
				if (cameraUri != null) {
					cropImage(cameraUri, cropWidth, cropHeight);
				}
				break;
			case 20:
				if (data != null) {
					final Uri uri = data.getData();
					if (uri != null) {
						cropImage(uri, cropWidth, cropHeight);
					}
				}
				break;
			case 30:
				// Crop result: a returned URI is read from its path and scaled to 200 by 200;
				// otherwise the bitmap in the "data" extra is scaled the same way.
				if (data != null) {
					final Uri uri = data.getData();
					if (uri != null) {
						avatarBitmap = BitmapUtils.loadScaledBitmap(uri.getPath(), cropWidth, cropHeight);
					} else {
						final Bundle extras = data.getExtras();
						if (extras != null) {
							avatarBitmap = (Bitmap) extras.get("data");
							avatarBitmap = BitmapUtils.scaleBitmap(avatarBitmap, cropWidth, cropHeight);
							final ByteArrayOutputStream baos = new ByteArrayOutputStream();
							avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						}
					}

					if (avatarBitmap != null) {
						// The cropped image is shown as a circle at once, before the save and
						// upload. The upload starts only after the file is saved under the user's
						// id, which needs currentUser to be non-null.
						avatarView.setImageBitmap(BitmapUtils.toCircle(avatarBitmap));
						String path = FileUtils.getExternalStoragePath();
						if (path != null) {
							path += "/zhixing/icon";
							final boolean success = FileUtils.saveBitmap(path + "/" + currentUser.id, avatarBitmap);
							if (success) {
								uploadAvatar(avatarBitmap);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_nick_name:
			showNickNameDialog();
			break;
		case R.id.rl_change_password:
			startActivity(new Intent(TaxMineSettingActivity.this, TaxActivityChangePassword.class));
			break;
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.btn_login_out:
			logout();
			break;
		case R.id.rl_head:
			showIconDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting);
		initViews();
		refreshUserInfo();
	}

	@Override
	protected void onResume() {
		// Reads the account fresh from UserDao, so a nickname or icon saved while this screen was
		// hidden is shown on return.
		Account account = UserDao.getCurrentUser();
		if (account != null) {
			nickNameView.setText(account.nickname);
			imageLoader.displayImage("http://img.example:8191/tax-imgs/" + account.icon, avatarView, MyApplication.defaultHeadOptions);
		}
		super.onResume();
	}
}
