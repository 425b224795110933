/*
 * Books a time at the tax service desk for the next day. onCreate builds the views and fills the
 * fixed time slots and business types. onFirstResume shows a waiting state and, for a logged-in
 * user, requests tomorrow's office data. handleMessage reacts by code: 10001 shows the office name
 * and remaining count from hallInfo, 100003 opens AppointmentSuccessActivity with the booking
 * details and closes this screen, and 100004 shows a failure toast. The submit button joins the
 * business items held in thingsLayout, converts the chosen slot to milliseconds and calls
 * submitAppointment.
 */
package com.solvifen.tax.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.DialogUtils;
import com.solvifen.tax.view.ThingItemView;

import java.util.ArrayList;

/**
 * 预约吧台和导税界面
 */
public class AppointHallActivity extends BaseActivity {

	ThingItemView thingView;
	/**
	 * handleMessage reads the name, remaining count and address from this object; this class never
	 * assigns its fields itself.
	 */
	RevenueModel hallInfo = new RevenueModel();
	AlertDialog dialog;
	private TextView whoText;
	private Button dateButton;
	Button timeChoiceButton;
	private Button addThingButton;
	private Button wantHallButton;
	private TextView littleNumText;
	LinearLayout thingsLayout;
	/**
	 * Each entry has the form "HH:mm -- HH:mm", and the submit handler splits on " -- " to get the
	 * start and end.
	 */
	ArrayList timeSlots = new ArrayList();
	ArrayList thingChoices = new ArrayList();
	private String startTime;
	private String endTime;
	private long startMillis;
	private long endMillis;
	private String thingNames;
	/**
	 * Sent as the "num" int extra on success; this class never assigns it, so it holds whatever
	 * was set from outside or 0.
	 */
	int num;

	private void initData() {
		timeSlots.add("09:00 -- 10:00");
		timeSlots.add("10:00 -- 11:00");
		timeSlots.add("11:00 -- 12:00");
		timeSlots.add("14:00 -- 15:00");
		timeSlots.add("15:00 -- 16:00");

		thingChoices.add("纳税申报");
		thingChoices.add("税务登记");
		thingChoices.add("发票业务");
		thingChoices.add("其它业务");

		// Index 1 preselects "10:00 -- 11:00", and the date button starts at tomorrow's date from
		// DateUtils.
		timeChoiceButton.setText((CharSequence) timeSlots.get(1));
		dateButton.setText(DateUtils.getTomorrowDate());
	}

	private void initViews() {
		dateButton = (Button) findViewById(R.id.btn_hall_date);
		timeChoiceButton = (Button) findViewById(R.id.btn_hall_choice_time);

		addThingButton = (Button) findViewById(R.id.btn_add_business);
		wantHallButton = (Button) findViewById(R.id.btn_appoint_i_want_hall);
		whoText = (TextView) findViewById(R.id.tv_appoint_obj_who);
		littleNumText = (TextView) findViewById(R.id.tv_appoint_little_num);
		thingsLayout = (LinearLayout) findViewById(R.id.ll_add_things);

		timeChoiceButton.setOnClickListener(this);
		addThingButton.setOnClickListener(this);
		wantHallButton.setOnClickListener(this);
	}

	/**
	 * Nothing is requested without a logged-in account, so hallInfo stays empty.
	 */
	private void queryHalls() {
		if (currentUser != null) {
			long time = DateUtils
					.parseDateToMillis(DateUtils.getTomorrowDate());
			ApiClient.getRelationRevenue(currentUser.id, time,
					new AppointDetailCallback(this));
		}
	}

	/**
	 * Assumes currentUser is non-null. The end time goes before the start time in the argument list.
	 * "1" marks this kind of appointment; AppointmentInputActivity sends "2".
	 */
	private void submitAppointment() {
		ApiClient.updateBespeak(currentUser.id, thingNames, null, endMillis,
				startMillis, "1", new AppointCountCallback(this));
	}

	/**
	 * The add-business button only opens a picker while no picker is showing.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		showWaiting();
		queryHalls();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001:

			whoText.setText(hallInfo.name);

			littleNumText.setText(hallInfo.remaining);

			break;

		case 100003:

			Intent intent = new Intent(this, AppointmentSuccessActivity.class);
			intent.putExtra("address", hallInfo.address);
			intent.putExtra("taxName", hallInfo.name);
			// The date and time extras come from the button labels, so the success screen shows
			// exactly the text the user picked.
			intent.putExtra("timeDate", dateButton.getText().toString().trim());
			intent.putExtra("time", timeChoiceButton.getText().toString()
					.trim());
			intent.putExtra("affair", thingNames);
			intent.putExtra("num", num);
			startActivity(intent);
			// finish removes the booking form from the back stack, so pressing Back on the success
			// screen skips it.
			finish();

			break;
		case 100004:
			showToast(getResources().getString(R.string.error_fail));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_business:
			if (dialog == null || !dialog.isShowing())
				dialog = DialogUtils.showPickerDialog(this, getResources()
						.getString(R.string.appointment_thing_choice),
						thingChoices, new AppointThingClickListener(this));
			break;
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.btn_hall_choice_time:
			// The time picker opens without the is-showing check used for business items, and it
			// overwrites the dialog reference.
			dialog = DialogUtils.showPickerDialog(this, getResources()
					.getString(R.string.choice_time), timeSlots,
					new AppointTimeTextClickListener(this));
			break;
		case R.id.btn_appoint_i_want_hall:
			// With no business items, a toast asks for a choice and nothing is sent.
			if (thingsLayout.getChildCount() > 0) {
				for (int index = 0; index < thingsLayout.getChildCount(); index++) {
					// Every child of thingsLayout is cast to ThingItemView, so only views of that
					// type may be added to it.
					ThingItemView itemView = (ThingItemView) thingsLayout
							.getChildAt(index);
					if (index == 0) {
						// Names are joined with commas: items 纳税申报 and 发票业务 give "纳税申报,发票业务".
						// Index 0 resets the field, so text from an earlier submit does not carry
						// over.
						thingNames = itemView.getThingName();
					} else {
						thingNames += ("," + itemView.getThingName());
					}
				}
				// "10:00 -- 11:00" splits into "10:00" and "11:00", and each part is appended
				// directly to the date text, with no space, before DateUtils parses it.
				String[] times = timeChoiceButton.getText().toString().trim()
						.split(" -- ");
				startTime = dateButton.getText().toString().trim()
						.concat(times[0]);
				endTime = dateButton.getText().toString().trim()
						.concat(times[1]);
				startMillis = DateUtils.parseDateTime(startTime);
				endMillis = DateUtils.parseDateTime(endTime);
				showWaiting();
				submitAppointment();
			} else {
				showToast(getResources().getString(R.string.affair_no_choice));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_hall_service);
		initTitle(getResources().getString(R.string.appointment_service_title), null);
		initViews();
		initData();
	}
}
