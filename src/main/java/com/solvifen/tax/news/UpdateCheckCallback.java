/*
 * Parses the update-check reply into the fragment's updateInfo and decides whether an update
 * exists by comparing the reply's "code" with the installed version code. A code of 12 against an
 * installed 11 posts 111, which shows the dialog; 11 or lower posts 222, which shows the
 * up-to-date toast.
 */
package com.solvifen.tax.news;

import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.AppUtils;

class UpdateCheckCallback implements ResponseCallback {
    final MineFragment fragment;

    UpdateCheckCallback(MineFragment minefragment) {
        fragment = minefragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        // Any reply is parsed whatever its result code. If a key is missing or the body is not
        // JSON, only the stack trace is printed and nothing is posted, so neither dialog nor toast
        // appears, and fields set before the failure keep their new values.
        try {
            JSONObject jsonObject = new JSONObject(
                    result.data.toString());
            fragment.updateInfo.setRoleId(jsonObject.getInt("code"));
            fragment.updateInfo
                    .setPassword(jsonObject.getString("content"));
            fragment.updateInfo.setToken(jsonObject.getString("name"));
            fragment.updateInfo.setAccount(jsonObject.getString("url"));
            fragment.updateInfo.setPhone(jsonObject.getString("date"));
            fragment.currentVersionCode = AppUtils.getVersionCode(fragment.getActivity());
            if (fragment.updateInfo.getRoleId() > fragment.currentVersionCode) {
                // 检查到有更新
                fragment.handler.sendEmptyMessage(111);
            } else {
                // 没有新版本
                fragment.handler.sendEmptyMessage(222);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
