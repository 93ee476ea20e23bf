/*
 * Integer codes for group work: event codes 6101–6106 above base 6100, and function codes
 * 6201–6208 above base 6200.
 */
package com.galnefen.connectevent.api;

public class GroupConstant_V2_2 {

    /**
     * The first six function codes are the event codes plus 100; for example, create is 6101 as an
     * event and 6201 as a function. Query and get-all exist only as function codes.
     */
    public static final int GROUP_MESSAGE_EVENT_BASE = 6100;
    /* 创建群 */
    public static final int GROUP_MESSAGE_EVENT_CREATE = 6101;
    /* 更新群 */
    public static final int GROUP_MESSAGE_EVENT_UPDATE = 6102;
    /* 增加群人员 */
    public static final int GROUP_MESSAGE_EVENT_ADDUSER = 6103;
    /* 删除群人员 */
    public static final int GROUP_MESSAGE_EVENT_DELUSER = 6104;
    /* 退出群 */
    public static final int GROUP_MESSAGE_EVENT_QUIT = 6105;
    /* 删除群 */
    public static final int GROUP_MESSAGE_EVENT_DELETE = 6106;

    /***********************************
     * 群功能操作
     ***********************************/
    public static final int GROUP_MESSAGE_FUNCT_BASE = 6200;
    /* 创建群 */
    public static final int GROUP_MESSAGE_FUNCT_CREATE = 6201;
    /* 更新群 */
    public static final int GROUP_MESSAGE_FUNCT_UPDATE = 6202;
    /* 增加群人员 */
    public static final int GROUP_MESSAGE_FUNCT_ADDUSER = 6203;
    /* 删除群人员 */
    public static final int GROUP_MESSAGE_FUNCT_DELUSER = 6204;
    /* 退出群 */
    public static final int GROUP_MESSAGE_FUNCT_QUIT = 6205;
    /* 删除群 */
    public static final int GROUP_MESSAGE_FUNCT_DELETE = 6206;
    /* 查询群详细资料 */
    public static final int GROUP_MESSAGE_FUNCT_QUERY = 6207;
    /* 获取所有群 */
    public static final int GROUP_MESSAGE_FUNCT_GETALL = 6208;

}
