/*
 * Lets the signed-in user view and edit their company record and attach a business license image.
 * On first resume the current user is read from UserDao and the company record is requested.
 * Message 100 then copies each usable field into the form and keeps the stored image value in
 * licenseUrl. Tapping the license row offers gallery or camera, and the chosen image goes through
 * a 200 by 200 square crop before it is saved under the user's id and uploaded. The submit menu
 * sends the trimmed form together with licenseUrl.
 */
package com.solvifen.tax.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.CompanyInfoModel;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.BitmapUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class TaxMineCompanyActivity extends BaseActivity {
	String taxNum;
	String companyName;
	String address;
	String position;
	String userName;
	String tel;
	String license;
	EditText taxNumView;
	EditText companyNameView;
	EditText addressView;
	EditText userNameView;
	EditText positionView;
	EditText telView;
	TextView licenseView;
	TextView titleMenuView;
	RelativeLayout licenseLayout;

	Dialog iconDialog;
	/**
	 * Target side in pixels for the crop. cropImage asks for a 1:1 aspect, so these defaults give
	 * a 200 by 200 image, and loadScaledBitmap and scaleBitmap are given the same size.
	 */
	int cropWidth = 200;
	int cropHeight = 200;
	/**
	 * Set by takePhoto to the temp file the camera writes into. It is left null when there is no
	 * external storage, so the camera result's own URI is used instead.
	 */
	private Uri cameraUri;
	private Bitmap licenseBitmap;

	CompanyInfoModel companyInfo;
	Account currentUser;

	/**
	 * Image value sent with submit. It is filled from the stored record in handleMessage and must
	 * be non-null before updateCompany is called.
	 */
	String licenseUrl;
	boolean uploaded = false;

	/**
	 * Shows the waiting indicator, then sends the bitmap as Base64 with a ".jpg" suffix.
	 * CompanyTextCallback receives the result.
	 */
	private void uploadLicense(final Bitmap bitmap) {
		showWaiting();
		String pic = BitmapUtils.bitmapToBase64(bitmap);
		ApiClient.uploadImage(pic, ".jpg", new CompanyTextCallback(this));
	}

	/**
	 * Starts the system crop action with request code 30. Setting "return-data" to true lets the
	 * result carry the bitmap in the "data" extra, which the code 30 branch falls back to when no
	 * URI comes back.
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

	private void initViews() {
		initTitle(getString(R.string.mine_company), null);
		titleMenuView = (TextView) findViewById(R.id.title_menu);
		titleMenuView.setVisibility(View.VISIBLE);
		titleMenuView.setTextColor(getResources().getColor(R.color.text_green));
		titleMenuView.setText(getResources().getString(R.string.submit));
		taxNumView = (EditText) findViewById(R.id.et_tax_num);
		companyNameView = (EditText) findViewById(R.id.et_tax_company_name);
		addressView = (EditText) findViewById(R.id.et_tax_company_address);
		userNameView = (EditText) findViewById(R.id.et_tax_company_user_name);
		positionView = (EditText) findViewById(R.id.et_tax_company_position);
		telView = (EditText) findViewById(R.id.et_tax_company_tel);
		licenseView = (TextView) findViewById(R.id.et_tax_license);
		licenseLayout = (RelativeLayout) findViewById(R.id.rl_tax_license);
		titleMenuView.setOnClickListener(this);
		licenseLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting_company);
		initViews();

	}

	/**
	 * Reads every field, trimmed, at the moment of the tap, so edits made after loading are what
	 * get sent. It needs currentUser, which is set in onFirstResume.
	 */
	private void submit() {
		taxNum = taxNumView.getText().toString().trim();
		companyName = companyNameView.getText().toString().trim();
		address = addressView.getText().toString().trim();
		position = positionView.getText().toString().trim();
		userName = userNameView.getText().toString().trim();
		tel = telView.getText().toString().trim();
		license = licenseView.getText().toString().trim();
		// Without a license image value the tap sends no request and shows no message.
		if (licenseUrl != null) {
			ApiClient.updateCompany(currentUser.id, address, licenseUrl, taxNum,
					companyName, position, userName, tel,
					new CompanySaveCallback(this));
		}
	}

	private void showIconDialog() {
		iconDialog = DialogUtils.showDialog(TaxMineCompanyActivity.this, getString(R.string.user_icon), getString(R.string.prompt_select_from), getString(R.string.pick), getString(R.string.capture), new CompanyDialogClickListener(TaxMineCompanyActivity.this));
		iconDialog.setCanceledOnTouchOutside(true);
	}

	final void dismissIconDialog() {
		if (iconDialog != null && iconDialog.isShowing()) {
			iconDialog.dismiss();
		}
	}

	/**
	 * Uses currentUser.id, so it must run after currentUser is read in onFirstResume.
	 */
	private void loadCompanyInfo() {
		showWaiting();
		ApiClient.getCompany(currentUser.id, new CompanyInfoCallback(this));
	}
	private AlertDialog warnDialog;
	/**
	 * 关闭dialog
	 */
	final void dismissWarnDialog() {
		// Clearing the field after dismiss makes a later call see no dialog at all.
		if (warnDialog != null && warnDialog.isShowing()) {
			warnDialog.dismiss();
			warnDialog = null;
		}
	}
	@Override
	public void onFirstResume() {
		super.onFirstResume();
		// Loaded before loadCompanyInfo because that call, submit and the license save all read
		// currentUser.id.
		currentUser = UserDao.getCurrentUser();
		loadCompanyInfo();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// companyInfo must already be set when message 100 arrives, because it is read with no
		// null check.
		case 100:
			// Each field is copied only when its value is non-null, non-empty and not the text
			// "null", so a missing server value leaves the input as it was. For example, a tel of
			// "null" keeps telView blank.
			if (companyInfo.getCompanyName() != null
					&& !"".equals(companyInfo.getCompanyName())
					&& !"null".equals(companyInfo.getCompanyName())) {
				companyNameView.setText(companyInfo.getCompanyName());
			}
			if (companyInfo.getCompanyNo() != null
					&& !"".equals(companyInfo.getCompanyNo())
					&& !"null".equals(companyInfo.getCompanyNo())) {
				taxNumView.setText(companyInfo.getCompanyNo());
			}
			if (companyInfo.getCompanyAddress() != null
					&& !"".equals(companyInfo.getCompanyAddress())
					&& !"null".equals(companyInfo.getCompanyAddress())) {
				addressView.setText(companyInfo.getCompanyAddress());
			}
			if (companyInfo.getName() != null
					&& !"".equals(companyInfo.getName())
					&& !"null".equals(companyInfo.getName())) {
				userNameView.setText(companyInfo.getName());
			}
			if (companyInfo.getJob() != null && !"".equals(companyInfo.getJob())
					&& !"null".equals(companyInfo.getJob())) {
				positionView.setText(companyInfo.getJob());
			}
			if (companyInfo.getTel() != null && !"".equals(companyInfo.getTel())
					&& !"null".equals(companyInfo.getTel())) {
				telView.setText(companyInfo.getTel());
			}
			// A non-empty image value marks the license as present and enables submit.
			if (companyInfo.getCompanyImg() != null && !"".equals(companyInfo.getCompanyImg())
					&& !"null".equals(companyInfo.getCompanyImg())) {
				licenseView.setText(getResources().getString(
						R.string.your_company_license_ok));
				licenseUrl = companyInfo.getCompanyImg();
			}
			// A type of "6" opens a warning dialog that back cannot cancel.
			// CompanyDialogSureListener handles its button, and dismissWarnDialog closes it.
			if("6".equals(companyInfo.getType())){
				warnDialog = DialogUtils.showSureDialog(this, getResources().getString(R.string.warn), new CompanyDialogSureListener(this));
				warnDialog.setCancelable(false);
			}
			break;

		default:
			break;
		}
		
	}

	protected void pickFromGallery() {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 20);
	}

	/**
	 * The photo is written to camera_temp.png under zhixing/icon on external storage when that
	 * folder exists or can be made. If creating the folder fails, cameraUri keeps its previous
	 * value.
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
				cameraUri = Uri.fromFile(new File(path + "/zhixing/icon",
						"camera_temp.png"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			}
		} else {
			cameraUri = null;
		}
		startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 10 is the camera. The temp file URI is used when set; only when it is null is
			// the URI returned in data used.
			case 10:
				if (data != null && cameraUri == null) {
					cameraUri = data.getData();
				}
				if (cameraUri != null) {
					cropImage(cameraUri, cropWidth, cropHeight);
				}
				break;
			// Code 20 is the gallery pick, and the picked URI goes straight to the crop.
			case 20:
				if (data != null) {
					final Uri uri = data.getData();
					if (uri != null) {
						cropImage(uri, cropWidth, cropHeight);
					}
				}
				break;
			// Code 30 is the crop result. A returned URI is loaded from its path and scaled to 200
			// by 200; otherwise the bitmap in the "data" extra is scaled to the same size.
			case 30:
				if (data != null) {
					final Uri uri = data.getData();
					if (uri != null) {
						licenseBitmap = BitmapUtils.loadScaledBitmap(uri.getPath(),
								cropWidth, cropHeight);
					} else {
						final Bundle extras = data.getExtras();
						if (extras != null) {
							licenseBitmap = (Bitmap) extras.get("data");
							licenseBitmap = BitmapUtils.scaleBitmap(licenseBitmap, cropWidth,
									cropHeight);
							final ByteArrayOutputStream baos = new ByteArrayOutputStream();
							licenseBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									baos);
						}
					}

					// The bitmap is first saved to zhixing/icon/<user id>, and the upload starts
					// only when that save succeeds. With no external storage, nothing is uploaded.
					if (licenseBitmap != null) {
						String path = FileUtils.getExternalStoragePath();
						if (path != null) {
							path += "/zhixing/icon";
							final boolean success = FileUtils.saveBitmap(path
									+ "/" + currentUser.id, licenseBitmap);
							if (success) {
								uploadLicense(licenseBitmap);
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
		// Back finishes the screen, the title menu submits, and the license row opens the source
		// picker.
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.title_menu:
			submit();
			break;
		case R.id.rl_tax_license:
			showIconDialog();
			break;
		default:
			break;
		}
	}

}
