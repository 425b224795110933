/*
 * Lets the menu key close a BasePopupWindow from its content view.
 */
package com.solvifen.tax.base;

import android.view.KeyEvent;
import android.view.View;

class BasePopupKeyListener implements android.view.View.OnKeyListener {

    final BasePopupWindow popup;

	BasePopupKeyListener( BasePopupWindow popup) {
	    super();
	    this.popup = popup;
    }

	// The menu key closes the popup; all other keys are consumed.
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the press of the menu key dismisses the popup; its release, like every other key
		// event, returns true and stops there.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			popup.dismissPopup();
			return false;
		} else {
			return true;
		}
	}
}
