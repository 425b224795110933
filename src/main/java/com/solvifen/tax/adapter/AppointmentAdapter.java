/*
 * Feeds a ListView with RevenueModel rows, each showing a name, a time range and a remark line.
 * The list is held by reference: setItems swaps it wholesale, addItems appends in place, and both
 * call notifyDataSetChanged so the list view asks again for getCount and getView. getView inflates
 * item_tax_mine_appointment only when no recycled row is offered, and keeps the three text views
 * in a TextItemHolder stored as the row's tag.
 */
package com.solvifen.tax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;

public class AppointmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements are cast to RevenueModel on every read, so an element of another
     * type fails at that cast. Stays null until setItems or addItems supplies one.
     */
    private ArrayList items;

    public AppointmentAdapter(Context context) {
        this.context = context;
    }

    public RevenueModel getAppointment(int position) {
        return (RevenueModel) items.get(position);
    }

    /**
     * Keeps the caller's list itself, not a copy. Null is allowed and gives a count of zero.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList items) {
        // Null or empty input returns before notifyDataSetChanged, so no redraw happens.
        if (items == null || items.size() == 0) {
            return;
        }

        // Created lazily so appending works even when setItems was never called.
        if (this.items == null) {
            this.items = new ArrayList<RevenueModel>();
        }
        for (int j = 0; j < items.size(); j++) {
            this.items.add(items.get(j));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppointment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextItemHolder holder = null;
        // A recycled row already carries its holder in its tag, so inflation and the findViewById
        // lookups happen only for new rows.
        if (null == convertView) {
            holder = new TextItemHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_tax_mine_appointment, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_mine_at_tax_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_mine_at_tax_time);
            holder.businessView = (TextView) convertView.findViewById(R.id.tv_mine_at_tax_business);
            convertView.setTag(holder);

        } else {
            holder = (TextItemHolder) convertView.getTag();
        }

        holder.nameView.setText(((RevenueModel) items.get(position)).name);
        // The start shows date and minute and the end only hour and minute. They are joined after
        // the time label with " -- " between them.
        String startTime = DateUtils.formatDateMinute(((RevenueModel) items.get(position)).startTime);
        String endTime = DateUtils.formatHourMinute(((RevenueModel) items.get(position)).endTime);
        String time = new StringBuilder(context.getResources().getString(R.string.time)).append(startTime).append(" -- ").append(endTime).toString();
        holder.timeView.setText(time);
        holder.businessView.setText(context.getResources().getString(R.string.business) + ((RevenueModel) items.get(position)).remark);
        
        return convertView;
    }
}
