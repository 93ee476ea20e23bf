package com.galnefen.p2p.standard.api;

/**
 * 巴特P2P外层回调
 * 
 */
public interface IStandardGalnefenP2PAgentCb {

	/**
	 * 登录兔小巴P2P服务器结果通知
	 * @param result
	 *            登录结果 =0，登录成功，    !=0 登录失败 </br>
	 *            错误码描述：</br>
	 *				<li>10-用户名或密码错误</li>
	 *				<li>11-用户被禁用</li>
	 */
	public void OnLogin(int result);

	/**
	 * 登出兔小巴P2P服务器结果通知
	 * @param reason
	 *            登出原因：</br>
	 *            <li>0-主动登出</li>
	 *            <li>101-密码已修改</li>
	 *            <li>102-用户已被删除</li>
	 *            <li>103-用户被禁用</li>
	 *            <li>104-异地登录</li>
	 *            <li>105-Token过期</li>
	 */
	public void OnLogout(int reason);

	/**
	 * 巴特P2P Qos 连接质量评估值
	 * @param reason
	 *            0-连接兔小巴P2P服务器失败
	 *            其它值，用于评估连接兔小巴P2P服务的质量，范围 1-5
	 */
	public void OnConnect(int reason, String info);

	
	/**
	 * Disconnect 连接断开通知
	 * @param reason   
	 *  		新的登录</br>
     * 			1---网络断开</br>
	 *  		2---连接不可用，尝试重连</br>
	 *  		3---登录超时，尝试重连</br>
	 *  		4---心跳超时，尝试重连</br>
	 *  		5---重复登录</br>
	 *  		6---帐号信息过期</br>
	 *  		7---token过期</br>
	 *  		99---未知错误</br>
     *  	101---密码已修改</br>
     * 		102---用户已被删除</br>
     * 		103---用户被禁用</br>
     * 		104---异地登录</br>
     * 		105---登出过程中禁止登入</br>
     * 		106---Token过期</br>
	 * @param info 连接断开通知消息
	 */
	void OnDisconnect(int reason, String info);

	/**
	 * 通用事件通知
	 * @param eventType 事件类型
	 * @param eventInfo 事件内容
	 */
	void OnEvent(int eventType, String eventInfo);

	/**
	 * 被叫方拥有的用户 新的来电提醒
	 * @param callerNum
	 *            主叫用户的兔电话号码
	 * @param callerNickName
	 *            主叫方的昵称
	 * @param callerPhotoUrl
	 *            主叫方头像URL
	 * @param calltype
	 *            呼叫类型
	 * @param cad
	 *            cad 被叫用户标识，当被叫用户登录多个终端时使用
	 */
	public void OnNewcall(String callerNum, String callerNickName,
			String callerPhotoUrl, int calltype, String cad);

	/**
	 * 当驻留设备被授权时调用此回调
	 * @param calleeNum
	 *            授权方号码
	 * @param calleeNickName
	 *            授权方昵称
	 * @param calltype
	 *            呼叫类型
	 */
	public void OnNewPermitUserCall(String calleeNum, String calleeNickName, int calltype);

	/**
	 * 当驻留设备连接断开或者校验驻留状态失败时调用，可能需要登陆驻留设备
	 * @param calleeNum
	 *            授权方号码
	 * @param calleeNickName
	 *            授权方昵称
	 * @param calltype
	 *            呼叫类型
	 */
	public void OnNewUnPermitUserCall(String calleeNum, String calleeNickName, int calltype);

	
	/**呼叫通知
	 * @param cdrInfo
	 *            呼叫信息json字符串，包括通信量等信息
	 */
	public void OnCdrNotify(String cdrInfo);
	
	/**
	 * 占用收银机结果接口
	 * @param accessNum 收银机号码
	 * @param nResult 占用结果（0成功，-1已被占用，-2参数异常）
	 * @param cad 设备标识
	 */
	void OnOccupyingAgent(String accessNum, int nResult, String cad);
	
	/**
	 * 占用收银机等待排队
	 * @param calleeNum 呼叫号码
	 * @param queuePos 排队位置
	 */
	void OnOccupyingAgentQueuePos(String calleeNum, int queuePos);
	
	/**
	 * 占用设备接口取消通知
	 * @param calleeNum 呼叫号码
	 * @param nReason 取消原因
	 * @param guid 设备GUID
	 */
	void OnAgentDisconnect(String calleeNum, int nReason, String guid);
	
	/** 
	 * 呼叫收银机排队失败通知(原因由排队程度(商家设置)或者设定时间决定)
	 * @param calleeNum 呼叫号码
	 * @param nQueuePos 排队位置
	 */
	void OnMakeCallQueuePos(String calleeNum, int nQueuePos);
	/**
     * 点对点消息发送结果通知
     * 
     * @param resultCode
     *            存储服务器是否成功收到消息:</br>
     *            =0 成功收到消息,
     *            !=0 未成功收到消息( 200路由错误、500 经存储服务器断开接入系统、501 兔小巴P2P服异常、503 存储服务器过载、502 请求格式错误 )
     * @param msgId 
     * 			手机本地生成的消息唯一ID            
     * @param stime
     *            服务器收消息的时间  
     */
    public void OnIM_SendMessage(String msgId, int resultCode, long stime);
    
    /**
     * 点对点新的消息通知 
     * @param sender
     *            the sender 发送方nube号
     * @param rtitle
     *            the rtitle  发送方昵称
     * @param contentType
     *            the content type, 消息类型 
     *            <p>0-文本,没有附件
     *            <p>1-图片，附件为本地路径或url
     *            <p>2-音频，附件为本地路径或url
     *            <p>3-视频，附件为本地路径或url
     *            <p>4-文件，附件为本地路径或url
     *            <p>5-地图—-暂不支持
     *            <p>6-名片—-暂不支持
     *            <p>7-活动分享—-暂不支持
     *            <p>8-干洗—-暂不支持
     *            <p>9-微圈—-暂不支持
     *            <p>10-微信—-暂不支持
     * @param title
     *            the title
     * @param text
     *            消息， 消息类型为0时, text为文本内容. 消息类型为1时,
     *            text为文件路径，SDK以http方式发送文件到接收端
     * @param thumUrl
     *            Thumbnail file path. 消息类型为0时, 为空. 消息类型为1-4时,为文件相对URL，可直接以此拼接基础URL下载文件
     *            文件拼接规则为 ：rthumUrl+text
     * @param filePath
     *            文件路径，传入上传文件路径，P2P需增加上传进度通知
     * @param appExtendInfo
     *            扩展字段，作为消息的一部分，接收方可收到
     * @param durationSec
     *            语音时间
     * @param msgTime
     *            消息时间 (UTC 时间 UNIX时间戳，具体到秒)
     * @param msgId
     *            消息ID ，用于项目内消息推送(消息唯一标识)
     */
    public void OnIM_NewMsgArrive(String sender, String rtitle,
            String contentType, String title, String text, String thumUrl, String filePath,
            String appExtendInfo, int durationSec, long msgTime, String msgId);
    
    /**
     * Called when a group send message callback. 消息发送的回调接口
     * 
     * @param groupId
     *            the group id
     * @param msgId
     *            the msg id
     * @param stime
     *            the error code,消息发送成功stime是消息发送时间（UTC秒）,否则存储错误码(150组消息频率限制、200路由错误、500 通信断开、501 通信服异常、503 通信服务器过载、502 请求格式错误)
     */
    public void OnGroupSendMsg(String groupId, long msgId, int stime);
    
    /**
     * Called when a group receive a new message  新群消息通知
     * 
     * @param groupId
     *            the group id
     * @param sender
     *            the sender 发送方nube号
     * @param rtitle
     *            the rtitle 发送方昵称
     * @param contentType
     *            the content type, 消息类型 
     *            <p>0-文本,没有附件
     *            <p>1-图片,附件为本地路径或url
     *            <p>2-音频,附件为本地路径或url
     *            <p>3-视频,附件为本地路径或url
     *            <p>4-文件,附件为本地路径或url
     *            <p>5-地图—-暂不支持
     *            <p>6-名片—-暂不支持
     *            <p>7-活动分享—-暂不支持
     *            <p>8-干洗—-暂不支持
     *            <p>9-微圈—-暂不支持
     *            <p>10-微信—-暂不支持
     * @param title
     *            the title
     * @param text
     *            消息， 消息类型为0时, text为文本
     *            内容。消息类型为1-4时,为附件的名字（不含路径,只有名字）
     * @param thumUrl
     *            Thumbnail file path. 消息类型为0时, thumUrl 为空. 消息类型为1-4时,为文件相对URL，可直接以此拼接基础URL下载文件
     *            UL相对URL拼接规则为 ：thumbServerUrl + thumUrl + text
     * @param durationSec
     *            语音时间
     * @param appExtendInfo
     *            扩展字段，作为消息的一部分，接收方可收到
     * @param msgTime
     *            消息时间(UTC 时间 UNIX时间戳，具体到秒)
     * @param msgId
     *            消息ID ，用于项目内消息推送(消息唯一标识)
     */
    public void OnGroupNewMsgArrive(String groupId, String sender, String rtitle,
    		String contentType, String title, String text, String thumUrl, int durationSec,
    		String appExtendInfo, long msgTime, String msgId);
    
    /**
     * 上传文件结果
     * @param filePath 文件路径，传入上传文件路径，P2P需增加上传进度通知
     * @param fileUrl 文件相对url
     */
    public void OnIM_Upload(String filePath, String fileUrl);
    
    /**
     * 发文件百分比(10%)
     * @param filePath 文件路径，传入上传文件路径，P2P需增加上传进度通知
     * @param Percentage 上传百分比
     */
    public void OnIM_UpLoadFileProcess(String filePath, int Percentage);
    
    /**
     * 点对点消息发送结果组合接口，多媒体消息则会有中间进度百分比通知
     * @param resultCode
     *            存储服务器是否成功收到消息:</br>
     *            =0 成功收到消息,
     *            !=0 未成功收到消息( 200路由错误、500 经存储服务器断开接入系统、501 兔小巴P2P服异常、503 存储服务器过载、502 请求格式错误 )
     * @param msgId 
     * 			手机本地生成的消息唯一ID            
     * @param stime
     *            服务器收消息的时间  
     */
    public void OnIM_SendMessageComb(String msgId, int resultCode, long stime);
    
    /**
     * 发送群组消息结果接口,多媒体消息则会有中间进度百分比通知
     * @param groupId
     *            the group id
     * @param msgId
     *            the msg id
     * @param error 错误码
     *            the error code,消息发送成功stime是消息发送时间（UTC秒）,否则存储错误码(150组消息频率限制、200路由错误、500 通信断开、501 通信服异常、503 通信服务器过载、502 请求格式错误)
     */
    public void OnGroupSendMsgComb(String groupId, long msgId, int error);
    
    /**
	 * 给上层APP发送在线通知，一般用于有电话呼入，给目标巴特兔电话号码前端发送在线通知
	 * 
	 * @param dstNum
	 *            接收方的巴特兔电话号码
	 * @param NotifyInfo
	 *            消息体内容
	 */
	void OnNewOnlineNotify(String dstNum, String NotifyInfo);
	
	/**
	 * 发送在线通知结果
	 * @param accessNum 收银机号码
	 * @param nResult 处理结果，0-保存成功可显示发送完成等字样
     */
	void OnSendOnlineNotify(int accessNum, int nResult);
}
