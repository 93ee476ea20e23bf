/*
 * Backs the user profile screen in two modes, setting and register, by reading profile fields from
 * DaoPreference and posting them to the BaseHandler as numbered messages. The mode field, set
 * through setModel before any upload or save, decides how the asynchronous UserCenterManager
 * callbacks finish: in register mode saveRegisterInfo sends MSG_ENTERMAINPAGE on every outcome,
 * while setting mode refreshes the shown field instead. A new icon takes two steps, uploadIcon and
 * then saveRegisterInfo or bindHeadAddress with the returned originalImagePath. Each network call
 * shows a wait dialog on start and dismisses it in every success and failure branch.
 */
package com.galnefen.vchannel.ui.biz;

import android.os.Message;
import android.text.TextUtils;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

public class GalnefenInfoActBiz extends BaseActivityBiz {
	/**
	 * Valid values for mode; START_MODE is the key under which a mode value is passed.
	 */
	public static final int MODE_VALUE_SETTING = 0;
	public static final int MODE_VALUE_REGISTER = 1;
	public static final String START_MODE = "GalnefenInfoActivity.start.mode";
	public static final int MSG_UPDATE_USERICON = 1281;
	public static final int MSG_UPDATE_USERNICKNAME = 1282;
	public static final int MSG_UPDATE_USERSEX = 1283;
	public static final int MSG_UPDATE_USERNUBE = 1284;
	public static final int MSG_UPDATE_USERMOBILE = 1285;
	public static final int MSG_DELETE_CROPFILE = 1286;
	public static final int MSG_ENTERMAINPAGE = 1287;

	/**
	 * Read inside the network callbacks, so a setModel call made while a request is pending
	 * changes how that request finishes.
	 */
	private int mode = MODE_VALUE_SETTING ;

	public GalnefenInfoActBiz(BaseHandler handler) {
		super(handler);
	}

	/**
	 * Any int is stored unchecked; only MODE_VALUE_REGISTER changes behaviour, and every other
	 * value acts as setting mode.
	 */
	public void setModel(int model) {
		mode = model;
	}

	public boolean isRegisteModel() {
		return mode == MODE_VALUE_REGISTER ? true : false;
	}

	public String getNickName() {
		return DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME,
				"");
	}

	public String getNube() {
		return DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
	}

	/**
	 * Sends one message per field, each read from preferences with "" when unset, so the screen
	 * can fill all its views from the stored profile.
	 */
	public void updateUserInfo() {
		String nube = DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
		String nickName = DaoPreference.getKeyValue(
				DaoPreference.PrefType.USER_NICKNAME, "");
		String sex = DaoPreference.getKeyValue(
				DaoPreference.PrefType.USER_SEX, "");
		String mobile = DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_MOBILE, "");
		String headUrl = DaoPreference.getKeyValue(
				DaoPreference.PrefType.USER_HEAD_ICON_URL, "");
		// The default head is picked from the stored sex, falling back to the "man" string when
		// none is stored, so a missing sex still yields a head id.
		int userDefaultHeadUrl = CommonUtil.getHeadIdBySex(DaoPreference.getKeyValue(
				DaoPreference.PrefType.USER_SEX, AndroidUtil.getString(R.string.man)));
		
		// A hand-built Message carries both the URL in obj and the default head id in arg1, which
		// the two-argument sendMessage form cannot.
		Message msg = Message.obtain();
		msg.what = MSG_UPDATE_USERICON;
		msg.obj = headUrl;
		msg.arg1 = userDefaultHeadUrl;
		sendMessage(msg);
		sendMessage(MSG_UPDATE_USERNUBE, nube);
		sendMessage(MSG_UPDATE_USERNICKNAME, nickName);
		sendMessage(MSG_UPDATE_USERSEX, sex);
		sendMessage(MSG_UPDATE_USERMOBILE, mobile);
	}

	/**
	 * Upload success here is code "1", unlike the "0" that modifyUserInfo callbacks test; the
	 * nickname and sex are only used if the upload leads on to saveRegisterInfo.
	 */
	public void uploadIcon(File file, final String nicknameString,
			final String sexString) {
		UserCenterManager.getInstance().uploadIcon(TAG, file,
				new UserCenterCallback() {

					@Override
					public void onSuccess(String code, JSONObject resultData) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						if ("1".equals(code)) {
							showToast(R.string.upload_picture_success);
							if (mode == MODE_VALUE_REGISTER) {
								saveRegisterInfo(nicknameString, sexString,
										resultData
												.optString("originalImagePath"));
							} else {
								bindHeadAddress(resultData
										.optString("originalImagePath"));
							}
						} else {
							// In register mode an upload error does not stop registration: the
							// profile is still saved, with an empty head URL.
							if (mode == MODE_VALUE_REGISTER) {
								saveRegisterInfo(nicknameString, sexString, "");
							} else {
								showToast(R.string.modify_headpic_failure);
								sendMessage(MSG_DELETE_CROPFILE);
							}
						}
					}

					@Override
					public void onFail(String errorMsg,
							boolean isCommonNetProblem) {
						KLog.d("Toast:修改头像失败");
						sendMessage(MSG_WAITDIALOG_DISMISS);
						showToast(R.string.modify_headpic_failure);
						// As in the branch above, register mode carries on to saveRegisterInfo
						// without an image so the user still reaches the main page.
						if (mode == MODE_VALUE_REGISTER) {
							saveRegisterInfo(nicknameString, sexString, "");
						}
						sendMessage(MSG_DELETE_CROPFILE);
					}

					@Override
					public void onRequestStart() {
						sendMessage(
								MSG_WAITDIALOG_SHOW,
								AndroidUtil
										.getString(R.string.modify_user_info_upload_picture));
					}

				});
	}

	/**
	 * Empty arguments are sent to the server as given, but only non-empty ones are written back to
	 * preferences on success, so an empty headurl leaves the stored icon untouched.
	 */
	public void saveRegisterInfo(final String nickname, final String gender,
			final String headurl) {
		String accessToken = DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
		UserCenterManager.getInstance().modifyUserInfo(TAG,
				accessToken, nickname, gender, headurl,
				new UserCenterCallback() {

					@Override
					public void onSuccess(String code, JSONObject resultData) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						if ("0".equals(code)) {
							KLog.d("保存用户资料成功");
							if (!TextUtils.isEmpty(gender))
								DaoPreference.setKeyValue(
										DaoPreference.PrefType.USER_SEX, gender);
							if (!TextUtils.isEmpty(headurl))
								DaoPreference
										.setKeyValue(
												DaoPreference.PrefType.USER_HEAD_ICON_URL,
												headurl);
							if (!TextUtils.isEmpty(nickname))
								DaoPreference
										.setKeyValue(
												DaoPreference.PrefType.USER_NICKNAME,
												nickname);
							showToast(R.string.modified_user_info_success);
							// Only the sex view is refreshed in setting mode; nickname and icon
							// changes stored above are not pushed to the screen here.
							if (mode == MODE_VALUE_REGISTER) {
								sendMessage(MSG_ENTERMAINPAGE);
							} else {
								sendMessage(MSG_UPDATE_USERSEX, gender);
							}
						} else {
							showToast(R.string.modified_user_info_fail);
							// Register mode moves on to the main page even when saving fails, so
							// registration never stalls on this screen.
							if (mode == MODE_VALUE_REGISTER) {
								sendMessage(MSG_ENTERMAINPAGE);
							}
						}
					}

					@Override
					public void onFail(String errorMsg,
							boolean isCommonNetProblem) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						showToast(R.string.modified_user_info_fail);
						if (mode == MODE_VALUE_REGISTER) {
							sendMessage(MSG_ENTERMAINPAGE);
						}
					}

					@Override
					public void onRequestStart() {
						sendMessage(
								MSG_WAITDIALOG_SHOW,
								AndroidUtil
										.getString(R.string.modify_user_info_bind_picture));
					}

				});
	}

	/**
	 * 仅仅设置头像，绑定头像
	 */
	private void bindHeadAddress(final String imgurl) {
		String accessToken = DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
		// Sends empty nickname and gender with the new image path, and on success stores only
		// USER_HEAD_ICON_URL.
		UserCenterManager.getInstance().modifyUserInfo(TAG, accessToken, "",
				"", imgurl, new UserCenterCallback() {

					@Override
					public void onSuccess(String code, JSONObject resultData) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						if ("0".equals(code)) {
							KLog.d("绑定图片成功");
							DaoPreference
									.setKeyValue(
											DaoPreference.PrefType.USER_HEAD_ICON_URL,
											imgurl);
							// Recomputed here because the icon message needs the default head id
							// in arg1, just as in updateUserInfo.
							int userDefaultHeadUrl = CommonUtil.getHeadIdBySex(DaoPreference.getKeyValue(
									DaoPreference.PrefType.USER_SEX, AndroidUtil.getString(R.string.man)));
							Message msg = Message.obtain();
							msg.what = MSG_UPDATE_USERICON;
							msg.obj = imgurl;
							msg.arg1 = userDefaultHeadUrl;
							sendMessage(msg);
						} else {
							KLog.d("绑定图片异常"
									+ getHttpRequestMessage(resultData));
							showToast(R.string.modify_headpic_failure);
						}
					}

					@Override
					public void onFail(String errorMsg,
							boolean isCommonNetProblem) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						showToast(R.string.modify_headpic_failure);
						KLog.d("Toast:修改头像失败");
					}

					@Override
					public void onRequestStart() {
						sendMessage(
								MSG_WAITDIALOG_SHOW,
								AndroidUtil
										.getString(R.string.modify_user_info_bind_picture));
					}

				});
	}

	/**
	 * Sends only the gender field; USER_SEX is stored and MSG_UPDATE_USERSEX sent only when the
	 * server answers code "0".
	 */
	public void modifySex(final String gender) {
		String accessToken = DaoPreference.getKeyValue(
				DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
		UserCenterManager.getInstance().modifyUserInfo(TAG, accessToken, "",
				gender, "", new UserCenterCallback() {

					@Override
					public void onSuccess(String code, JSONObject resultData) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						if ("0".equals(code)) {
							KLog.d("保存用户资料成功");
							DaoPreference
									.setKeyValue(
											DaoPreference.PrefType.USER_SEX,
											gender);
							showToast(R.string.modified_user_info_success);
							sendMessage(MSG_UPDATE_USERSEX, gender);
						} else {
							showToast(R.string.modified_user_info_fail);
						}
					}

					@Override
					public void onFail(String errorMsg,
							boolean isCommonNetProblem) {
						sendMessage(MSG_WAITDIALOG_DISMISS);
						showToast(R.string.modified_user_info_fail);
					}

					@Override
					public void onRequestStart() {
						sendMessage(
								MSG_WAITDIALOG_SHOW,
								AndroidUtil
										.getString(R.string.modified_user_info_wait_dialog));
					}

				});
	}

	/**
	 * Blanks every stored login and profile key, including the access token, so later reads
	 * through getNube or getNickName return "".
	 */
	public void logout() {
		DaoPreference
				.setKeyValue(DaoPreference.PrefType.BEFORE_LOGIN_NUMBER, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.USER_NICKNAME, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_MOBILE, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID,
				"");
		DaoPreference.setKeyValue(DaoPreference.PrefType.USER_SEX, "");
		DaoPreference.setKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL,"");
		// The agent is logged out and then logged in again after the keys are cleared, so it
		// starts again without the old account.
		AppP2PAgentManager.getInstance().Logout();
		AppP2PAgentManager.getInstance().Login();
	}

	/**
	 * No lifecycle work is needed; this object only acts when its methods are called.
	 */
	@Override
	public void onActivityCreate() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void onActivityDestory() {

	}

}
