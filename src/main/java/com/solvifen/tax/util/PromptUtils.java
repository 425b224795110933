/*
 * Looks up three fixed message strings from the app resources through the given Context, so the
 * text follows the device's locale.
 */
package com.solvifen.tax.util;

import android.content.Context;

import com.solvifen.tax.R;

public class PromptUtils {

	public static String getStepOnMessage(Context context){
		return context.getResources().getString(R.string.post_step_on);
	}
	
	public static String getPraiseAlreadyMessage(Context context){
		return context.getResources().getString(R.string.post_praise_al);
	}
	
	public static String getReportRealMessage(Context context){
		return context.getResources().getString(R.string.report_real);
	}
}
