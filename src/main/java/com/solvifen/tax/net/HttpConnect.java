/*
 * Sends JSON-typed HTTP requests through a new Apache HttpClient per call and folds the outcome
 * into an HttpResult. get, post, put and delete build the request, with a UTF-8 string body for
 * post and put when the param is not empty. Each then hands it to execute, which adds headers,
 * runs it and maps status codes and caught exceptions to result codes. The two static timeouts are
 * the only state kept between calls.
 */
package com.solvifen.tax.net;

import android.util.Log;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.util.StringUtils;

import java.nio.charset.UnsupportedCharsetException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpConnect {

	/**
	 * Milliseconds; createClient applies connectTimeout to both the connect timeout and the socket
	 * read timeout.
	 */
	private static int connectTimeout = 15000;
	private static int socketTimeout = 5000;

	public static HttpResult get(String url) {
		Log.e("--------HttpConnect-----------", "doGet:" + url);
		HttpGet get = new HttpGet(url);
		return execute(get);
	}

	public static HttpResult post(String url, String param) {
		Log.e("--------HttpConnect-----------", "doPost:" + url + " param: " + param);
		HttpPost post = new HttpPost(url);
		// When StringUtils.isEmpty reports the param empty, no body is attached. An unsupported
		// charset is printed and the request still goes out without a body.
		if (!StringUtils.isEmpty(param)) {
			try {
				StringEntity se = new StringEntity(param, HTTP.UTF_8);
				post.setEntity(se);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return execute(post);
	}

	/**
	 * Codes: 9999 for a 200 whose JSON state is true. 9998 for a 200 with state false or absent,
	 * and for 401 or 500; data is the raw body and success is true. 10001 for timeouts or a
	 * refused connection, and 9997 for other exceptions or statuses; data is a localized message
	 * and success is false. A 200 body that is not a JSON object falls to the general catch and
	 * gives 9997.
	 */
	private static HttpResult execute(HttpRequestBase request) {
		try {
			addHeaders(request);
			HttpResponse response = createClient().execute(request);
			switch (response.getStatusLine().getStatusCode()) {
			case 200:
				JSONObject jsonObject;
				String resultStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				jsonObject = new JSONObject(resultStr);
				// A 200 body without a non-null "state" counts as state false.
				boolean serverState = false;
				if (!jsonObject.isNull("state"))
					serverState = jsonObject.getBoolean("state");
				return serverState ? new HttpResult(9999, resultStr, true)
						: new HttpResult(9998, resultStr, true);
			case 401:
			case 500:
				String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				Log.e("--------HttpConnect-----------",
						"response: " + response.getStatusLine().getStatusCode() + "  data: " + body);
				return new HttpResult(9998, body, true);
			// Other statuses, such as 404, leave the switch and reach the error_fail result below.
			default:
				Log.e("--------HttpConnect-----------", "response: " + response.getStatusLine().getStatusCode());
				break;
			}
		} catch (ConnectTimeoutException e1) {
			e1.printStackTrace();
			return new HttpResult(10001, MyApplication.getInstance().getString(R.string.error_timeout), false);
		} catch (SocketTimeoutException e2) {
			e2.printStackTrace();
			return new HttpResult(10001, MyApplication.getInstance().getString(R.string.error_timeout), false);
		} catch (HttpHostConnectException e3) {
			e3.printStackTrace();
			return new HttpResult(10001, MyApplication.getInstance().getString(R.string.error_net_noava), false);
		} catch (Exception e4) {
			e4.printStackTrace();
			return new HttpResult(9997, MyApplication.getInstance().getString(R.string.error_exc), false);
		}
		return new HttpResult(9997, MyApplication.getInstance().getString(R.string.error_fail), false);
	}

	/**
	 * Builds a fresh DefaultHttpClient on each call, so no connection pool or cookie store carries
	 * over between requests.
	 */
	private static DefaultHttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset", "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, connectTimeout);
		DefaultHttpClient client = new DefaultHttpClient(params);
		client.setKeepAliveStrategy(new FallbackKeepAliveStrategy());
		return client;
	}

	public static HttpResult delete(String url) {
		Log.e("--------HttpConnect-----------", "doDelete: " + url);
		HttpDelete delete = new HttpDelete(url);
		return execute(delete);
	}

	public static HttpResult put(String url, String param) {
		Log.e("--------HttpConnect-----------", "doPut:" + url + " param:");
		HttpPut put = new HttpPut(url);
		if (!StringUtils.isEmpty(param)) {
			try {
				StringEntity se = new StringEntity(param, HTTP.UTF_8);
				put.setEntity(se);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return execute(put);
	}

	/**
	 * Every request is labelled JSON with a UTF-8 charset header, GET and DELETE included, though
	 * they carry no body.
	 */
	private static void addHeaders(HttpRequestBase request) {
		request.addHeader("charset", HTTP.UTF_8);
		request.addHeader("Content-Type", "application/json");
		request.setHeader("Accecpt", "application/json");
	}
}
