/*
 * Collects an appointment with a tax department for the next day: a department, a time slot and a
 * written reason. onFirstResume shows a waiting state and, for a logged-in user, requests
 * tomorrow's office data with AppointmentDetailCallback. handleMessage reacts by code: 10001 shows
 * the office name and loads its comma-separated department names into the picker list, 10002 puts
 * a timeout text on the department button, 100003 opens AffairWaitingActivity and closes this
 * screen, and 100004 shows a failure toast. The submit button turns the chosen date and slot into
 * millisecond times and sends them only when a reason was entered.
 */
package com.solvifen.tax.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.util.StringUtils;

import java.util.ArrayList;

/**
 * 填写预约信息界面
 */
public class AppointmentInputActivity extends BaseActivity {
	Button wantButton;
	RevenueModel hallInfo = new RevenueModel();
	TextView chosenTimeText;
	AlertDialog dialog;
	private TextView whoText;
	private Button dateButton;
	Button departmentButton;
	private EditText reasonEdit;
	/**
	 * Filled from hallInfo.deptnames when message 10001 arrives. Entries are appended and never
	 * cleared, so each 10001 message adds the full list again.
	 */
	public ArrayList departments = new ArrayList();
	ArrayList timeSlots = new ArrayList();
	private String reason;
	private String departmentName;
	private String startTime;
	private String endTime;
	/**
	 * Holds the start and end halves of the chosen slot, such as "10:00" and "11:00" from "10:00
	 * -- 11:00".
	 */
	private String[] timeParts;
	private long startMillis;
	private long endMillis;
	/**
	 * Sent as the "num" extra to the waiting screen; this class never assigns it.
	 */
	private String extraText;
	
	private void initData() {
		timeSlots.add("09:00 -- 10:00");
		timeSlots.add("10:00 -- 11:00");
		timeSlots.add("11:00 -- 12:00");
		timeSlots.add("14:00 -- 15:00");
		timeSlots.add("15:00 -- 16:00");
		// Index 1 preselects "10:00 -- 11:00", and the date shows tomorrow.
		chosenTimeText.setText((CharSequence) timeSlots.get(1));
		dateButton.setText(DateUtils.getTomorrowDate());
	}
	
	private void initViews() {
		chosenTimeText = (TextView) findViewById(R.id.tv_appoint_choice_time);
		departmentButton = (Button) findViewById(R.id.btn_app_tax_department);
		wantButton = (Button) findViewById(R.id.btn_appoint_i_want);
		whoText = (TextView) findViewById(R.id.tv_appoint_input_obj_who);
		dateButton = (Button) findViewById(R.id.btn_affair_date);
		reasonEdit = (EditText) findViewById(R.id.et_appoint_why_content);
		chosenTimeText.setOnClickListener(this);
		departmentButton.setOnClickListener(this);
		wantButton.setOnClickListener(this);
		initTitle(this.getResources().getString(R.string.tax_hall_make), null);
	}

	private void queryDepartments() {
		if (currentUser != null) {
			long time = DateUtils.parseDateToMillis(DateUtils.getTomorrowDate());
			ApiClient.getRelationRevenue(currentUser.id, time,
					new AppointmentDetailCallback(this));
		}
	}

	private boolean isReasonFilled() {
		// A reason made only of spaces counts as empty, because onClick trims the text before
		// storing it here.
		return !StringUtils.isEmpty(reason);
	}

	/**
	 * Assumes currentUser is non-null. The end time goes before the start time. "2" marks this kind of
	 * appointment; AppointHallActivity sends "1".
	 */
	private void submitAppointment() {
		ApiClient.updateBespeak(currentUser.id, reason, departmentName, endMillis,
				startMillis, "2", new AppointmentCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.btn_app_tax_department:
			dialog = DialogUtils.showPickerDialog(this, getResources()
					.getString(R.string.appointment_depart_choice),
					departments, new AppointmentDepartmentPickListener(this));
			break;
		case R.id.tv_appoint_choice_time:
			dialog = DialogUtils.showPickerDialog(this, getResources()
					.getString(R.string.choice_time), timeSlots,
					new AppointmentTimeSlotPickListener(this));
			break;
		case R.id.btn_appoint_i_want:
			reason = reasonEdit.getText().toString().trim();
			// The button label is passed to ApiClient.updateBespeak as the department, so whatever
			// the button shows at tap time is what gets sent; by default that is the first
			// department.
			departmentName = departmentButton.getText().toString().trim();
			timeParts = chosenTimeText.getText().toString().trim()
					.split(" -- ");
			startTime = dateButton.getText().toString().trim()
					.concat(timeParts[0]);
			endTime = dateButton.getText().toString().trim()
					.concat(timeParts[1]);
			// The times are parsed before the reason check, so they are computed even when nothing
			// is sent.
			startMillis = DateUtils.parseDateTime(startTime);
			endMillis = DateUtils.parseDateTime(endTime);
			if (isReasonFilled())
				submitAppointment();
			else
				showToast(getResources().getString(R.string.app_speak_why));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_input);
		initViews();
		initData();
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		showWaiting();
		queryDepartments();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001:
			whoText.setText(hallInfo.name);
			// For example, deptnames "A,B" adds A and B to departments and sets the button to A.
			String[] departArray = hallInfo.deptnames.split(",");
			for (int index = 0; index < departArray.length; index++)
				departments.add(departArray[index]);
			departmentButton.setText(departArray[0]);
			break;
		case 100003:
			Intent intent = new Intent(this, AffairWaitingActivity.class);
			intent.putExtra("address", hallInfo.address);
			intent.putExtra("taxName", hallInfo.name);
			intent.putExtra("timeDate", dateButton.getText().toString().trim());
			intent.putExtra("time", chosenTimeText.getText().toString().trim());
			intent.putExtra("affair", reasonEdit.getText().toString().trim());
			intent.putExtra("num", extraText);
			startActivity(intent);
			finish();
			break;
		case 100004:
			showToast(getResources().getString(R.string.error_fail));
			break;
		case 10002:
			departmentButton.setText(getResources().getString(
					R.string.error_timeout));
			// Re-enabling the button lets the user tap it again after a timeout.
			departmentButton.setEnabled(true);
			break;
		}
	}
}
