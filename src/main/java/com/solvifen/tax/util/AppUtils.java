/*
 * PackageManager helpers that check whether a package name is among the installed packages and
 * read this app's own version code and name. The version methods fall back to 0 or an empty string
 * when the app's package info can't be found.
 */
package com.solvifen.tax.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测某个应用是否安装
 */
public class AppUtils {
	public static boolean isAppInstalled(Context context, String packageName) {
		final PackageManager pm = context.getPackageManager();
		
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<String> strList = new ArrayList<String>();
		if(packages != null){
			for(int i=0;i<packages.size();i++){
				strList.add(packages.get(i).packageName);
			}
		}
		// Exact, case-sensitive match against the collected names; if the manager returns a null
		// list, the result is false.
		return strList.contains(packageName);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
