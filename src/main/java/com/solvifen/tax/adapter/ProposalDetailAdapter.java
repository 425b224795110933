/*
 * Binds a thread of Consult items to one row layout. The first row is the opening entry and shows
 * its user's nickname and the count view. Each later row shows the item's own nickName field and
 * hides the count. Each row loads an avatar from the item's user.icon with the default head image
 * options.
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
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProposalDetailAdapter extends BaseAdapter {
    /**
     * This context is used only to get the LayoutInflater for new rows.
     */
    Context context;
    /**
     * Shared singleton loader that fills the avatar views.
     */
    ImageLoader imageLoader;

    public ProposalDetailAdapter(Context context) {
        super();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Stays null until setProposals; getCount reports 0 until then.
     */
    List proposals = null;

    /**
     * Requires setProposals to have been called and position to be below getCount().
     */
    public Consult getProposal(int position) {
        return (Consult) proposals.get(position);
    }

    /**
     * Keeps the caller's list reference and refreshes; passing null empties the list.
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

    /**
     * Two view types are declared, but getItemViewType below returns BaseAdapter's default of 0
     * for every position, so all rows share one pool and one holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The result is 0 for every position, so a row recycled from position 0 can be reused for
        // any other row.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProposalDetailViewHolder holder = null;

        // A new row inflates the layout once and keeps its holder as the tag.
        if (convertView == null) {
            holder = new ProposalDetailViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_posal_detail, null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_pro_default_avatar);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_pro_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pro_time);
            holder.usernameView = (TextView) convertView.findViewById(R.id.tv_pro_username);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_pro_count);

            convertView.setTag(holder);
        } else {
            holder = (ProposalDetailViewHolder) convertView.getTag();
        }

        // Row 0 takes its name from user.nickname and shows countView. Later rows use nickName
        // instead and hide countView.
        if (position == 0) {
            holder.contentView.setText(((Consult) proposals.get(position)).context);
            holder.timeView.setText(DateUtils.formatRelativeTime(((Consult) proposals.get(position)).addTime));
            holder.usernameView.setText(((Consult) proposals.get(position)).user.nickname);
            // countView is set on every bind because a recycled row may carry the visibility left
            // by another position.
            holder.countView.setVisibility(View.VISIBLE);
            // The avatar path is the fixed image host prefix joined with user.icon, and it is the
            // same in both branches.
            imageLoader.displayImage("http://images.example:8191/tax-imgs/" + ((Consult) proposals.get(position)).user.icon, holder.avatarView,
                    MyApplication.defaultHeadOptions);
        } else {
            holder.contentView.setText(((Consult) proposals.get(position)).context);
            holder.timeView.setText(DateUtils.formatRelativeTime(((Consult) proposals.get(position)).addTime));
            // Later rows use the item's nickName field, not user.nickname.
            holder.usernameView.setText(((Consult) proposals.get(position)).nickName);
            holder.countView.setVisibility(View.GONE);
            imageLoader.displayImage("http://images.example:8191/tax-imgs/" + ((Consult) proposals.get(position)).user.icon, holder.avatarView,
                    MyApplication.defaultHeadOptions);
        }

        return convertView;
    }

}
