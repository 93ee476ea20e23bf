package com.galnefen.p2p.standard.api;

/**
 * 巴特P2P Agent接口 V1.0
 * 
 */
public interface IInternalGalnefenP2PAgent_V1_0 extends IStandardGalnefenP2PAgent{
	/**
	 * 用户手动登录兔小巴P2P服务器（APP请保证登录的前端能够保存足够的身份信息，不要用到登录时再去临时获取）
	 * 
	 * @param appkey  应用方APPKEY
	 * @param token   应用方TOKEN
	 * @param nubeNum 要登录的巴特电话号码
	 * @param nickName 要登录的巴特电话号码昵称</br>
	 * @param userUniqueIdentifier 用户唯一标识（多终端登录用不同的值表示不同的用户，不要默认填充其它值，预防异常）
	 * @return 错误码
	 */
	int Login(String appkey, String token, String nubeNum, String nickName, String userUniqueIdentifier);

	/**监控视频呼叫
	 * @param dstNum
	 *            监控目标的巴特兔电话号码
	 * @param calltype
	 *            呼叫类型
	 * @param cad
	 *            cad 被叫用户标识，当被叫用户登录多个终端时使用
	 * @return 0-成功 ，其它值-失败
	 */
	int MonitorCall(String dstNum, int calltype, String cad);

	/**监控呼入通话摄像头切换请求
	 * @return 0-成功，其它失败。
	 */
	int AnswerMonitorCall();
	
	/**
	 * 设定AEC回声消除的长度(通信引擎会根据长度不断优化AEC参数，体验会有一个不断优化的过程)
	 * @param timeMs 毫秒为单位，最佳值: 0-320 (设置为0时，引擎会根据自身情况动态设置)
	 * @return 0-成功，其它-失败
	 */
	int SetEchoTail(int timeMs);
	
	 /**
     * 设置GPS信息
     * @param longitude 经度
     * @param latitude 纬度
     * @param high 海拔高度
     * @return
     */
	int SetGpsInfo(float longitude, float latitude, float high);

	/**
	 * 设置是否自动拒接来电
	 * @param isEnable 是否启用自动拒接
	 * @param reason 拒接原因
	 * @return 错误码
	 */
	int EnableAutoRefuseIncomingCall(boolean isEnable, int reason);

	/**
	 * 获取自动拒接来电状态
	 */
	int GetAutoRefuseIncomingCallStatus();

	/**
	 * 获取当前呼叫状态
	 */
	int GetCallStatus();

	/**
	 * 获取当前连接状态
	 */
	int GetConnStatus();

	/**
	 * 检查新消息
	 */
	int IM_CheckMsg();

	/**
	 * 发送用户短信
	 * @param recvNube 接收短信用户
	 * @param msg 短信内容
	 * @return 错误码
	 */
	int SendShortMsg(int recvNube, String msg);
}
