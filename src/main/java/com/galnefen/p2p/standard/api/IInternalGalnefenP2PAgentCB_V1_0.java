package com.galnefen.p2p.standard.api;

/**
* 巴特P2P API 事件回调接口
* 
*/
public interface IInternalGalnefenP2PAgentCB_V1_0 extends IStandardGalnefenP2PAgentCb{

	/**
	 * 连接巴特P2P服务器结果通知
	 * @param result
	 *            初始化结果 =0-连接成功，    !=0-连接失败
	 */
	void OnInit(int result);

	/**
	 * 有新的监控呼叫到来事件
	 * 
	 * @param callerNum
	 *            呼叫方的巴特电话号码
	 * @param callerNickName
	 *            呼叫方的昵称
	 * @param callerPhotoUrl
	 *            呼叫方头像URL
	 * @param calltype
	 *            呼叫类型
	 * @param cad
	 *            cad 被叫用户标识，当被叫用户登录多个终端时使用
	 */
	void OnNewMonitorCall(String callerNum, String callerNickName, String callerPhotoUrl, int calltype, String cad);

	/**
	 * P2P 网络质量通知
	 * 
	 * @param Qos
	 *            网络质量评估QOS, (网络质量分) 0-最差 5-最好
	 */
	void OnNetQosNotify(int Qos);

	/**
	 * APP重启
	 */
	void OnReStart();
	
	/**
	 * 新的用户短信通知
	 * @param senderNube 发送短信用户
	 * @param msg 短信内容
	 */
	void OnNewShortMsgArrive(String senderNube, String msg);
	
	/**
	 * SendShortMsg 结果
	 * @param recvNube 接收短信用户
	 * @param nResult  处理结果,=0-发送成功,!=0失败-
	 */
	void OnSendShortMsg(int recvNube, int nResult);
	
	/**
	 * X1告警消息到来通知
	 * @param strMsg 告警的json字符串
	 */
	void X1AlarmNotify(String strMsg);
	
	/** 
	 * 通知上层重新获取U盟统计数据
	 * @param dwMsgId U盟相关命令
	 * @param strParam 命令参数，为页名称或事件标识
	 */
	void OnUMengAction(int dwMsgId, String strParam);
	
}
