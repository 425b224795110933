/*
 * Receives the selected item's text once a picker's scrolling settles.
 */
package com.solvifen.tax.view;

public interface OnItemSelectListener {
		void onItemSelected(String text);
}
