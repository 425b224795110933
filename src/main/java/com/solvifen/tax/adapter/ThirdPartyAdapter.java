/*
 * Binds Operation records to rows showing a name, company, relative date, labelled address, body
 * text and a remote image. setItems replaces the list and addItems appends to it, and both call
 * notifyDataSetChanged. Rows reuse their inflated layout through a ThirdPartyViewHolder tag, and
 * the shared ImageLoader loads the image with MyApplication.noNetImageOptions.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ImageLoader imageLoader;

	public ThirdPartyAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * items must hold Operation objects; a position out of range throws.
	 */
	public Operation getThirdParty(int position) {
		return (Operation) items.get(position);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored; otherwise items are appended to a list created on first use,
	 * then the view is notified.
	 */
	public void addItems(ArrayList items) {
		if (items == null || items.size() == 0) {
			return;
		}
		if (this.items == null) {
			this.items = new ArrayList();
		}
		// Each element is cast to Operation, so a wrong type throws partway through the append.
		for (Operation operation : (ArrayList<Operation>) items) {
			this.items.add(operation);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list means zero rows.
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getThirdParty(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThirdPartyViewHolder holder;
		if (convertView == null) {
			holder = new ThirdPartyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_three_party, null);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_three_party_address);
			holder.companyNameView = (TextView) convertView
					.findViewById(R.id.tv_three_party_company_name);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_thress_party_content);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_three_party_date);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_three_party_title);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_three);
			convertView.setTag(holder);
		} else {
			holder = (ThirdPartyViewHolder) convertView.getTag();
		}
		// The address text is the tax_thress_address string resource followed directly by the
		// address value, with no separator added.
		holder.addressView.setText(context.getResources().getString(
				R.string.tax_thress_address)
				+ ((Operation) items.get(position)).address);
		holder.companyNameView
				.setText(((Operation) items.get(position)).companyName);
		holder.contentView.setText(((Operation) items.get(position)).context);
		// addTime is shown as a relative label through DateUtils.formatRelativeTime.
		holder.dateView
				.setText(DateUtils.formatRelativeTime(((Operation) items
						.get(position)).addTime));
		// The row heading comes from the name field.
		holder.titleView.setText(((Operation) items.get(position)).name);
		// The image URL is the fixed image server prefix plus the record's image value.
		imageLoader.displayImage("http://img.example:8191/tax-imgs/"+((Operation) items.get(position)).image,
				holder.imageView, MyApplication.noNetImageOptions);
		return convertView;
	}
}
