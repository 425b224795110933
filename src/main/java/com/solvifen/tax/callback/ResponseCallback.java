package com.solvifen.tax.callback;

import com.solvifen.tax.net.HttpResult;

/**
 * 响应回调接口
 */
public interface ResponseCallback {
    /**
     * 请求响应
     *
     * @param result 返回数据
     */
    public void onResponse(HttpResult result);
}
