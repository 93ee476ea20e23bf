package com.galnefen.p2p.standard.api;

/**
* 巴特P2P API 事件回调接口
* 
*/
public interface IGroupGalnefenP2PAgentCB_V1_0 {
	
	/**
	 * 新的群事件通知
	 */
	void OnNewGroupEventNotify(int gorupEvent, String strGroupID,
							int iSN);
	/**
	 * 群操作响应
	 */
	void OnGroupOperateCallBack(int groupEvent, int eventResult,String strParam, int iSN);
}
