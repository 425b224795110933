/*
 * Shows update-check results on the handler's thread: 111 opens the update dialog from the
 * fragment's current updateInfo, 222 shows the up-to-date toast, and any other what is ignored.
 */
package com.solvifen.tax.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvifen.tax.R;

class MineHandler extends Handler {
    final MineFragment fragment;

    MineHandler(MineFragment minefragment) {
        super();
        fragment = minefragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                fragment.showUpdateDialog(fragment.updateInfo);
                break;
            case 222:
                Toast.makeText(fragment.getActivity(),
                        fragment.getResources().getString(
                                R.string.check_update_version),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
