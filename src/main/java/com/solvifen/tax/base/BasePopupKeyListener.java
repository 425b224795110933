package com.solvifen.tax.base;

import android.view.KeyEvent;
import android.view.View;

class BasePopupKeyListener implements android.view.View.OnKeyListener {

    final BasePopupWindow outer;

	BasePopupKeyListener( BasePopupWindow outer) {
	    super();
	    this.outer = outer;
    }

	// The menu key closes the popup; all other keys are consumed.
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			outer.dismissPopup();
			return false;
		} else {
			return true;
		}
	}
}
