/*
 * Receives callbacks from the Baidu push service; only binding and notification taps do any work.
 * On bind, the push channel id is sent to the server for the user who was current when this
 * receiver was built. On a tapped notification, every activity on the app's stack is finished and
 * the splash screen is started in a new task. Before that, if the title matches a given string
 * resource, the stored user type is updated. The other callbacks are empty.
 */
package com.solvifen.tax.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.solvifen.tax.R;
import com.solvifen.tax.activity.SplashActivity;
import com.solvifen.tax.base.ActivityStack;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;

import java.util.List;

public class PushMsgReceiver extends PushMessageReceiver {

	
	/**
	 * Read once in the constructor, so the callbacks do not see a login or logout that happens
	 * after the receiver is built.
	 */
	Account account = null;

	public PushMsgReceiver(){
		account = UserDao.getCurrentUser();
	}
	
	
	@Override
	public void onBind(Context context, int errorCode, String appId,String userId, String channelId, String requestId) {

		// 将推送通道ID上报到服务器
		if(account!=null){
			ApiClient.updatePushChannel(account.id,channelId,null,null);
		}

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {

	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {


	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {

		try {

			Intent intent = new Intent(context,SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(!"".equals(title)&&title!=null){
				if(context.getResources().getString(R.string.notifa_sure_message).equals(title)){
					if(account!=null){
						UserDao.updateType(account.phone, "5");
					}
				}
			}
			// The stack is finished before the splash screen starts, so the app comes back through
			// its entry screen instead of returning to pages that were left open.
			ActivityStack.finishAll();
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}
}
