package com.galnefen.connectevent.sdk;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Starts the remote video on its surface once the surface exists, and stops it when it goes. */
public class CameraCallBack implements SurfaceHolder.Callback {

	private final SurfaceView view;

	public CameraCallBack(SurfaceView view) {
		this.view = view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		GalnefenConnEvtAdapter.instance().startRemotePreview(view);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		GalnefenConnEvtAdapter.instance().stopRemotePreview();
	}
}
