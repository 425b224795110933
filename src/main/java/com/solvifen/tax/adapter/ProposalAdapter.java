/*
 * Binds Consult items to one row layout that shows the text, the submitter's nickname and a
 * relative time.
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
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout proposal list. With no view type overrides, every recycled row carries a
 * TextItemHolder tag.
 */
public class ProposalAdapter extends BaseAdapter {

    /**
     * This context is used only to get the LayoutInflater for new rows.
     */
    private Context context;

    /**
     * Stays null until setProposals is called, and getCount reports 0 until then.
     */
    private List proposals = null;

    public ProposalAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Requires setProposals to have been called and position to be below getCount().
     */
    public Consult getProposal(int position) {
        return (Consult) proposals.get(position);
    }

    /**
     * Keeps the caller's list itself and refreshes; passing null empties the list.
     */
    public void setProposals(ArrayList proposals) {
        this.proposals = proposals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0.
        return proposals == null || proposals.size() == 0 ? 0 : proposals.size();
    }

    @Override
    public Object getItem(int position) {
        return getProposal(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextItemHolder holder = null;
        if (convertView == null) {
            // The row is inflated once per recycled view, and its holder is kept as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_proposal, null);
            holder = new TextItemHolder(this);
            // The holder field names do not match the view ids. nameView takes the content view,
            // timeView the name view, and businessView the time view.
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_proposal_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_proposal_name);
            holder.businessView = (TextView) convertView.findViewById(R.id.tv_proposal_time);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }

        // Each item's context, user.nickname and formatted addTime fill the three views in that
        // order.
        holder.nameView.setText(((Consult) proposals.get(position)).context);
        holder.timeView.setText(((Consult) proposals.get(position)).user.nickname);// 反馈人姓名
        holder.businessView.setText(DateUtils.formatRelativeTime(((Consult) proposals.get(position)).addTime));// 反馈时间

        return convertView;

    }

}
