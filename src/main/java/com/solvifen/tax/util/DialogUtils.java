/*
 * Builds and shows styled dialogs from layout resources: a confirm prompt, a PickerView selector,
 * a message dialog and a text-input dialog. Each method inflates its layout, binds the texts and
 * the caller's click listener, shows the dialog and returns it so the caller can dismiss it from
 * that listener. The two AlertDialog-based methods set their content view after show() and size
 * the window to its content. The two Dialog-based methods set their content before show() and then
 * stretch the window through setDialogWidth.
 */
package com.solvifen.tax.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

import java.util.ArrayList;

public class DialogUtils {

	@SuppressLint("InflateParams")
	public static AlertDialog showSureDialog(Context context,String title,View.OnClickListener listener){
		
		View view = LayoutInflater.from(context).inflate(R.layout.dia_sure, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		TextView tvTitle = (TextView) view.findViewById(R.id.dia_title_sure);
		TextView tvContent = (TextView) view.findViewById(R.id.dia_content_sure);
		TextView tvSure = (TextView) view.findViewById(R.id.dia_right_sure);
		tvTitle.setText(title);
		// The body text always comes from the not_company string; only the title changes from call
		// to call.
		tvContent.setText(context.getResources().getString(R.string.not_company));
		tvSure.setOnClickListener(listener);
		dialog.show();
		
		// Set after show() because AlertDialog builds its own layout when first shown, which would
		// replace a view set earlier.
		dialog.getWindow().setContentView(view);
		// Clearing this flag lets the dialog window work with the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Touches outside do not close it, so it stays until the listener dismisses it or it is
		// cancelled with back.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		
		return dialog;
		
	}
	
	@SuppressLint("InflateParams")
	public static AlertDialog showPickerDialog(Context context,String title,ArrayList data,View.OnClickListener listener){
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_depart, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		PickerView pickerView = (PickerView) view.findViewById(R.id.pv_time);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dia_depaet_title);
		Button btnSure = (Button) view.findViewById(R.id.btn_sure_date);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle_time);
		// Both buttons share one listener, so the listener has to tell them apart by the clicked
		// view's id.
		btnSure.setOnClickListener(listener);
		btnCancle.setOnClickListener(listener);
		tvTitle.setText(title);
		pickerView.setData(data);
		dialog.show();
		
		dialog.getWindow().setContentView(view);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Unlike the confirm dialog, a touch outside dismisses the picker.
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		
		return dialog;
		
	}
	
	public static Dialog showDialog(Context context, String title,
			String msg, String lefttext, String rightText,
			OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(context,
				R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither back nor outside touches cancel it, so the caller's listener must dismiss the
		// returned dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dia, null);
		TextView tv_title = (TextView) view.findViewById(R.id.dia_title);
		// A null title or null button text hides that view instead of showing empty text, and a
		// hidden button gets no listener.
		if (null == title) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		TextView tv_msg = (TextView) view.findViewById(R.id.dia_content);
		tv_msg.setText(msg);
		TextView tv_left = (TextView) view.findViewById(R.id.dia_left);
		if (null == lefttext) {
			tv_left.setVisibility(View.GONE);
		} else {
			tv_left.setText(lefttext);
			tv_left.setOnClickListener(onClickListener);
		}
		TextView tv_right = (TextView) view.findViewById(R.id.dia_right);
		if (null == rightText) {
			tv_right.setVisibility(View.GONE);
		} else {
			tv_right.setText(rightText);
			tv_right.setOnClickListener(onClickListener);
		}
		dialog.setContentView(view);
		dialog.show();
		setDialogWidth(context, dialog, 0.9f);
		return dialog;
	}

	public static Dialog showInputDialog(Context context, String title,
			String subtitle, String text, String lefttext, String rightText,
			int maxSize, int inputType, OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(context,
				R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dia_input, null);
		TextView tv_title = (TextView) view.findViewById(R.id.dia_title);
		if (null == title) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}

		TextView tv_subtitle = (TextView) view.findViewById(R.id.dia_subtitle);
		if (null == subtitle) {
			tv_subtitle.setVisibility(View.GONE);
		} else {
			tv_subtitle.setText(subtitle);
		}

		EditText et_input = (EditText) view.findViewById(R.id.dia_input);
		// The length filter caps typed and pasted text at maxSize characters, and the prefilled
		// text set below is cut to it too.
		et_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxSize) });
		et_input.setInputType(inputType);
		if (null != text) {
			et_input.setText(text);
			// Puts the cursor after the prefilled text.
			et_input.setSelection(text.length());
		}

		TextView tv_left = (TextView) view.findViewById(R.id.dia_left);
		if (null == lefttext) {
			tv_left.setVisibility(View.GONE);
		} else {
			tv_left.setText(lefttext);
			tv_left.setOnClickListener(onClickListener);
		}
		TextView tv_right = (TextView) view.findViewById(R.id.dia_right);
		if (null == rightText) {
			tv_right.setVisibility(View.GONE);
		} else {
			tv_right.setText(rightText);
			tv_right.setOnClickListener(onClickListener);
		}
		dialog.setContentView(view);
		dialog.show();
		setDialogWidth(context, dialog, 0.9f);
		return dialog;
	}

	/**
	 * Multiplies the display width in pixels by rate and truncates the result to int, so 0.9 on a
	 * 1080-pixel screen gives 972; the height wraps the content.
	 */
	private static void setDialogWidth(Context context, Dialog dialog,
			float rate) {
		Window win = dialog.getWindow();
		LayoutParams lp = win.getAttributes();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		lp.width = (int) (width * rate);
		lp.height = LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
	}
	
}
