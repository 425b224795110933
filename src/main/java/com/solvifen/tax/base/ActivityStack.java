/*
 * Keeps a static, process-wide list of live activities. The base activities push themselves in
 * onCreate and remove themselves in onDestroy, so code can finish all of them or every instance of
 * one class.
 */
package com.solvifen.tax.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity管理
 */
public class ActivityStack {

	@SuppressWarnings("rawtypes")
	private static Stack activities = new Stack();

	/**
	 * 在应用中增加一个activity
	 */
	public static void push(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 在应用中删除一个activity
	 */
	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 结束当前创建的所有Activity
	 */
	public static void finishAll() {
		for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();) {
			Activity activity = iterator.next();
            activity.finish();
		}
		activities.clear();
	}

	/**
	 * 结束指定类型的activity
	 */
	public static void finishActivity(Class activityClass) {
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			Activity activity = (Activity) iterator.next();
			// Entries are not removed here; each one leaves when its finished activity's onDestroy
			// calls remove.
			if (activity.getClass().equals(activityClass))
				activity.finish();
		}
	}
}
