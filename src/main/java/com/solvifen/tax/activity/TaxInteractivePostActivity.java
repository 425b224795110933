/*
 * Lets the user write a post with a title, a body and optional images, then submit it. Images come
 * from the gallery (request 20) or the camera (request 10, followed by a crop as request 30). Each
 * image adds a 120x120 thumbnail at the front of imageContainer, and its file path is appended to
 * imagePaths when one is known. On submit, an empty title or body shows a toast. With no images
 * the post goes straight to ApiClient.saveConsult. Otherwise every stored path is reloaded at
 * 200x200, Base64-encoded and sent to ApiClient.uploadImages.
 */
package com.solvifen.tax.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.BitmapUtils;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.util.FileUtils;
import com.solvifen.tax.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 互动交流提交页面
 * 
 */
public class TaxInteractivePostActivity extends BaseActivity {
	private ImageView addPictureView;
	private EditText titleEdit;
	private EditText contentEdit;
	private TextView submitButton;
	String title;
	String content;
	/**
	 * Kept in a field so dismissPhotoDialog can close it later.
	 */
	Dialog photoDialog;
	/**
	 * 拍照输出Uri
	 */
	private Uri cameraUri;
	/**
	 * Set from crop results (request 30) and then shown and saved in that same branch.
	 */
	private Bitmap pickedBitmap;
	private LinearLayout imageContainer;
	/**
	 * File paths of the chosen images, in the order they were added. They are read only at submit
	 * time, so the files must still exist then.
	 */
	private ArrayList imagePaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive_post);
		initViews();
	}

	/**
	 * <p>
	 * <b>initViews</b>
	 * </p>
	 * 
	 * 初始化 void
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		initTitle(getString(R.string.post_titel), null);
		imageContainer = (LinearLayout) findViewById(R.id.layout_add_picture);
		submitButton = (TextView) findViewById(R.id.title_menu);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getResources().getString(R.string.submit));
		submitButton.setTextColor(getResources().getColor(R.color.text_green));
		addPictureView = (ImageView) findViewById(R.id.v_post_add_one);
		titleEdit = (EditText) findViewById(R.id.et_post_title);
		contentEdit = (EditText) findViewById(R.id.et_post_content);
		addPictureView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		imagePaths = new ArrayList();
	}

	/**
	 * <p>
	 * <b>submitPost</b>
	 * </p>
	 * 
	 * 提交帖子
	 */
	void submitPost(String title, String content,String imageString) {
		showWaiting();
		// The title goes in the argument position where TaxInputSuggstion passes the contact, and
		// the type argument is null.
		ApiClient.saveConsult(currentUser.id, content, imageString,title,null,  new PostResultCallback(this));
	}

	/**
	 * <p>
	 * <b>showPhotoDialog</b>
	 * </p>
	 * 
	 * 弹出图片获取对话框
	 * 
	 * 返回类型：void
	 */
	private void showPhotoDialog() {
		photoDialog = DialogUtils.showDialog(this, getString(R.string.user_icon),
				getString(R.string.prompt_select_from), getString(R.string.btn_pic),
				getString(R.string.capture), new PostDialogClickListener(this));
		photoDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * <p>
	 * <b>dismissPhotoDialog</b>
	 * </p>
	 * 
	 * 隐藏图片获取对话框
	 * 
	 * 返回类型：void
	 */
	final void dismissPhotoDialog() {
		// Does nothing when no dialog was created or the dialog is already hidden.
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	/**
	 * <p>
	 * <b>pickImageFromGallery</b>
	 * </p>
	 * 
	 * 从相册获取图片
	 * 
	 * 返回类型：void
	 */
	protected void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 20 sends the result to the gallery branch of onActivityResult.
		startActivityForResult(intent, 20);
	}

	/**
	 * <p>
	 * <b>takePhoto</b>
	 * </p>
	 * 
	 * 拍照
	 * 
	 * 返回类型：void
	 */
	protected void takePhoto() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String sdCard = FileUtils.getExternalStoragePath();
		// Without external storage, no output file is set, so the camera must return its image
		// through the result intent. The same holds when the directory cannot be created.
		if (sdCard != null) {
			if (FileUtils.createDir(sdCard + "/zhixing/icon")) {
				// The file is named with the current date-time string. The Uri is stored so the
				// request-10 result can crop this file.
				cameraUri = Uri.fromFile(new File(sdCard + "/zhixing/icon", DateUtils.getNowDateTime()));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			} else {
				// cameraUri is cleared so a Uri from an earlier photo is not reused.
				// onActivityResult then takes the Uri from the result intent instead.
				cameraUri = null;
			}
		} else {
			cameraUri = null;
		}
		// Request code 10 sends the result to the camera branch, which starts the crop.
		startActivityForResult(intent, 10);
	}

	/**
	 * <p>
	 * <b>cropImage</b>
	 * </p>
	 * 
	 * 裁剪图片
	 * 
	 * 返回类型：void
	 */
	private void cropImage(Uri uri, int outputX, int outputY) {
		// Sends the image to a crop activity with a 1:1 aspect and the given output size.
		// "return-data" asks for the bitmap in the result extras, and the request-30 branch reads
		// it under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 30);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed pick, photo or crop adds nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 10:
			// The result intent's Uri is used only when no output file was set up; otherwise the
			// prepared file is cropped.
			if (intent != null && cameraUri == null) {
				cameraUri = intent.getData();
			}
			if (cameraUri != null) {
				// The crop is 200x200, and its result arrives as request 30.
				cropImage(cameraUri, 200, 200);
			}

			break;
		case 20:
			// The picked image is decoded, scaled to 200x200 and shown. Its file path for upload
			// is then looked up through MediaStore.
			Uri selectedImage = intent.getData();
			ContentResolver cr = this.getContentResolver();
			Bitmap bitmap;
			try {
				InputStream in = cr.openInputStream(selectedImage);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				bitmap = BitmapUtils.scaleBitmap(bitmap, 200, 200);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				ImageView thumbnail = new ImageView(getApplicationContext());
				// Each thumbnail is 120x120 px with 10 px margins on the left and right.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
				params.setMargins(10, 0, 10, 0);
				thumbnail.setLayoutParams(params);
				// Inserted at index 0, so the newest image comes first.
				imageContainer.addView(thumbnail, 0);
				// Once the container holds four children, the child at index 3 is hidden. Since
				// new thumbnails go in at index 0, that is the child pushed furthest back.
				if (imageContainer.getChildCount() == 4) {
					imageContainer.getChildAt(3).setVisibility(View.GONE);
				}
				thumbnail.setImageBitmap(bitmap);
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				// The first row's DATA column gives the file path that is stored in imagePaths.
				Cursor c = this.managedQuery(selectedImage, filePathColumns, null, null, null);
				int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				c.moveToFirst();
				String imagePath = c.getString(columnIndex);
				imagePaths.add(imagePath);

			} catch (IOException e) {
				// An IOException can come only from opening or closing the stream, and both happen
				// before the thumbnail is added. A failed read therefore leaves both the screen
				// and imagePaths unchanged.
				e.printStackTrace();
			}
			break;
		case 30:
			// A crop that returns no result intent adds nothing.
			if (intent == null) {
				break;
			}
			Uri uri = intent.getData();
			if (uri != null) {
				// If the crop returned a Uri, the file at its path is loaded at 200x200. Otherwise
				// the bitmap in the "data" extra is scaled to that size.
				pickedBitmap = BitmapUtils.loadScaledBitmap(uri.getPath(), 200, 200);
			} else {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					pickedBitmap = (Bitmap) extras.get("data");
					pickedBitmap = BitmapUtils.scaleBitmap(pickedBitmap, 200, 200);
					ByteArrayOutputStream out2 = new ByteArrayOutputStream();
					pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out2);
				}
			}
			if (pickedBitmap != null) {
				ImageView thumbnail = new ImageView(getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
				params.setMargins(10, 0, 10, 0);
				thumbnail.setLayoutParams(params);
				imageContainer.addView(thumbnail, 0);
				thumbnail.setImageBitmap(pickedBitmap);
				String sdCard = FileUtils.getExternalStoragePath();
				if (imageContainer.getChildCount() == 4) {
					imageContainer.getChildAt(3).setVisibility(View.GONE);
				}
				// The cropped image is saved under the same external directory used for camera
				// photos, named with the current date-time. Its path is recorded only if saving
				// succeeds, so without external storage the thumbnail still shows but the image is
				// never uploaded.
				if (sdCard != null) {

					String imagePath = sdCard + "/zhixing/icon" + "/" + DateUtils.getNowDateTime();
					boolean save = FileUtils.saveBitmap(imagePath, pickedBitmap);
					if (save) {
						imagePaths.add(imagePath);
					}
				}
			}
			break;
		}
	}

	/**
	 * <p>
	 * <b>isInputValid</b>
	 * </p>
	 * 
	 * 判断字符串是否为空
	 * 
	 * @param title
	 * @param content
	 * @return Boolean
	 */
	private boolean isInputValid(String title, String content) {
		return !StringUtils.isEmpty(title) && !StringUtils.isEmpty(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_post_add_one:
			// Four children means the limit is reached. A toast is shown and the index-3 child is
			// hidden again instead of opening the dialog.
			if (imageContainer.getChildCount() == 4) {
				showToast(getResources().getString(R.string.post_check_picture));
				imageContainer.getChildAt(3).setVisibility(View.GONE);
			} else {
				showPhotoDialog();
			}
			break;
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.title_menu:
			title = titleEdit.getText().toString().trim();
			content = contentEdit.getText().toString().trim();
			// Both fields are trimmed before this check.
			if (isInputValid(title, content)) {
				if (imagePaths.isEmpty()) {
					// When there are no images, an empty string, not null, is passed as the image
					// value.
					submitPost(title, content, "");
				} else {
					ArrayList base64Images = new ArrayList();
					// Each path is reloaded, scaled to 200x200 and Base64-encoded, so base64Images
					// keeps the same order as imagePaths.
					for (int i = 0; i < imagePaths.size(); i++) {
						Bitmap picture = BitmapUtils.loadScaledBitmap((String) imagePaths.get(i), 200, 200);
						base64Images.add(BitmapUtils.bitmapToBase64(picture));
					}
					// On this path there is no saveConsult call and no waiting indicator; only the
					// upload request is sent, with InteractivePostCallback.
					ApiClient.uploadImages(base64Images, ".png", new InteractivePostCallback(this));
				}
			}else{
				showToast(getResources().getString(R.string.no_content));
			}
			break;
		}
	}
}
