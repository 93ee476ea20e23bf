/*
 * Unchecked exception whose message carries the failure code thrown by requestSync.
 */
package cn.obvolor.network.httprequest;

public class ConnectException extends RuntimeException {

	private static final long serialVersionUID = -4189274759209163548L;

	public ConnectException(String detailMessage) {
		super(detailMessage);
	}

}
