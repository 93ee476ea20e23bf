/*
 * Checked exception that parseContentBody throws for a body it cannot read.
 */
package cn.obvolor.datacenter;

public class InvalidateResponseException extends Exception {

	/**
	 * 服务端返回的消息体非法异常。
	 */
	private static final long serialVersionUID = 1L;

}
