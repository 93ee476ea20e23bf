/*
 * Reports which upgrade-dialog button was pressed, together with that dialog's force-update flag.
 */
package com.galnefen.vchannel.version;

/**
 * 新版本升级对话框按钮的回调
 */
public interface NewVersionDialogCallback {
	public void positiveButtonClickedListener(boolean forceupdate);
	public void cancleButtonClickedListener(boolean forceupdate);
}
