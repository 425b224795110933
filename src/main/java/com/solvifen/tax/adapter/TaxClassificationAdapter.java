/*
 * Shows a list of classification names as one-text rows, reusing inflated rows through a
 * TaxClassificationViewHolder tag. setItems swaps the list and redraws. The checkable flag is only
 * stored and reported by its getter and setter, and getView does not read it.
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

public class TaxClassificationAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Starts true; changing it does not redraw.
	 */
	private boolean checkable = true;

	public TaxClassificationAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Casts the element, so items must hold Strings.
	 */
	public String getClassification(int position) {
		return (String) items.get(position);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public boolean isCheckable() {
		return checkable;
	}

	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getClassification(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxClassificationViewHolder holder;
		if (convertView == null) {
			holder = new TaxClassificationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tax_classification, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_tax_classification);
			convertView.setTag(holder);
		} else {
			holder = (TaxClassificationViewHolder) convertView.getTag();
		}
		// Each element is cast to CharSequence, so a non-text element throws ClassCastException.
		holder.nameView.setText((CharSequence) items.get(position));
		return convertView;
	}
}
