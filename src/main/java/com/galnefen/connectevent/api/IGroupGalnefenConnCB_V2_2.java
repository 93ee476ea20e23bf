/*
 * Callbacks paired with IGroupGalnefenConn_V2_2: send results keyed by group and sequence, operation
 * results tagged with an event code, new group events, and incoming group messages.
 */
package com.galnefen.connectevent.api;

public interface IGroupGalnefenConnCB_V2_2 {

    public void OnGroupSendMsg(String groupId, long msgSeqId, int result);
    public void OnGroupSendMsgComb(String groupId, long msgSeqId, int result);
    public void OnGroupOperateCallBack(int event, int u,String groupID, int reslut);
    public void OnNewGroupEventNotify(int eventType, String msgSeq,int userGroupNumber);
    public void OnGroupNewMsgArrive(String msgCont, String msgTyp,
			String formId, String groupId, String time, String msgOutline,
			String msgId, int msgFlag, String msgSource, long infoId, String scopetResult);
}
