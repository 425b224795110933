/*
 * Handles a post result. On code 9999 it shows the response's message and returns to a new
 * communication screen. Otherwise it shows data's text, and the post screen stays open.
 */
package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.base.ActivityStack;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class PostResultCallback implements ResponseCallback{

    final TaxInteractivePostActivity activity;

    PostResultCallback(TaxInteractivePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        activity.hideProgress();
        if (result.code == 9999) {
            try {
                // A JSON error in the message skips only the toast; the screen switch still
                // happens.
                activity.showToast(new JSONObject(result.data.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Finishes the old communication screen, starts a fresh one, then
            // closes this post screen.
            ActivityStack.finishActivity(TaxInteractiveCommunicationActivity.class);
            Intent intent = new Intent(activity,TaxInteractiveCommunicationActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.showToast(result.data.toString());
        }

    }
}
