/*
 * Shows the static feature-introduction layout under a title, and its back button closes the
 * screen.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;

/**
 * 功能简介界面
 */
public class FunctionActivity extends BaseActivity{

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_intro);
		initTitle(this.getResources().getString(R.string.function), null);
	}
	
}
