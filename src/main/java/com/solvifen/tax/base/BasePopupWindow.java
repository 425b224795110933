/*
 * Provides a base for popups. The constructor calls init, which makes the window focusable, gives
 * it a background and binds BasePopupKeyListener to the content view so the menu key dismisses it;
 * outside touches are then enabled.
 */
package com.solvifen.tax.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 
 *	弹出框基类
 */

public class BasePopupWindow extends PopupWindow {

	protected View contentView;
	
	public BasePopupWindow( View view, int width, int height) {
		super( view, width, height);
		// Must be set before init, whose bindKeyListener reads it.
		contentView = view;
		init();
        setOutsideTouchable( true);
	}
	
	private void bindKeyListener() {
		contentView.setFocusable( true);
		contentView.setFocusableInTouchMode( true);
		contentView.setOnKeyListener( new BasePopupKeyListener( this));
	}
	
	/**
	 * 释放
	 */
	final void dismissPopup() {
		dismiss();
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		setFocusable( true);
		setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT));
		// The alpha is computed in integer math: 255 * 4 / 25 = 1020 / 25 = 40.
		getBackground().setAlpha( 255 * 4 / 25);
		bindKeyListener();
	}
}
