/*
 * Binds Consult news items to rows with a title, a summary and one remote image, loaded by the
 * shared ImageLoader with MyApplication's options. setItems replaces the list and addItems appends
 * to it, and each calls notifyDataSetChanged. Items with flagDeleted show name, context and icon;
 * all others show title, small and the first img entry. The highlight colour applies only to the
 * second kind.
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
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ImageLoader imageLoader;

	/**
	 * Read at bind time; changing it does not redraw by itself.
	 */
	private boolean highlightTitle = false;

	public NewsAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public Consult getNews(int position) {
		return (Consult) items.get(position);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * There is no notifyDataSetChanged here, so visible rows pick up the change only when they are
	 * next bound.
	 */
	public void setHighlightTitle(boolean highlightTitle) {
		this.highlightTitle = highlightTitle;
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
		for (Consult consult : (ArrayList<Consult>) items) {
			this.items.add(consult);
		}
		notifyDataSetChanged();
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
		return getNews(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_listview_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_news_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_news_content);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_news);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// Summary and title are set first, and both are overwritten below when flagDeleted is
		// true.
		holder.contentView.setText(((Consult) items.get(position)).small);
		holder.titleView.setText(((Consult) items.get(position)).title);
		// flagDeleted items use name, context and icon in place of title, small and img.
		if (((Consult) items.get(position)).flagDeleted) {
			holder.titleView.setText(((Consult) items.get(position)).name);
			holder.contentView.setText(((Consult) items.get(position)).context);
			// The URL is the fixed image server prefix followed by the item's icon value.
			imageLoader.displayImage("http://img.example:8191/tax-imgs/"
					+ ((Consult) items.get(position)).icon, holder.imageView,
					MyApplication.noNetImageOptions);
		} else {
			// The title turns blue only when highlighting is on and the item is not flagDeleted.
			if (highlightTitle) {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.blue));
			}
			// Only the first img entry is shown. img must be non-null, and when it is empty no
			// image is requested and the row's image is cleared.
			if (((Consult) items.get(position)).img.size() != 0) {
				imageLoader.displayImage("http://img.example:8191/tax-imgs/"
						+ ((Consult) items.get(position)).img.get(0),
						holder.imageView, MyApplication.noNetImageOptions);
			} else {
				// Cancelling first stops a pending load from an earlier binding of this reused
				// view from filling it later.
				imageLoader.cancelDisplayTask(holder.imageView);
				holder.imageView.setImageDrawable(null);
			}
		}

		return convertView;
	}
}
