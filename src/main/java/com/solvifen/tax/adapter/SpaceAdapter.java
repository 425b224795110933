/*
 * Binds Consult posts to rows showing the post text, the author's nickname and the author's icon
 * in a CircleImageView. setSpaces replaces the list and notifies the view. Rows reuse their
 * inflated layout through a SpaceViewHolder tag, and the shared ImageLoader fetches the avatar
 * with MyApplication.noNetImageOptions.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SpaceAdapter extends BaseAdapter {

	private Context context;
	private List spaces;
	ImageLoader imageLoader;

	public SpaceAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * spaces must hold Consult objects; a position out of range throws.
	 */
	public Consult getSpace(int position) {
		return (Consult) spaces.get(position);
	}

	/**
	 * Stores the caller's list directly; null gives zero rows.
	 */
	public void setSpaces(ArrayList spaces) {
		this.spaces = spaces;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list means zero rows.
		if (spaces == null || spaces.size() == 0) {
			return 0;
		} else {
			return spaces.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getSpace(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpaceViewHolder holder;
		if (convertView == null) {
			holder = new SpaceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_create_space, null);
			holder.headImage = (CircleImageView) convertView
					.findViewById(R.id.iv_space_head);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_space_content);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_space_name);
			convertView.setTag(holder);
		} else {
			holder = (SpaceViewHolder) convertView.getTag();
		}
		holder.contentView.setText(((Consult) spaces.get(position)).context);
		// Every item needs a non-null user, or binding throws NullPointerException.
		holder.nameView.setText(((Consult) spaces.get(position)).user.nickname);
		// The avatar URL is the fixed image server prefix plus user.icon; the loader binds the new
		// image to the reused view.
		imageLoader.displayImage("http://img.example:8191/tax-imgs/"
				+ ((Consult) spaces.get(position)).user.icon, holder.headImage,
				MyApplication.noNetImageOptions);

		return convertView;
	}
}
