package com.galnefen.p2p.standard.api;

/**
 * 巴特P2P Agent接口 V1.0
 * 
 */
public interface IStandardGalnefenP2PAgent {

	/**
	 * 巴特兔用户APP登录兔小巴P2P服务器（APP请保证登录的前端能够保存足够的身份信息，不要用到登录时再去临时获取）
	 * 
	 * @param appkey appckey
	 * @param nubeNum 要登录的巴特电话号码
	 * @param passWord 要登录的巴特电话号码密码
	 * @param nickName 要登录的巴特电话号码昵称</br>
	 * @param userUniqueIdentifier 用户唯一标识（多终端登录用不同的值表示不同的用户，不要默认填充其它值，预防异常）
	 * @return 0-登录成功，其它登录失败
  	 */
	int LoginWithPass(String appkey, String nubeNum, String passWord, String nickName, String userUniqueIdentifier);

	/**
	 * 用户登出兔小巴P2P服务器，请在关闭应用时调用此方法。
	 * </br>在程序运行过程中，APP不要执行此操作，一般在兔小巴P2P服务器回调OnLogout后不需要再执行此操作，
	 * </br>仅携带用户唯一身份标识登录才能进行退出操作，普通登录不需要退出
	 * </br>请尽量在应用关闭前调用此方法。
	 * @return 错误码。 -1-未与兔小巴P2P连接 0-成功，其它失败。
	 */
	int Logout();
	
	/**
	 * 正式呼叫
	 * @param dstnum 接收人号码
	 * @param calltype 呼叫类型（1视频2音频)
	 * @param dstnickname 接收人昵称
	 * @param cad 接官人的设备标识
	 * @param isPopOutboundUI 是否独立开启呼叫出局UI
	 * @param calleePhotoUrl  被叫头像URL，请填写绝对路径
	 * @param OutboundRingFileUrl 主叫回铃音，请填写绝对路径
	 * @return -1-APP未登录 , -2-无调用权限,其它(成功)，
	 */
	int MakeCall(String dstnum, int calltype, String dstnickname, String cad, boolean isPopOutboundUI, String calleePhotoUrl, String OutboundRingFileUrl);
	
	/**挂断电话，请在拨打或接来电时调用此挂断电话
	 * @param reason:呼叫当前方法的原因(0-正常 1-繁忙)
	 * @return 错误码；0-成功，其它失败。
	 */
	int HangupCall(int reason);
	
	/**
	 * 给移动端APP发送在线通知，一般用于有电话呼入，给目标巴特兔电话号码前端发送在线通知
	 * @param dstNum
	 *            接收方的巴特兔电话号码
	 * @param NotifyInfo
	 *            消息体内容
	 * @return -1：失败，　0:成功
	 */
	int SendOnlineNotify(String dstNum, String NotifyInfo);
	
	/**
	 * 获取当前登录状态
	 * */
	String GetStatus();
	
	/**上传文件(上传图片,聊天发送文件等)
	 * @param filePath 文件路径
	 * @param timeOutSec 超时时间，0-默认5S
     * @return null或空-失败。成功-返回url地址
     */
    String IM_Upload(String filePath, int timeOutSec);
    
    /** 接听电话
	 * @param isCloseCameraAnswer  接听视频电话时初始是否关闭本地摄像头
	 * @return 0:成功可用，其他-失败
	 */
	int AnswerCall(boolean isCloseCameraAnswer);
	
	/**
	 * 设置群组回调并获取群组接口
	 * @param groupCb 群组事件回调
	 * @return 群组接口
	 */
	IGroupGalnefenP2PAgent_V1_0 getGroup(IGroupGalnefenP2PAgentCB_V1_0 groupCb);
	
	/**
	 * 设置呼入请求显示来电信息
	 * @param RingFileUrl 主叫回铃音，请填写绝对路径
	 * @param callerPhotoUrl 主叫头像URL，请填写绝对路径
	 * @param callerRemarkName 主叫别名
	 * @return 0:成功，-1：APP未登录，<0：无权限
	 */
	int SetIncommingCallInfo(String RingFileUrl, String callerPhotoUrl, String callerRemarkName);
	
	/**
	 * 发送点对点消息
	 * @param contentType 消息类型 
	 * 				<p>0-文本,没有附件
	 * 				<p>1-图片，附件为本地路径或url
	 * 				<p>2-音频，附件为本地路径或url
	 * 				<p>3-视频，附件为本地路径或url 
	 * 				<p>4-文件，附件为本地路径或url
	 * 				<p>5-地图—-暂不支持
	 * 				<p>6-名片—-暂不支持
	 * 				<p>7-活动分享—-暂不支持
	 * 				<p>8-干洗—-暂不支持
	 * 				<p>9-微圈—-暂不支持
	 *				<p>10-微信—-暂不支持
	 * @param title 标题
	 * @param recvs 接收方的巴特电话号码列表
	 * @param recvsLen 接收方的巴特电话号码列表长度
	 * @param text
	 *            消息， 消息类型为0时, vContent为文本内容. 消息类型为1时,
	 *            vContent为文件路径，SDK以http方式发送文件到接收端
	 * @param thumUrl 
	 * 			<p>消息类型为0时,thumUrl可以是任意值,推荐为空. 
	 * 			<p>消息类型为4时, thumUrl为文件相对URL，如果为空的话，APP开发者务必先把消息文件上传返回相对URL后再调用此接口(多媒体文件上传推荐使用IM_UpLoad方法)
	 * @param durationSec
	 *            语音时间
	 * @param appExtendInfo
	 *            扩展字段，作为消息的一部分，接收方可收到
	 * @return String: 如果是文本消息，"success" -- 发送成功，"fail" -- 发送失败;如果是多媒体消息，返回的就是发送的本地文件路径
	 */
	String IM_SendMessage(String contentType, String title, String[] recvs, int recvsLen, String text, String thumUrl, int durationSec, String appExtendInfo);
    
	/**
	 * 发送点对点消息
	 * @param contentType 消息类型 
	 * 				<p>0-文本,没有附件
	 * 				<p>1-图片，附件为本地路径或url
	 * 				<p>2-音频，附件为本地路径或url
	 * 				<p>3-视频，附件为本地路径或url 
	 * 				<p>4-文件，附件为本地路径或url
	 * 				<p>5-地图，附件为key
	 * 				<p>6-名片—-暂不支持
	 * 				<p>7-活动分享—-暂不支持
	 * 				<p>8-干洗—-暂不支持
	 * 				<p>9-微圈—-暂不支持
	 *				<p>10-微信—-暂不支持
	 * @param title 标题
	 * @param recvs 接收方的巴特电话号码列表
	 * @param recvsLen 接收方的巴特电话号码列表长度
	 * @param text
	 *            消息， 消息类型为0时, vContent为文本内容. 消息类型为1时,
	 *            vContent为文件路径，SDK以http方式发送文件到接收端
	 * @param filePath 文件路径，传入上传文件路径，P2P需增加上传进度通知
	 * @param upLoadFilTimeOutSec 上传文件超时时间（单位S)，0-默认5S,文件大小*1.5-50%速度
	 * @param durationSec
	 *            语音时间
	 * @param appExtendInfo
	 *            扩展字段，作为消息的一部分，接收方可收到
	 * @return String: 如果是文本消息，"success" -- 发送成功，"fail" -- 发送失败;如果是多媒体消息，返回的就是发送的本地文件路径
	 */
	String IM_SendMessageComb(String contentType, String title, String[] recvs, int recvsLen, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo);
	
	/**
	 * 发送群消息
	 * @param contentType 消息类型 
	 * 			<p>0-文本,没有附件
	 * 			<p>1-图片，附件为本地路径或URL
	 * 			<p>2-音频，附件为本地路径或URL
	 * 			<p>3-视频，附件为本地路径或URL 
	 * 			<p>4-文件，附件为本地路径或URL
	 * 			<p>5-地图—-暂不支持
	 *			<p>6-名片—-暂不支持
	 *			<p>7-活动分享—-暂不支持
	 *			<p>8-干洗—-暂不支持
	 *			<p>9-微圈—-暂不支持
	 *			<p>10-微信—-暂不支持
	 * @param groupId 群id
	 * @param text
	 * 			<p>消息类型为0时, text为文本内容.
	 * 			<p>消息类型为4时, text为文件名.
	 * @param thumUrl 
	 * 			<p>消息类型为0时,thumUrl可以是任意值,推荐为空. 
	 * 			<p>消息类型为4时, thumUrl为文件相对URL，如果为空的话，APP开发者务必先把消息文件上传返回相对URL后再调用此接口(多媒体文件上传推荐使用IM_UpLoad方法)
	 * @param durationSec
	 *            语音时间
	 * @param appExtendInfo
	 *            扩展字段，作为消息的一部分，接收方可收到
	 * @return String: 如果是文本消息，success -- 发送成功；fail -- 发送失败；如果是多媒体消息，返回的就是发送的本地文件路径
	 */
	String GroupSendMsg(String contentType, String groupId, String text, String thumUrl, int durationSec, String appExtendInfo);
	
	/**
	 * 发送群组消息
	 * @param contentType 消息类型 
	 * 				<p>0-文本,没有附件
	 * 				<p>1-图片，附件为本地路径或url
	 * 				<p>2-音频，附件为本地路径或url
	 * 				<p>3-视频，附件为本地路径或url 
	 * 				<p>4-文件，附件为本地路径或url
	 * 				<p>5-地图—-暂不支持
	 * 				<p>6-名片—-暂不支持
	 * 				<p>7-活动分享—-暂不支持
	 * 				<p>8-干洗—-暂不支持
	 * 				<p>9-微圈—-暂不支持
	 *				<p>10-微信—-暂不支持
	 * @param groupId 群Id
	 * @param text
	 *            消息， 消息类型为0时, vContent为文本内容. 消息类型为1时,
	 *            vContent为文件路径，SDK以http方式发送文件到接收端
	 * @param filePath 文件路径，传入上传文件路径，P2P需增加上传进度通知
	 * @param upLoadFilTimeOutSec 上传文件超时时间（单位S)，0-默认5S,文件大小*1.5-50%速度
	 * @param durationSec
	 *            语音时间
	 * @param appExtendInfo
	 *            扩展字段，作为消息的一部分，接收方可收到
	 * @return String: 如果是文本消息，"success" -- 发送成功，"fail" -- 发送失败;如果是多媒体消息，返回的就是发送的本地文件路径
	 */
	String GroupSendMsgComb(String contentType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo);

	 /**
     * 占用收银机接口
     *@param accessNum 收银机号码
     *@param cad 设备标识
     *@param TimeOutSec 占用超时时间（多少秒不释放会释放），0-默认，占用成功后在超时时间内调用电话操作无效不进行超时处理，超过超时时间设备会被重新占用
     *@return 占用时长：<0异常，=0成功，>0等待释放时长
     */
	String OccupyingAgent(String accessNum, String cad, int TimeOutSec);
	
	/**
     * 释放收银机接口
     *@param accessNum 收银机号码
     *@param guid 指定设备唯一标识GUID<p>(为空时会释放帐号占用的所有收银机,不为空时只会释放当前设备占用的收银机)</p>
     *@return 0成功，<0异常
     */
	int ReleaseAgent(String accessNum, String guid);
}
