/*
 * Keeps a cache listener registered with WipeCacheManger while the activity lives, turning its
 * callbacks into CACULATE_SIZE, WIPE_BEGIN and WIPE_END handler messages. onActivityCreate must
 * run before onActivityDestory, which unregisters the same listener instance.
 */
package com.galnefen.vchannel.ui.biz;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.util.WipeCacheManger;

public class GalnefenSettingSetBiz extends BaseActivityBiz{

	public static final String CALCULATE_SIZE_VALUE = "calculate.size.value";
	public static final int CACULATE_SIZE = 1000;
	public static final int WIPE_BEGIN = 1001;
	public static final int WIPE_END = 1002;
	public static final  String ZERO = "0 K";
	
	public static final String ALLOWED_234G_CALL_ON = "1";
	public static final String ALLOWED_234G_CALL_OFF = "0";
	/**
	 * Switch values stored as strings; the default is off, "0".
	 */
	public static final String ALLOWED_234G_CALL_DEFAULT = ALLOWED_234G_CALL_OFF;
	
	public MyCacheListener cacheListener ;
	
	public GalnefenSettingSetBiz(BaseHandler handler) {
		super(handler);
	}
	
	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityCreate() {
		cacheListener = new MyCacheListener();
		WipeCacheManger.getInstance().addCacheListener(cacheListener);
	}

	@Override
	public void onActivityDestory() {
		WipeCacheManger.getInstance().removeCacheListener(cacheListener);
	}

	@Override
	public void onActivityPause() {
	}
	

	/**
	 * Callbacks arrive from WipeCacheManger and are passed on to the handler; the size is sent as
	 * a formatted string, not as a number.
	 */
	class MyCacheListener implements WipeCacheManger.CacheListener{
		

		@Override
		public void onCalculateArrived(long size) {
			
			// ZERO is the second argument given to FormatFileSize together with the byte count.
			String sizeString = WipeCacheManger.FormatFileSize(size, ZERO);
			KLog.d(sizeString);
			sendMessage(CACULATE_SIZE, sizeString);
		}



		@Override
		public void onWipeBegin() {
			KLog.d("");
			sendMessage(WIPE_BEGIN);
		}



		@Override
		public void onWipeEnd() {
			KLog.d("");
			// The end message is posted 3000 ms late, so the screen keeps its wipe state for three
			// seconds after the wipe finishes.
			sendMessageByDelayTime(WIPE_END, 3000L);
		}
	}

}
