/*
 * Negative error codes for failures that occur outside an HTTP status; checkNetworkError groups
 * the codes caused by the network, the connection or the server.
 */
package cn.obvolor.network.httprequest;

public class HttpErrorCode {

	public static final int HTTP_CLIENT_PROTOCOL_ERROR = -65537;
	public static final int HTTP_ILLEGAL_STATE = -65538;
	
	public static final int HTTP_SOCKET_ERROR = -65544;
	public static final int HTTP_CONNECT_TIMEOUT = -65540;
	public static final int HTTP_SOCKET_RS_TIMEOUT = -65552;
	public static final int HTTP_IO_EXCEPTION = -65568;
	public static final int HTTP_SERVER_ERROR = -65664;
	
	public static final int HTTP_RESPONSE_INVALIDATE_LENGTH = -65792;
	public static final int HTTP_RESPONSE_INVALIDATE_ENCODING = -66048;

	public static final int HTTP_ILLEGAL_ARGUMENT = -65600;
	
	/**
	 * True for the socket, protocol, illegal state, timeout, server and IO codes. False for the
	 * length, encoding and illegal argument codes and for any other value, such as an HTTP status
	 * like 404.
	 */
	public static boolean checkNetworkError(int code) {
		boolean ret = false;
		switch(code) {
		case HTTP_SOCKET_ERROR:
		case HTTP_CLIENT_PROTOCOL_ERROR:
		case HTTP_ILLEGAL_STATE:
		case HTTP_CONNECT_TIMEOUT:
		case HTTP_SERVER_ERROR:
		case HTTP_IO_EXCEPTION:
		case HTTP_SOCKET_RS_TIMEOUT:
			ret = true;
			break;	
		}
		return ret;
	}

}
