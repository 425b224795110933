/*
 * Drives the post detail screen of TaxThressPartyItemNextActivity from handler messages. Codes 1
 * and 2 fill or extend the reply adapter and set whether more can load. Code 3 only ends the
 * refresh. Codes 111 and 222 reload the first page and show a step-on or praise toast, 333 shows a
 * failure text carried in obj, and 444 shows a report toast.
 */
package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Operation;

import java.util.ArrayList;

class ThressPartyItemNextHandler extends Handler
{
    ThressPartyItemNextHandler(final TaxThressPartyItemNextActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxThressPartyItemNextActivity activity;
    
    @Override
    public void handleMessage(final Message msg)
    {
        // list is shared by cases 1 and 2 and stays null when obj is null, which the size checks
        // count as 0.
        ArrayList<Operation> list = null;
        switch (msg.what)
        {
            case 1:
            {
                if (msg.obj != null)
                {
                    list = (ArrayList<Operation>) msg.obj;
                    // 主帖放在回复列表的最前面
                    list.add(0, activity.operation);

                    activity.replyAdapter.setPosts(list);
                }
                
                // After a refresh the post itself is in the list, so 10 replies plus the post
                // make 11 and enable loading more.
                final int size = list == null ? 0 : list.size();
                if (size == 0)
                {
                    activity.showToast(R.string.no_data);
                }
                
                activity.listView.setPullLoadEnable(size > 10);
                
                activity.finishRefresh();
                break;
            }
            case 2:
            {
                if (msg.obj != null)
                {
                    list = (ArrayList<Operation>) msg.obj;
                    // Appended pages do not get the post again, so their size is compared with 10
                    // directly.
                    activity.replyAdapter.addPosts(list);
                }
                
                final int size = list == null ? 0 : list.size();
                if (size == 0)
                {
                    activity.showToast(R.string.no_data);
                }
                
                activity.listView.setPullLoadEnable(size >= 10);
                
                activity.finishRefresh();
                break;
            }
            case 3:
            {
                activity.finishRefresh();
                break;
            }
            
            // 踩
            case 111:
                // Page 1 is reloaded before the toast, so the list is refreshed after a step-on.
                TaxThressPartyItemNextActivity.reloadData(activity, 1);
                activity.showToast(activity.getResources().getString(R.string.post_step_on));
                break;
            
            // 点赞
            case 222:
                TaxThressPartyItemNextActivity.reloadData(activity, 1);
                activity.showToast(activity.getResources().getString(R.string.post_praise_al));
                break;
            
            // 提交失败
            case 333:
            {
                // obj must be a String here; any other type fails the cast.
                activity.showToast((String) msg.obj);
                break;
            }
            
            // 举报
            case 444:{
                activity.showToast(activity.getResources().getString(R.string.report_real));
                break;
            }
        }
    }
}
