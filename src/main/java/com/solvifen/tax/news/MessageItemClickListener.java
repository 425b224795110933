/*
 * Opens the detail screen for a tapped message of type "2" or "3", passing its formatted add time
 * and its content; taps on other types do nothing. Before opening a type "3" message it sends a
 * confirm request for it, and SubscribeCallback handles the reply.
 */
package com.solvifen.tax.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.activity.MessageDetailActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment messagefragment) {
        fragment = messagefragment;
    }

    // 跳转消息详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表带有头部，位置需减一
        if (fragment.adapter.getMessage(position - 1).type.equals("2")
                || fragment.adapter.getMessage(position - 1).type.equals("3")) {
            if (fragment.adapter.getMessage(position - 1).type.equals("3")) {
                // The confirm request does not block, and the detail screen opens whether or not
                // it succeeds.
                ApiClient.confirmMessage(fragment.userInfo.id,
                        fragment.adapter.getMessage(position - 1).id,
                        new SubscribeCallback(this));
            }
            Intent messagedetailIntent = new Intent(
                    fragment.getActivity(), MessageDetailActivity.class);
            // The time is formatted to minutes here, so the detail screen receives a string rather
            // than the raw long.
            messagedetailIntent.putExtra(
                    "time",
                    DateUtils.formatDateMinute(fragment.adapter.getMessage(
                            position - 1).addTime));
            messagedetailIntent.putExtra("content", fragment.adapter
                    .getMessage(position - 1).context);
            fragment.startActivity(messagedetailIntent);
        }
    }
}
