/*
 * Shows the "me" tab: the user's avatar, name and phone, plus entries that open recommend,
 * settings and about screens. BizSettingFragmt is created with this fragment's mHandler. It is
 * asked for user data when the view is built and again on every resume, and it answers with
 * messages that fill the avatar, name, phone and a name badge. Taps on entries are filtered with
 * isFastDoubleClick before they start other activities.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.account.AppAccountManager;
import com.galnefen.library.base.BaseFragment;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.RoundImageView;
import com.galnefen.vchannel.constant.UmengEventConstant;
import com.galnefen.vchannel.ui.biz.BizSettingFragmt;
import com.galnefen.vchannel.util.CommonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * ClassName: GalnefenSettingFragment <br/>
*  Description:我UI界面<br/>
 *
 *
 */
public class GalnefenSettingFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {


	private RelativeLayout selfinfo_ly = null;
	private TextView recommend = null;
	private TextView setting = null;
	private TextView about = null;
	private TextView watch = null;
	private TextView focus = null;
	private TextView book = null;
	private TextView give = null;
	private RoundImageView userPictureIv;
	private TextView userNameTv;
	private TextView userPhoneTv;
	/**
	 * Created in onCreate, which runs before onCreateView, so onCreateView can use it without a
	 * null check.
	 */
	private BizSettingFragmt bizFragmt = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		KLog.d();
		super.onCreate(savedInstanceState);
		bizFragmt = new BizSettingFragmt(mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.galnefen_user_info_common, container, false);
		initWidget(view);
		// Runs after initWidget, so handler messages that come back find the avatar and text views
		// already bound.
		bizFragmt.updateUserInfoData(getActivity());
		regeistClickEvents();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getTitleBar().setTitle("我");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Asks for user data again on each resume, so profile changes made in other screens show
		// up when this tab returns.
		updateUserView();
		// Its return value is not used here. The call is made for whatever effect it has inside
		// the account manager.
		AppAccountManager.getAppAccountUserData();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
	/** initWidget:(初始化控件). */
	private void initWidget(View view) {
		selfinfo_ly = (RelativeLayout) view.findViewById(R.id.me_info_layout);
		recommend = (TextView) view.findViewById(R.id.tv_tuijian_pinjia);
		setting = (TextView) view.findViewById(R.id.tv_set);
		about = (TextView) view.findViewById(R.id.tv_about_vchannel);
		userPictureIv = (RoundImageView)view.findViewById(R.id.bg_setting_user_icon);
		userNameTv = (TextView)view.findViewById(R.id.tv_user_name);
		userPhoneTv = (TextView)view.findViewById(R.id.tv_user_phone);
		watch = (TextView) view.findViewById(R.id.me_watch);
		focus = (TextView) view.findViewById(R.id.me_focus);
		book = (TextView) view.findViewById(R.id.me_book);
		give = (TextView) view.findViewById(R.id.me_give);
	}

	/** regeistClickEvents:(注册控件点击事件). */
	private void regeistClickEvents() {
		recommend.setOnClickListener(this);
		setting.setOnClickListener(this);
		about.setOnClickListener(this);
		selfinfo_ly.setOnClickListener(this);
		userPictureIv.setOnClickListener(this);
		watch.setOnClickListener(this);
		focus.setOnClickListener(this);
		book.setOnClickListener(this);
		give.setOnClickListener(this);
	}
	/**
	 * Shows the default resource while the image loads and again if the load fails. centerCrop
	 * fills the round view, and DiskCacheStrategy.SOURCE keeps the original downloaded data on
	 * disk.
	 */
	private void showUserIcon(String headUrl,int userDefaultHeadUrl){
		Glide.with(this).load(headUrl)
			.placeholder(userDefaultHeadUrl)
			.error(userDefaultHeadUrl)
			.centerCrop()
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.crossFade().into(userPictureIv);
		
	}
	
	private void updateUserView(){
		if(bizFragmt != null){
			bizFragmt.updateUserInfoData(getActivity());
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.changeLight((ImageView)v, -20);
			break;
		case MotionEvent.ACTION_UP:
			CommonUtil.changeLight((ImageView)v, 0);
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Drops the whole tap when it follows the previous one too closely.
		if (!CommonUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.me_info_layout:
			case R.id.bg_setting_user_icon:
				//进入我的信息界面
				bizFragmt.gotoMyInfoLayout(getActivity());
				break;
			case R.id.tv_tuijian_pinjia:
				// 友盟统计数据
				KLog.d("点击 推荐和评价 选项");
				MobclickAgent.onEvent(getActivity(), UmengEventConstant.EVENT_SETTING_TUIJIAN);
				Intent intent = new Intent(getActivity(),GalnefenTuijianActivity.class);
				// Started from the host activity, not the fragment, so these screens join the
				// activity's task stack.
				getActivity().startActivity(intent);
				break;
			case R.id.tv_set:
				KLog.d("onclick:设置");
				Intent intentSet = new Intent(getActivity(),GalnefenSettingSetActivity.class);
				getActivity().startActivity(intentSet);
				break;
			case R.id.tv_about_vchannel:
				KLog.d("onclick:关于V频道");
				Intent intentAbout = new Intent(getActivity(),AboutVChannelActivity.class);
				getActivity().startActivity(intentAbout);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void handleFragmentMessage(Message msg) {
		switch (msg.what) {
		case 4097:{
			// msg.obj must not be null, since toString is called on it. arg1 holds the drawable
			// resource used as placeholder and error image.
			String headurl = msg.obj.toString();
			int defaultUrl = msg.arg1;
			showUserIcon(headurl, defaultUrl);
		}
			break;
		case 4099:{
			String nickName =msg.obj.toString();
			userNameTv.setText(nickName);
		}
			break;
		case 4100:{
			String userPhone =msg.obj.toString();
			userPhoneTv.setText(userPhone);
		}
			break;
		case 4098:
			// arg1 is the drawable resource shown to the right of the name. The value -1 clears
			// it, because resource id 0 in every slot removes all compound drawables.
			if(msg.arg1 != -1){
				userNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, msg.arg1, 0);
			}else{
				userNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			break;
		default:
			break;
		}
	}

}
