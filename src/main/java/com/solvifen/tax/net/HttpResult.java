/*
 * Carries one HttpConnect outcome: a numeric code, the body or error text as data, and success,
 * which is true when a 200, 401 or 500 reply was read.
 */
package com.solvifen.tax.net;

public class HttpResult {
	public int code;
	
	public Object data;
	
	public boolean success = false;

	public HttpResult(int code, Object data,boolean success) {
		super();
		this.code = code;
		this.data = data;
		this.success = success;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("[resultCode: ")
				.append(code).append(" data: ")
				.append(data == null ? "null" : data.toString()).append("]")
				.toString();
	}
}
