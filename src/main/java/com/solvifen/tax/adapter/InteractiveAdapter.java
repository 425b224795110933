/*
 * Binds Consult records to rows that show a title, body text, nickname and a relative time from
 * DateUtils. setItems replaces the backing list and addItems appends to it, and both call
 * notifyDataSetChanged so the list redraws. Rows reuse their inflated layout through an
 * InteractiveViewHolder kept in the view's tag.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractiveAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ImageLoader imageLoader;

	public InteractiveAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * items must hold Consult objects; any other type throws ClassCastException.
	 */
	public Consult getCommunication(int position) {
		return (Consult) items.get(position);
	}

	/**
	 * Keeps the caller's list itself, so later addItems calls append into that same list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input returns before notifying, so no redraw happens.
	 */
	public void addItems(ArrayList items) {
		if (items == null || items.size() == 0) {
			return;
		}
		// Creates the list on first use when addItems is called before any setItems.
		if (this.items == null) {
			this.items = new ArrayList();
		}
		// Each element is cast while iterating, so a non-Consult throws partway through and leaves
		// the earlier elements already appended.
		for (Consult consult : (ArrayList<Consult>) items) {
			this.items.add(consult);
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
		return getCommunication(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InteractiveViewHolder holder;
		if (convertView == null) {
			holder = new InteractiveViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tax_interactive_communication, null);
			holder.communicationView = (TextView) convertView
					.findViewById(R.id.tv_interactive_communication);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_interactive_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_interactive_time);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_interactive_user_name);
			convertView.setTag(holder);
		} else {
			holder = (InteractiveViewHolder) convertView.getTag();
		}
		// Every text comes from the Consult at this position; its context field holds the body
		// text.
		holder.communicationView.setText(((Consult) items.get(position)).title);
		holder.contentView.setText(((Consult) items.get(position)).context);
		holder.userNameView.setText(((Consult) items.get(position)).nickName);
		// addTime becomes a relative label through DateUtils.formatRelativeTime.
		holder.timeView.setText(DateUtils
				.formatRelativeTime(((Consult) items.get(position)).addTime));
		return convertView;
	}
}
