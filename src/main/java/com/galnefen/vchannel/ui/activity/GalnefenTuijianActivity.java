package com.galnefen.vchannel.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalnefenTuijianActivity extends BaseActivity {
	
	private RelativeLayout tuijian_layout;
	private RelativeLayout pingjia_layout;
	
	/**
	 * The %s is replaced by this app's package name in onCreate, which forms the details link
	 * every market intent uses.
	 */
	String MARKET_URL = "market://details?id=%s";
	private String directUrl;
	private  PackageManager pm;
	/**
	 * Static and rebuilt by every getMarketNum call. The popup's listener indexes it by position,
	 * so its order must match the popup items.
	 */
	public static List<PacketInfo> packetinfolist= null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galnefen_tuijian_layout);
		initTitlebar();
		initWidget();
		directUrl = String.format(MARKET_URL, getPackageName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initTitlebar(){
		TitleBar titleBar = getTitleBar();
		titleBar.enableBack();
		titleBar.setTitle(getResources().getString(R.string.galnefen_setting_tuijian));
	}
	
	private void initWidget(){
		tuijian_layout = (RelativeLayout)findViewById(R.id.tuijian_layout);
		pingjia_layout = (RelativeLayout)findViewById(R.id.pingjia_layout);
		
		tuijian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GalnefenTuijianActivity.this, GalnefenShareActivity.class);
				startActivity(i);
			}
		});
		
		pingjia_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Must run before packetinfolist is read, since it replaces the list. A result of
				// 0 leads to the "no market installed" toast.
				int mMarketNum =  getMarketNum();
				if (mMarketNum > 0){
					if(mMarketNum == 1){
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setComponent(packetinfolist.get(0).mCompname);
							intent.setData(Uri.parse(directUrl));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("","跳转失败");
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(getApplicationContext(), "跳转失败",0).show();
						}
					}
					else
					{
						ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
						// Items are built in list order, so popup position i matches
						// packetinfolist index i.
						for(int i=0; i<mMarketNum;i++){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("itemImage", packetinfolist.get(i).icon);
							map.put("itemName",packetinfolist.get(i).appname);
							item.add(map);
						}
						// These static setters must be called before the activity starts so that
						// TuijianPopActivity finds the data and listener when it builds its grid.
						TuijianPopActivity.setData(item);
						TuijianPopActivity.setClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Log.d("","arg2 ="+position+" arg3="+position);
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setComponent(packetinfolist.get(position).mCompname);
									intent.setData(Uri.parse(directUrl));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									Log.e("","跳转失败");
								}  
							}});
						Intent i = new Intent(GalnefenTuijianActivity.this, TuijianPopActivity.class);
						startActivity(i);
					}	 	
				}else{
					Toast.makeText(getApplicationContext(), "您尚未安装应用市场",0).show();
				}
			}
		});
	}
	
	/**
	 * Walks every installed application (flags 0) and keeps those whose package is one of eleven
	 * market names. For each match it stores the label, package, icon and, when known, an explicit
	 * activity. It returns the number kept, and it also reassigns pm and the static
	 * packetinfolist.
	 */
	private int getMarketNum(){
		  pm = this.getPackageManager();
		  List<ApplicationInfo> listAppcations = pm.
		    getInstalledApplications(0);
		  packetinfolist = new ArrayList<PacketInfo>();
		  for(int i=0;i<listAppcations.size();i++)
		  {
		   String installPackageName = listAppcations.get(i).packageName;
		   if("com.juying.androidmarket".equals(installPackageName)||
		     "com.baidu.appsearch".equals(installPackageName)||
		     "com.mappn.gfan".equals(installPackageName)||
		     "com.mumayi.market.ui".equals(installPackageName)||
		     "com.qihoo.appstore".equals(installPackageName)||
		     "com.tencent.android.qqdownloader".equals(installPackageName)||
		     "com.wandoujia.phoenix2".equals(installPackageName)||
		     "com.yingyonghui.market".equals(installPackageName)||
		     "com.nduoa.nmarket".equals(installPackageName)||
		     "com.sogou.androidtool".equals(installPackageName)||
		     "com.hiapk.marketpho".equals(installPackageName)){
		    PacketInfo pi = new PacketInfo();
		    pi.appname = getPackageManager().getApplicationLabel(
		      listAppcations.get(i)).toString();
		    pi.packname = installPackageName;
		    pi.icon = getPackageManager().getApplicationIcon(
		      listAppcations.get(i));
		    ComponentName mComponentName = getComponentName(installPackageName);
		    // The component is stored only when non-null. Otherwise mCompname stays null.
		    if(mComponentName!=null &&(!mComponentName.equals(""))){
		    pi.mCompname = mComponentName;
		    }
		    packetinfolist.add(pi);
		
		   }
		  }
		  KLog.d(
		    "EvaculateAndRecommendateActivity","安装的市场数目："+packetinfolist.size());
		  return packetinfolist.size();
	}
	
	/**
	 * Maps ten of the listed market packages to a fixed activity that handles the details link.
	 * The one listed package without a branch, or any other name, falls through and gets null.
	 */
	private ComponentName getComponentName(String packname){
		ComponentName mCompName=null;
	      if (packname.equals( "com.qihoo.appstore")){
	      		mCompName = new ComponentName( "com.qihoo.appstore",
	              "com.qihoo.appstore.activities.SearchDistributionActivity");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.nduoa.nmarket")){
	      		mCompName = new ComponentName( "com.nduoa.nmarket",
	              "com.nduoa.nmarket.activity.NduoaMarketActivity");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.yingyonghui.market")){
	      		mCompName = new ComponentName( "com.yingyonghui.market",
	              "com.yingyonghui.market.activity.appdetail.ActivityAppDetail");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.tencent.android.qqdownloader")){
	      		mCompName = new ComponentName("com.tencent.android.qqdownloader",
	      				"com.tencent.pangu.link.LinkProxyActivity");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.wandoujia.phoenix2")){
	      		mCompName = new ComponentName( "com.wandoujia.phoenix2",
	              "com.wandoujia.jupiter.activity.DetailActivity");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.hiapk.marketpho")){
	      		mCompName = new ComponentName( "com.hiapk.marketpho",
	              "com.hiapk.marketpho.AppDetailFrame");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.mumayi.market.ui")){
	    	  	mCompName = new ComponentName( "com.mumayi.market.ui",
	    	  	"com.mumayi.market.ui.SplashActivity");
	    	  	return mCompName;
	      }
	      else if (packname.equals( "com.baidu.appsearch")){
	    	  	mCompName = new ComponentName( "com.baidu.appsearch",
	    	  	"com.baidu.appsearch.UrlHandlerActivity");
	    	  	return mCompName;
	      }
	      else if (packname.equals( "com.mappn.gfan")){
	      		mCompName = new ComponentName( "com.mappn.gfan",
	              "com.mappn.gfan.ui.activity.ProductDetailActivity");
	      		return mCompName;
	      }
	      else if (packname.equals( "com.sogou.androidtool")){
	      	  	mCompName = new ComponentName( "com.sogou.androidtool",
	          		"com.sogou.androidtool.details.AppDetailsActivity");
	      		return mCompName;
	      }
		return mCompName;
	}
	
	/**
	 * One detected market. appname and icon feed the popup, and mCompname, which may be null,
	 * targets the launch intent.
	 */
	public static class PacketInfo {   
        public ComponentName mCompname;   /** Component Name*/  
        public String appname;   /** 应用程序的名称 */      
        public String packname;   /** 应用程序的包名 */    
        public Drawable icon; 
	} 
}
