/*
 * Shows a list of strings as one-text rows, reusing each inflated row through a BillViewHolder
 * stored in the row's tag. Each bind attaches a CheckClickListener that flips the adapter's single
 * checked flag and swaps the check drawable on the row that was clicked, so every row reads and
 * writes the same flag.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvifen.tax.R;

import java.util.List;

public class BillAdapter extends BaseAdapter {

	Context context;
	private List items;
	/**
	 * Read and flipped by CheckClickListener; it starts true, so the first click on any row shows
	 * check_on.
	 */
	boolean checked = true;

	public BillAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Casts the element, so items must hold only Strings; a position outside the list throws.
	 */
	public String getBill(int position) {
		return (String) items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data exists.
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder holder;
		if (convertView == null) {
			holder = new BillViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bill_list, null);
			holder.billView = (TextView) convertView
					.findViewById(R.id.tv_bill);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		// Only the text is rewritten, so a recycled row keeps whatever check drawable an earlier
		// click put on it.
		holder.billView.setText((CharSequence) items.get(position));
		// A new listener is set on every bind and replaces the one from an earlier binding of this
		// reused view.
		holder.billView.setOnClickListener(new CheckClickListener(this));
		return convertView;
	}
}
