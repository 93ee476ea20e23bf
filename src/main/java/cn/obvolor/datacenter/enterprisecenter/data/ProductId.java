/*
 * Holds product line id strings; prod001 and prod002 match the tradeIds values described in
 * AccountInfo.
 */
package cn.obvolor.datacenter.enterprisecenter.data;

/**
 * productId 产品编号
 * 
 *
 */
public class ProductId {

	public static String PROD001 = "prod001";
	public static String PROD002 = "prod002";
	/**
	 * 定制终端只有一个产品id 为all
	 */
	public static String ALL = "all";
	
}
