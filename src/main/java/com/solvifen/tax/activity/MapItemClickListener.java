/*
 * Starts driving directions to a tapped office's address in a map app when that app's package is
 * installed. Otherwise it opens the package's store page through a market: URI. The address is
 * taken from the adapter at the tapped position, with no offset.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.util.AppUtils;

import java.net.URISyntaxException;

class MapItemClickListener implements AdapterView.OnItemClickListener{

    final TaxMapInfoActivity activity;

    MapItemClickListener(TaxMapInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //目的地坐标可以拉取列表信息

        String address = activity.adapter.getOffice(position).address;

        //如果已经安装了百度地图应用
        if (AppUtils.isAppInstalled(activity, "com.baidu.BaiduMap")) {
            Intent intent = null;
            try {
                // Intent.getIntent parses an intent: URI. Its #Intent part sets the scheme and the
                // package, so the intent is aimed at that package.
                intent = Intent.getIntent("intent://map/direction?"
                        + "origin=&"
                        + "destination="
                        + Uri.encode(address)
                        + "&" +
                        "mode=driving&"
                        + "region="
                        + "&" +
                        "src=yourCompanyName|\u7a0e\u52a1\u5b9d"
                        + "#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, so the tap does nothing.
                Log.e("intent", e.getMessage());
            }
        } else {
            //手机还没安装百度地图应用
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            activity.startActivity(intent);
        }
    }
}
