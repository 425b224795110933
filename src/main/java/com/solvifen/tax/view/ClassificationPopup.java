/*
 * A popup with two lists that share one item-click handler, which tells them apart by the parent's
 * id. A tap in the type list only records its position. A tap in the scope list sends that
 * position and the type test to the PageChangeListener before dismissing. Both lists take raw
 * Lists and wrap them in TaxClassificationAdapter.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.TaxClassificationAdapter;
import com.solvifen.tax.base.BasePopupWindow;

import java.util.List;

/**
 * 分类弹出框: types on the left, scopes on the right. Picking a scope reports it with whether the
 * first type is selected, then closes.
 */
public class ClassificationPopup extends BasePopupWindow implements AdapterView.OnItemClickListener {
    private final PageChangeListener listener;
    /**
     * Starts at 0, so a scope picked before any type tap counts as the first type.
     */
    private int selectedType = 0;

    public ClassificationPopup(Context context, View view, List typeList, List scopeList,
                               int width, int height, PageChangeListener listener) {
        super(view, width, height);
        this.listener = listener;
        ListView typeListView = (ListView) view.findViewById(R.id.lv_tax_type);
        ListView scopeListView = (ListView) view.findViewById(R.id.lv_tax_scope);
        typeListView.setAdapter(new TaxClassificationAdapter(context, typeList));
        scopeListView.setAdapter(new TaxClassificationAdapter(context, scopeList));
        typeListView.setOnItemClickListener(this);
        scopeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any list other than lv_tax_type is treated as the scope list.
        if (parent.getId() == R.id.lv_tax_type) {
            selectedType = position;
        } else {
            // Example: type row 1 and then scope row 3 calls onPageChanged(3, false).
            listener.onPageChanged(position, selectedType == 0);
            dismiss();
        }
    }
}
