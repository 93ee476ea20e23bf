/*
 * Turns the stored profile of the signed-in user into handler messages that refresh a settings
 * screen. It also sends a tap on the profile entry either to the info screen or to login.
 * updateUserInfoData reads the nickname, sex, head icon URL and number from DaoPreference. It then
 * sends four messages in a fixed order (head icon, sex icon, display name, phone line), each
 * tagged with one of the MSG_SETTINGFRAG codes.
 */
package com.galnefen.vchannel.ui.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.galnefen.library.base.BaseFragmentBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.activity.GalnefenInfoActivity;
import com.galnefen.vchannel.ui.activity.LoginActivity;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.CommonUtil;

public class BizSettingFragmt extends BaseFragmentBiz
{
	public static final int MSG_SETTINGFRAG_ICONUPDATE = 0x1001;
	public static final int MSG_SETTINGFRAG_NAMEUPDATE1 = 0x1002;
	public static final int MSG_SETTINGFRAG_NAMEUPDATE2 = 0x1003;
	public static final int MSG_SETTINGFRAG_PHONEUPDATE = 0x1004;
	
	public BizSettingFragmt(BaseHandler handle)
	{
		super(handle);
		
	}
	
	/**
	 * Login state from UserCenterManager picks the target screen; the info screen is started with
	 * start mode 0 in its extra.
	 */
	public void gotoMyInfoLayout(Activity act){
		if(UserCenterManager.getInstance().isLogin()){
			Intent intent = new Intent(act, GalnefenInfoActivity.class);
			intent.putExtra("GalnefenInfoActivity.start.mode", 0);
			act.startActivity(intent);
		}else{
			Intent i=new Intent(act,LoginActivity.class);
			act.startActivity(i);
		}
	}
	
	public void updateUserInfoData(Activity activity) {
		 // The broadcast goes out for any non-null activity, even one that is finishing; only the
		 // UI messages below need a live activity.
		 if (activity != null) {
			 activity.sendBroadcast(new Intent("com.galnefen.vchannel.action.set.OfflineInfo"));
		 }
		if(activity != null && !activity.isFinishing()){
			String nickName = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME, "");
			String sex = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_SEX, "");
			String headUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL, "");
			// Falls back to the man string when no sex is stored, so CommonUtil has a value to
			// pick a default head resource from even before sex is saved.
			int userDefaultHeadUrl = CommonUtil.getHeadIdBySex(DaoPreference.getKeyValue(DaoPreference.PrefType.USER_SEX,AndroidUtil.getString(R.string.man)));
			
			Message msg = Message.obtain();
			msg.what = MSG_SETTINGFRAG_ICONUPDATE;
			msg.obj = headUrl;
			msg.arg1 = userDefaultHeadUrl;
			sendMessage(msg);
			
			Message nameUpdate1Msg = Message.obtain();
			// -1 is kept when the stored sex matches neither localized string, for example when
			// none is saved.
			nameUpdate1Msg.arg1 = -1;
			nameUpdate1Msg.what = MSG_SETTINGFRAG_NAMEUPDATE1;
			if (AndroidUtil.getString(R.string.woman).equals(sex)) {
				nameUpdate1Msg.arg1 = R.drawable.sex_female;
			} else if (AndroidUtil.getString(R.string.man).equals(sex)) {
				nameUpdate1Msg.arg1 = R.drawable.sex_male;
			}
			sendMessage(nameUpdate1Msg);
			
			String nickNameStr = nickName;
			if (TextUtils.isEmpty(nickName)) {
				nickNameStr = AndroidUtil.getString(R.string.setting_name_default);
			} else {
				// Names whose CommonUtil word count is above 12 are cut to their first six chars
				// plus an ellipsis; a count of exactly 12 passes unchanged.
				if(CommonUtil.getWordCount(nickName) > 12){
					nickNameStr = nickName.substring(0, 6) + "...";
				}
			}
			sendMessage(MSG_SETTINGFRAG_NAMEUPDATE2, nickNameStr);
			
			sendMessage(MSG_SETTINGFRAG_PHONEUPDATE, AndroidUtil.getString(R.string.setting_phone) + " "+ DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, ""));
		}
	}

}
