/*
 * Applies list results to TaxGuideItemActivity. What 1 replaces the adapter's items, what 2
 * appends a further page and what 3 only ends the refresh; other values are ignored.
 */
package com.solvifen.tax.activity;

import android.os.Handler;
import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;

class GuideItemHandler extends Handler {
	final TaxGuideItemActivity activity;

	GuideItemHandler(TaxGuideItemActivity activity) {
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
				activity.adapter.setItems(items);
			}
			// A null obj counts as 0 items and triggers the no-data toast.
			int count = (items == null) ? 0 : items.size();
			if (count == 0)
				activity.showToast(R.string.no_data);
			// Load-more stays on only for a full page: 10 items turn it on and 9 turn it off.
			activity.listView.setPullLoadEnable(count >= 10);
			activity.finishRefresh();
			break;
		case 2:// 加载更多的数据
			items = null;
			if (msg.obj != null) {
				items = (ArrayList<Consult>) msg.obj;
				activity.adapter.addItems(items);
			}
			int c = (items == null) ? 0 : items.size();
			if (c == 0)
				activity.showToast(R.string.no_data);
			activity.listView.setPullLoadEnable(c >= 10);
			activity.finishRefresh();
			break;
		case 3:// 停止刷新
			activity.finishRefresh();
			break;
		}
	}
}
