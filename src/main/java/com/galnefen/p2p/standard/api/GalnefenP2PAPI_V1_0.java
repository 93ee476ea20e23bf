/*
 * Static factory that caches one internal agent and one standard agent per process. On first
 * creation, each is wired to the shared controller with the app context and a callback. Later
 * create calls return the cached object and ignore new arguments. DestroyAgent unbinds the service
 * and drops the caches.
 */
package com.galnefen.p2p.standard.api;

import android.content.Context;

import com.galnefen.p2p.standard.imp.GalnefenP2PAgentController;
import com.galnefen.p2p.standard.imp.IStandardImp;
import com.galnefen.p2p.standard.imp.InternalGalnefenP2PAgentImp;

/**
 * 巴特P2P Java-API交互接口
 *
 */
public class GalnefenP2PAPI_V1_0 {
	private static final String TAG = "agent-IAPI_V1_0";
	/**是否实例过*/
	private static IInternalGalnefenP2PAgent_V1_0 internalImp=null;

	private static IStandardGalnefenP2PAgent externalImp=null;
	/**
	 * 创建兔小巴APPAgent，并返回接口实现
	 * 
	 * @param context
	 * @param agentInCb
	 * @return
	 */
	public static IInternalGalnefenP2PAgent_V1_0 createInternalAgent(Context context, IInternalGalnefenP2PAgentCB_V1_0 agentInCb) {
		// A second call with a different callback still returns the first agent, and the first
		// callback stays registered.
		if (internalImp == null) {
			GalnefenP2PAgentController.SetAppContext(context);
			GalnefenP2PAgentController.instance();
			GalnefenP2PAgentController.SetInternalCB(agentInCb);
			internalImp = InternalGalnefenP2PAgentImp.getInstance();
		}
		
		return internalImp;
	}

	/**外部接口 APP初始化调用该接口
	 * @param context 应用的上下文
	 * @param agentExCb 外部SDK回调
	 * @return
	 *
	 */
	public static IStandardGalnefenP2PAgent createStandardAgent(Context context, IStandardGalnefenP2PAgentCb agentExCb) {
		if (externalImp == null) {
			GalnefenP2PAgentController.SetAppContext(context);
			GalnefenP2PAgentController.instance();
			GalnefenP2PAgentController.SetExternalCB(agentExCb);
			externalImp = new IStandardImp();
		}
		
		return externalImp;
	}
	/**
	 * 销毁客户端相关内存，在APP关闭时调用此方法
	 */
	public static void DestroyAgent() {
		// Teardown runs when either agent exists. The standard agent is dropped along
		// with it, and clearInstance makes the next getInstance build a new object.
		if (internalImp != null || externalImp != null) {
			GalnefenP2PAgentController.instance();
			GalnefenP2PAgentController.stopUnbindService();
			internalImp = null;
			if(externalImp != null) {
				externalImp = null;
			}
			InternalGalnefenP2PAgentImp.clearInstance();
		}
	}
 
}
