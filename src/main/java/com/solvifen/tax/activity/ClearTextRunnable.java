/*
 * Empties the reply box of the comment screen; CommentPostCallback runs it on the UI thread after
 * a 9999 result.
 */
package com.solvifen.tax.activity;

class ClearTextRunnable implements Runnable {

	final CommentPostCallback callback;

	ClearTextRunnable(CommentPostCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.replyInput.setText("");
	}
}
