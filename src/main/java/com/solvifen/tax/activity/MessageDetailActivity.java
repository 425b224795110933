/*
 * Detail screen for one message: it sets the title, fills the time and content views from the
 * intent extras, and finishes when the back button reaches its onClick, which overrides the one
 * declared by BaseActivity.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;

/**
 * 消息详情界面: shows the "time" and "content" extras sent by MessageItemClickListener.
 */
public class MessageDetailActivity extends BaseActivity {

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
		setContentView(R.layout.activity_message_detail);
		// Neither extra read next is checked; a missing one yields null, which TextView shows as
		// empty text.
		initTitle(getResources().getString(R.string.message_detail_title), null);
		((TextView) findViewById(R.id.tv_message_detail_time)).setText(getIntent().getStringExtra("time"));
		((TextView) findViewById(R.id.tv_message_detail_content)).setText(getIntent().getStringExtra("content"));
	}

}
