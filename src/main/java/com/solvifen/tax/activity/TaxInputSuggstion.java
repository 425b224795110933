/*
 * Collects a contact and a message, then submits them through ApiClient.saveConsult as the current
 * user. The call also passes the type extra supplied by the launching Intent, which provides the
 * title too. The title-bar menu text view is turned into the submit button.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.StringUtils;

/**
 * 意见建议
 * 
 */
public class TaxInputSuggstion extends BaseActivity {

	Intent intent;
	private TextView submitButton;
	private EditText contactEdit;
	private EditText contentEdit;
	String submitText;
	String titleName;
	String menuName;
	String contact;
	private String content;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_suggstion);
		intent = getIntent();
		// The Intent must be stored before initViews runs, because initViews reads its extras.
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		contactEdit = (EditText) findViewById(R.id.et_contact);
		contentEdit = (EditText) findViewById(R.id.et_contact_content);
		titleName = intent.getStringExtra("titleName");
		menuName = intent.getStringExtra("menuName");
		submitText = getResources().getString(R.string.submit);
		type = intent.getStringExtra("type");
		submitButton = (TextView) findViewById(R.id.title_menu);
		submitButton.setText(submitText);
		submitButton.setTextColor(getResources().getColor(R.color.text_green));
		submitButton.setVisibility(View.VISIBLE);
		initTitle(titleName, null);
		submitButton.setOnClickListener(this);
	}

	/**
	 * <p>
	 * <b>isInputValid</b>
	 * </p>
	 * 
	 * 判断字符串是否为空
	 * 
	 * @param contact
	 * @param content
	 * @return Boolean
	 */
	private boolean isInputValid(String contact, String content) {
		// Both values must be non-empty according to StringUtils.isEmpty. The caller trims them
		// first, so input made only of whitespace fails.
		return !StringUtils.isEmpty(contact) && !StringUtils.isEmpty(content);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click, and then the ids below are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.title_menu:
			contact = contactEdit.getText().toString().trim();
			content = contentEdit.getText().toString().trim();
			// If either field is empty, nothing happens: no toast is shown and no request is sent.
			if (isInputValid(contact, content)) {
				// 提交意见建议
				ApiClient.saveConsult(currentUser.id, content, null, contact, type, new SuggestionSubmitCallback(this));
			}
			break;
		}
	}
}
