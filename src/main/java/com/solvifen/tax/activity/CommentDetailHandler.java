package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;

/**
 * Applies list results and post outcomes to the comment detail screen.
 */
class CommentDetailHandler extends Handler {
	final TaxCommentDetialActivity activity;

	CommentDetailHandler(TaxCommentDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList<Consult> items;
		switch (msg.what) {
		case 1:// 初始获取的数据
			items = null;
			if (msg.obj != null) {
				items = (ArrayList<Consult>) msg.obj;
				// The consult's own entry is put first, in the list passed in. The count below
				// includes it, so the no-data toast only shows when obj is null.
				items.add(0, activity.consult);
				activity.commentAdapter.setComments(items);
			}
			int count = (items == null) ? 0 : items.size();
			if (count == 0)
				activity.showToast(R.string.no_data);
			// If fewer than 10 comments arrive, that page is treated as the last. For example, 9
			// comments plus the user entry make 10 and turn load-more off.
			activity.listView.setPullLoadEnable(count > 10);
			activity.stopListRefreshing();
			break;
		case 2:// 加载更多的数据
			items = null;
			if (msg.obj != null) {
				items = (ArrayList<Consult>) msg.obj;
				activity.commentAdapter.addComments(items);
			}
			int c = (items == null) ? 0 : items.size();
			if (c == 0)
				activity.showToast(R.string.no_data);
			activity.listView.setPullLoadEnable(c >= 10);
			activity.stopListRefreshing();
			break;
		case 3:// 停止刷新
			activity.stopListRefreshing();
			break;

		// This reloads the first page but does not stop refreshing itself.
		case 111:
			activity.loadPage(1);
			activity.showToast(activity.getResources().getString(
					R.string.post_step_on));
			break;
		case 222:
			activity.loadPage(1);
			activity.stopListRefreshing();
			activity.showToast(activity.getResources().getString(
					R.string.post_praise_al));
			break;
		case 333:
			activity.showToast((String) msg.obj);
			activity.stopListRefreshing();
			break;
		case 444:
			activity.stopListRefreshing();
			activity.showToast(activity.getResources().getString(
					R.string.report_real));
			break;
		// CommentListCallback sends 4 just before 3 when a response has a code other than 9999.
		case 4:
			activity.stopListRefreshing();
			activity.showToast(activity.getResources().getString(
					R.string.no_comment));
			break;
		}
	}
}
