/*
 * Keep-alive policy for the client that HttpConnect builds: it uses the server's Keep-Alive
 * timeout when the superclass finds one, and otherwise 5000 ms instead of the superclass's -1.
 */
package com.solvifen.tax.net;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class FallbackKeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
	public long getKeepAliveDuration(HttpResponse response,
			HttpContext context) {
		long keepAlive = super.getKeepAliveDuration(response, context);
		if (keepAlive == -1) {
			keepAlive = 5000; // default when the server sends no keep-alive
		}
		return keepAlive;
	}
}
