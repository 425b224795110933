/*
 * Caches the five views of a row for ProposalDetailAdapter.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

import com.solvifen.tax.view.CircleImageView;

class ProposalDetailViewHolder {
    final ProposalDetailAdapter adapter;

    ProposalDetailViewHolder(ProposalDetailAdapter adapter) {
        this.adapter = adapter;
    }

    CircleImageView avatarView;// 头像
    TextView contentView;// 内容
    TextView timeView;// 时间
    TextView usernameView;// 名称
    TextView countView;// 总数
}
