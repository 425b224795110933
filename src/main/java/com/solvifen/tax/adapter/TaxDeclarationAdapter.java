/*
 * Binds Consult declarations to rows with a title and a short summary. setItems replaces the list
 * and addItems appends to it, and both call notifyDataSetChanged. Rows reuse their inflated layout
 * through a TaxDeclarationViewHolder kept in the tag.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;
import java.util.List;

public class TaxDeclarationAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public TaxDeclarationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * items must hold Consult objects; a position out of range throws.
	 */
	public Consult getDeclaration(int position) {
		return (Consult) items.get(position);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input returns early, so no redraw is triggered.
	 */
	public void addItems(ArrayList items) {
		if (items == null || items.size() == 0) {
			return;
		}
		// Creates the list when addItems comes before any setItems.
		if (this.items == null) {
			this.items = new ArrayList();
		}
		// Each element is cast to Consult, so a wrong type throws after the earlier elements have
		// already been added.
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
		return getDeclaration(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxDeclarationViewHolder holder;
		if (convertView == null) {
			holder = new TaxDeclarationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tax_declaration, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_tax_declaration_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_tax_declaration_context);
			convertView.setTag(holder);
		} else {
			holder = (TaxDeclarationViewHolder) convertView.getTag();
		}
		// The summary comes from the small field and the heading from title.
		holder.contentView.setText(((Consult) items.get(position)).small);
		holder.titleView.setText(((Consult) items.get(position)).title);
		return convertView;
	}
}
