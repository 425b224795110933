/*
 * Opens TaxPosalDetailActivity for the tapped proposal, forwarding the list's type, title and menu
 * names, a typeId of 0 and the Consult at that row.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProposalItemClickListener implements AdapterView.OnItemClickListener
{
    ProposalItemClickListener(final TaxProposalActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxProposalActivity activity;
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final Intent intent = new Intent(activity, TaxPosalDetailActivity.class);
        intent.putExtra("type", activity.type);
        intent.putExtra("titleName", activity.titleName);
        intent.putExtra("menuName", activity.menuName);
        intent.putExtra("typeId", 0);
        // 列表带有下拉刷新头部，位置需减一
        intent.putExtra("consult", activity.adapter.getProposal(position-1));
        activity.startActivity(intent);
    }
}
