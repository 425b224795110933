/*
 * Handles the reply to a comment submission. On code 9999 it clears the input box; otherwise it
 * toasts the returned text. In both cases it reloads the first page with reloadData(activity, 1).
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class CommentSubmitCallback implements ResponseCallback
{
    CommentSubmitCallback(final TaxThressPartyItemNextActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxThressPartyItemNextActivity activity;
    
    @Override
    public void onResponse(final HttpResult result)
    {
        activity.hideProgress();
        
        // 9999 表示请求成功
        if (result.code == 9999)
        {
            // The box is cleared only on success, so a rejected comment stays in it for another
            // try.
            activity.runOnUiThread(new ClearInputRunnable(this));
            TaxThressPartyItemNextActivity.reloadData(activity, 1);
        }
        else
        {
            activity.showToast(result.data.toString());
            TaxThressPartyItemNextActivity.reloadData(activity, 1);
        }
    }
}
