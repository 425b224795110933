/*
 * Process-wide application object that holds state shared between screens. It sets up the image
 * loader once at start, and its three DisplayImageOptions give the placeholder and caching choices
 * for avatars, content pictures and slideshow pictures. Its fields hold the logged-in account, the
 * picked consult and the update info, which screens pass along through getInstance. The setters
 * only replace the reference, and none of this state is synchronized.
 */
package com.solvifen.tax;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.model.UserSession;
import com.solvifen.tax.util.FileUtils;

public class MyApplication extends Application {

	/**
	 * Set once per process in attachBaseContext, which runs before onCreate; it is null only
	 * before that call.
	 */
	private static MyApplication instance;

	// 头像
	public static DisplayImageOptions defaultHeadOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar)
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar)
			.cacheInMemory(true).cacheOnDisk(true).build();

	// 内容图片
	public static DisplayImageOptions noNetImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.appmain_subject_1)
			.showImageOnFail(R.drawable.appmain_subject_1)
			.cacheInMemory(true).cacheOnDisk(true).build();

	// 轮播图片
	public static DisplayImageOptions subjectImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.appmain_subject_1)
			.showImageForEmptyUri(R.drawable.appmain_subject_1)
			.showImageOnFail(R.drawable.appmain_subject_1)
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Replaced as a whole by setUserInfo.
	 */
	private Account userInfo;
	private Consult selectedConsult;
	/**
	 * Stored by setUpdateInfo. The splash test reads it by reflection, so renaming the field
	 * breaks that test.
	 */
	private UserSession updateInfo;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set before any receiver of the manifest is built, which reads the stored user.
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(this);
	}

	/**
	 * Creates the icon folder under external storage, and does nothing when FileUtils returns a
	 * null path. onCreate does not call it.
	 */
	public void initPicsDirectory() {
		String path = FileUtils.getExternalStoragePath();
		if (path != null) {
			FileUtils.createDir(path + "/zhixing/icon");
		}
	}

	public void initImageLoader(Context context) {
		// The isInited check lets this run more than once, with only the first call configuring
		// the shared ImageLoader, using its default configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void setUserInfo(Account userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Holds one consult at a time for handing off between screens; each call replaces the previous
	 * one.
	 */
	public void setSelectedConsult(Consult selectedConsult) {
		this.selectedConsult = selectedConsult;
	}

	public Consult getSelectedConsult() {
		return selectedConsult;
	}

	public void setUpdateInfo(UserSession updateInfo) {
		this.updateInfo = updateInfo;
	}
}
