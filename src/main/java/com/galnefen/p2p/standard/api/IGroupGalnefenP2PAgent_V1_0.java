package com.galnefen.p2p.standard.api;

/**
 * 巴特P2P Agent接口 V1.0
 * 
 */
public interface IGroupGalnefenP2PAgent_V1_0 {
	/**
	 * 创建群
	 * @param strGroupName 群名称
	 * @param strHeadUrl  群头像URL
	 * @param strUserList 用户列表,字符串格式{user1:用户名1;user2:用户名2}
	 * @return 错误码
	 */
	int GroupCreate(String strGroupName, String strHeadUrl, String strUserList);
	
	/**
	 * 更新群信息
	 * @param strGroupID 群ID
	 * @param strGroupName 群名称
	 * @param strHeadUrl  群头像URL
	 * @return 错误码
	 */
	int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl);
	
	/**
	 * 加群成员
	 * @param strGroupID 群id
	 * @param strUserList 用户列表,字符串格式{user1:用户名1;user2:用户名2},以;分割
	 * @return 错误码
	 */
	int GroupAddUsers(String strGroupID, String strUserList);
	
	/**
	 * 删除群成员
	 * @param strGroupID 群id
	 * @param strUserList 用户列表, 字符串格式{user1:用户名1;user2:用户名2},以;分割
	 * @return 错误码
	 */
	int GroupDelUsers(String strGroupID, String strUserList);
	
	/**
	 * 群主退群接口
	 * @param strGroupID 群id
	 * @param strNewOwnerNube 群主退群的新群主
	 * @return 错误码
	 */
	int GroupQuit(String strGroupID,String strNewOwnerNube);
	
	/**
	 * 删除群
	 * @param strGroupID 群id
	 * @return 错误码
	 */
	int GroupDelete(String strGroupID);
		
	/**
	 * 查询群详细信息
	 * @param strGroupID 群ID
	 * @return 错误码
	 */
	int GroupQueryDetail(String strGroupID);
	
	/**
	 * 获取用户所有群信息
	 * @return 0-发生成功
	 */
	int GroupGetAll();

}
