/*
 * Throttles video frames with process-wide static state: the first ten isPush calls return false,
 * then all frames pass while either limit is 0; otherwise a frame within erase_time ms of the last
 * pushed one is dropped, nudging erase_time by 5.
 */
package com.galnefen.connectevent.sdk;

import com.galnefen.connectevent.base.ManageLog;

class VideoFPSController {
	private static long cur_mis, pre_mis,beg_time,erase_time;
	private static int frameCount, up_fps, down_fps;
	private static int skip_preframes;
	static {
		cur_mis = pre_mis = beg_time =0;
		erase_time = 50;
		frameCount = up_fps = down_fps = 0;
		skip_preframes = 10;
	}

	static void init(int upfps, int downfps){
		up_fps = upfps;
		down_fps = downfps;
		// Resetting beg_time restarts measurement; erase_time and the skip count keep their
		// values.
		beg_time = 0;
	}

	static boolean isPush(){
		if (skip_preframes > 0){
			--skip_preframes;
			return false;
		}
		if (up_fps == 0 || down_fps == 0)
			return true;

		cur_mis = System.currentTimeMillis();
		if (beg_time == 0){
			beg_time = cur_mis;
			frameCount = 1;
			return true;
		}
		else if (pre_mis != 0 && cur_mis <= (pre_mis+erase_time)) {
			// Example: 30 frames over 1000 ms gives 30 fps; Math.max avoids dividing by zero.
			long fps = frameCount * 1000 / Math.max(1L, cur_mis - beg_time);
			if (fps > up_fps)
				erase_time += 5;
			else if (fps < down_fps)
				erase_time -= 5;
			ManageLog.D("VideoFPS", "skip a frame.");
			return false;
		}
		++frameCount;
		pre_mis = cur_mis;
		return true;
	}
}
