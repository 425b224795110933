/*
 * Binds Consult messages to rows with a type icon, title, relative time and body text. setMessages
 * swaps in a whole list and addMessages appends to it, and both call notifyDataSetChanged. getView
 * reuses rows through a MessageViewHolder tag and picks the icon from the icons table by the
 * message's type code.
 */
package com.solvifen.tax.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	Context context;
	private ArrayList messages;
	/**
	 * Indexed from getView, where the type codes map to indexes out of order: "1" uses 0, "2" uses
	 * 2, "3" uses 1 and "4" uses 3.
	 */
	int[] icons = new int[] { R.drawable.appoint_message,
			R.drawable.import_message, R.drawable.pool_message,
			R.drawable.authentication_message };

	public MessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * messages must hold Consult objects, and the position must be in range or the call throws.
	 */
	public Consult getMessage(int position) {
		return (Consult) messages.get(position);
	}

	/**
	 * Null or empty input is ignored with no redraw; otherwise elements are appended in order, and
	 * the list is created on first use.
	 */
	public void addMessages(ArrayList messages) {
		if (messages == null || messages.size() == 0) {
			return;
		}
		if (this.messages == null) {
			this.messages = new ArrayList();
		}
		for (Consult consult : (ArrayList<Consult>) messages) {
			this.messages.add(consult);
		}
		notifyDataSetChanged();
	}

	/**
	 * Stores the caller's list directly; null is allowed and getCount then reports zero rows.
	 */
	public void setMessages(ArrayList messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (messages == null || messages.size() == 0) {
			return 0;
		} else {
			return messages.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated with a null parent, and the lint warning about that is suppressed.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_message);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_push_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_push_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_push_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// The literal is compared on the left, so a null type falls through to the final else. For
		// example, type "3" picks icons[1], the import_message drawable.
		Consult consult = (Consult) messages.get(position);
		// pick the icon by message type
		if ("1".equals(consult.type) && consult.type != null) {
			holder.iconView.setImageResource(icons[0]);
		} else if ("2".equals(consult.type) && consult.type != null) {
			holder.iconView.setImageResource(icons[2]);
		} else if ("3".equals(consult.type) && consult.type != null) {
			holder.iconView.setImageResource(icons[1]);
		} else if ("4".equals(consult.type) && consult.type != null) {
			holder.iconView.setImageResource(icons[3]);
		} else {
			// An unknown or null type clears the icon, so a recycled row does not keep the
			// previous message's icon.
			holder.iconView.setImageDrawable(null);
		}
		holder.titleView.setText(consult.title);
		holder.timeView.setText(DateUtils.formatRelativeTime(consult.addTime));
		holder.contentView.setText(consult.context);
		return convertView;
	}
}
