/*
 * Leaves the welcome screen for MainActivity. It starts a new MainActivity, closes MainActivity
 * and AboutUsActivity through ActivityStack, then finishes the welcome activity.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;

import com.solvifen.tax.MainActivity;
import com.solvifen.tax.base.ActivityStack;

class WelcomeEnterClickListener implements View.OnClickListener
{
    WelcomeEnterClickListener(final WelcomActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final WelcomActivity activity;
    
    @Override
    public void onClick(final View v)
    {
        final Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        ActivityStack.finishActivity(MainActivity.class);
        ActivityStack.finishActivity(AboutUsActivity.class);
        // The welcome activity finishes itself last, so pressing back from MainActivity does not
        // return here.
        activity.finish();
    }
}
