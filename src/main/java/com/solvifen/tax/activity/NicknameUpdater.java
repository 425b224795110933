package com.solvifen.tax.activity;

/**
 * Puts the saved nickname into the activity's nickNameView. It is posted with runOnUiThread, so
 * the change runs on the UI thread.
 */
class NicknameUpdater implements Runnable{
    final NicknameSaveCallback callback;
    private final String nickname;

    NicknameUpdater(NicknameSaveCallback callback, String nickname) {
        this.callback = callback;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        callback.activity.nickNameView.setText(nickname);
    }
}
