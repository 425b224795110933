/*
 * Callback that ClassificationPopup calls once for each scope pick, just before it dismisses
 * itself.
 */
package com.solvifen.tax.view;

/**
 * Told which scope row was picked in ClassificationPopup, and whether the first type row was selected.
 */
public interface PageChangeListener {
    void onPageChanged(int page, boolean firstTypeSelected);
}
