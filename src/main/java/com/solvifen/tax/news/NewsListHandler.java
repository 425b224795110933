/*
 * Applies loaded news pages to NewsFragment on the thread whose looper it was created on. Message
 * 1 replaces the list and highlights titles, 2 appends, and 3 only ends the refresh. For 1 and 2,
 * an empty or null page shows a no-data toast.
 */
package com.solvifen.tax.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;

import java.util.ArrayList;

class NewsListHandler extends Handler {

	final NewsFragment owner;

	NewsListHandler(NewsFragment newsFragment) {
		super();
		this.owner = newsFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList<Consult> list = null;
		switch (msg.what) {
		case 1:// 下拉刷新
			if (null != msg.obj) {
				// Unchecked cast; NewsLoadCallback sends an ArrayList<Consult> as obj.
				list = (ArrayList<Consult>) msg.obj;
				owner.adapter.setItems(list);
				owner.adapter.setHighlightTitle(true);
			}
			final int size = null == list ? 0 : list.size();
			if (size == 0) {
				Toast.makeText(owner.getActivity(),
						owner.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT)
						.show();
			}
			// Pull-to-load stays on only when the page held at least 10 items: 10 enables it, and
			// 7 turns it off as a short, final page.
			owner.listView.setPullLoadEnable(size >= 10);
			owner.stopRefresh();
			break;
		case 2:// 上拉加载
			if (null != msg.obj) {
				list = (ArrayList<Consult>) msg.obj;
				owner.adapter.addItems(list);
			}
			int size2 = null == list ? 0 : list.size();
			if (size2 == 0) {
				Toast.makeText(owner.getActivity(),
						owner.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT)
						.show();
			}
			owner.listView.setPullLoadEnable(size2 >= 10);
			owner.stopRefresh();
			break;
		case 3:
			owner.stopRefresh();
			break;
		default:
			break;
		}
	}
}
