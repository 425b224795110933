/*
 * Handles the ad list response for a slideshow. With result code 9999, it parses the body's data
 * array into four parallel lists (image, title, id, uri) and marks the slideshow online. Any other
 * code, or a JSON error, marks it offline. On every outcome it posts message 2 to the slideshow's
 * handler.
 */
package com.solvifen.tax.view;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

 class SlideShowAdsCallback implements ResponseCallback{
    final SlideShowView slideShow;

    SlideShowAdsCallback(SlideShowView slideShowView) {
        slideShow = slideShowView;
    }

    @Override
    public void onResponse(HttpResult result) {
        if(result.code == 9999) {
            // New lists replace any earlier ones before parsing, so a failed parse leaves only the
            // items read before the error.
            slideShow.imageUrls = new ArrayList();
            slideShow.titles = new ArrayList();
            slideShow.ids = new ArrayList();
            slideShow.uris = new ArrayList();
            try {
                JSONObject object = new JSONObject(result.data.toString());
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // Each item needs image, title, id and uri. A missing key throws, and the
                    // slideshow is then built as without network.
                    JSONObject item = array.getJSONObject(i);

                    slideShow.imageUrls.add(item.getString("image"));
                    slideShow.titles.add(item.getString("title"));
                    slideShow.ids.add(item.getLong("id"));
                    slideShow.uris.add(item.getString("uri"));
                }

                slideShow.setHasNet(true);
                slideShow.handler.sendEmptyMessage(2);

            } catch (JSONException e) {
                e.printStackTrace();
                slideShow.setHasNet(false);
                slideShow.handler.sendEmptyMessage(2);
            }
        }else{
            slideShow.setHasNet(false);
            slideShow.handler.sendEmptyMessage(2);
        }
    }
}
