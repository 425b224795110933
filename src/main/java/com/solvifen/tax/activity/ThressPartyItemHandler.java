/*
 * Applies list results to TaxThressPartyItemActivity. Message 1 replaces the adapter's items, 2
 * appends them and 3 only ends the refresh. After 1 or 2 it shows a no-data toast for an empty or
 * null list, and it allows loading more only when the page had at least ten items.
 */
package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Operation;

import java.util.ArrayList;

class ThressPartyItemHandler extends Handler
{
    ThressPartyItemHandler (final TaxThressPartyItemActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxThressPartyItemActivity activity;
    
    @Override
    public void handleMessage(final Message msg)
    {
            switch (msg.what)
            {
                // 刷新
                case 1:
                {
                    ArrayList<Operation> list = null;
                    // A null obj leaves the adapter unchanged and counts as size 0.
                    if (msg.obj != null)
                    {
                        list = (ArrayList<Operation>) msg.obj;
                        activity.adapter.setItems(list);
                    }
                    
                    final int size = list == null?0:list.size();
                    
                    if(size == 0)
                    {
                        activity.showToast(R.string.no_data);
                    }
                    
                    // A result of 10 items enables loading more; 9 disables it.
                    activity.listView.setPullLoadEnable(size >= 10);
                    
                    activity.finishRefresh();
                    break;
                }
                // 加载更多
                case 2:
                {
                    ArrayList<Operation> list = null;
                    if (msg.obj != null)
                    {
                        list = (ArrayList<Operation>) msg.obj;
                        // addItems appends, so earlier pages stay in the adapter; an empty page
                        // adds nothing but still shows the no-data toast.
                        activity.adapter.addItems(list);
                    }
                    
                    final int size = list == null?0:list.size();
                    
                    if(size == 0)
                    {
                        activity.showToast(R.string.no_data);
                    }
                    
                    activity.listView.setPullLoadEnable(size >= 10);
                    
                    // finishRefresh runs on every path, including message 3.
                    activity.finishRefresh();
                    break;
                }
                
                // 加载异常
                case 3:
                {
                    activity.finishRefresh();
                    break;
                }
            }
    }
}
