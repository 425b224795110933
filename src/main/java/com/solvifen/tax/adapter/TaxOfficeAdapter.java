/*
 * Shows TaxMapInfo records as rows with a name, address, phone number and working hours. The list
 * is given at construction and is never replaced by this class. Rows reuse their inflated layout
 * through a TaxOfficeViewHolder tag.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.model.TaxMapInfo;

import java.util.List;

public class TaxOfficeAdapter extends BaseAdapter {

	private Context context;
	private List items;

	/**
	 * The list is kept as given; a null list gives zero rows.
	 */
	public TaxOfficeAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * items must hold TaxMapInfo objects, or the cast throws.
	 */
	public TaxMapInfo getOffice(int position) {
		return (TaxMapInfo) items.get(position);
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
		return getOffice(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxOfficeViewHolder holder;
		if (convertView == null) {
			holder = new TaxOfficeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tax_map_info, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_tax_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_tax_address);
			holder.telView = (TextView) convertView
					.findViewById(R.id.tv_tax_tel);
			holder.workTimeView = (TextView) convertView
					.findViewById(R.id.tv_tax_work_time);
			convertView.setTag(holder);
		} else {
			holder = (TaxOfficeViewHolder) convertView.getTag();
		}
		// The four record fields are each copied into their own text view, read from the same
		// position each time.
		holder.nameView.setText(((TaxMapInfo) items.get(position)).name);
		holder.addressView.setText(((TaxMapInfo) items.get(position)).address);
		holder.workTimeView
				.setText(((TaxMapInfo) items.get(position)).workTime);
		holder.telView.setText(((TaxMapInfo) items.get(position)).tel);
		return convertView;
	}
}
