/*
 * Clears the activity's reply input; CommentSubmitCallback runs it through runOnUiThread so the
 * view is changed on the UI thread.
 */
package com.solvifen.tax.activity;

class ClearInputRunnable implements Runnable
{

    final CommentSubmitCallback owner;

    ClearInputRunnable(final CommentSubmitCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.replyInput.setText("");
    }
}
