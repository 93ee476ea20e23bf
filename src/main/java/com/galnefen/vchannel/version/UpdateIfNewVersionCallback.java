/*
 * Receives the stages of CheckNewVersionManager.onResponseSucc: the UI refresh, the completion
 * status and the request to show the dialog automatically.
 */
package com.galnefen.vchannel.version;

/**
 * @Description: 网络请求结束，刷新UI
 */
public interface UpdateIfNewVersionCallback {

    void updateUIifNewVersion();

    void autoShowDialogIfNewVersion(boolean forceupdate, String string);

    void doClickEventifNewVersion();

    void completeInterface(boolean succ, boolean hasNewVersion, String tag);

}
