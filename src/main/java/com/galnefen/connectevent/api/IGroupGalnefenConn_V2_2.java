/*
 * Group management and group messaging requests. The two send methods return a string and every
 * other operation returns an int. The matching callback is IGroupGalnefenConnCB_V2_2, passed to
 * ICommonGalnefenConn_V2_2.getGroupConn.
 */
package com.galnefen.connectevent.api;

public interface IGroupGalnefenConn_V2_2 {
    public String  GroupSendMsg(String toGroup ,String content, String sConf, String sChan, int contentlen, String contenttype);
    public String GroupSendMsgComb(String groupid, String msgcontent,
			String msgtype, String contenttype, int ttl, int oterstem,
			String senduserid);
	public int GroupQueryDetail(String groupId) ;
    public int GroupCreate(String name,String membleNumber, String groupId);
    public int GroupGetAll();
    public int GroupDelete(String groupId);
    public int GroupQuit(String groupId, String n);
    public int GroupAddUsers(String groupId, String memberId);
    public int GroupUpdate(String groupId, String value, String name);
    public int GroupDelUsers(String groupId, String userId);
}
