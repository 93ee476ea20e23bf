/*
 * The two tabs live in R.id.main_content and are switched by hiding and showing rather than
 * replacing, so each fragment keeps its state once it has been created. A tab index can come from
 * the launching intent, from a later intent through onNewIntent, from a tab click or from
 * MSG_SET_CURRENT_PAGE, and every one of these paths ends in showPage. showPage commits the
 * fragment change, records the tag in MainFragmentActBiz and marks the matching tab view selected.
 * onCreate sets the biz up in a fixed order: receiver, SDK connection, echo-test check, then the
 * first page. onDestroy unregisters the receiver before the biz is told the screen is gone.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.MainFragmentActBiz;
import com.galnefen.vchannel.version.NewVersionDialog;
import com.galnefen.vchannel.version.NewVersionDialogCallback;

/**
 * The main screen: tab 0 the V-channel home page (VChannelFragment), tab 1 "me"
 * (GalnefenSettingFragment). MainFragmentActBiz posts to mHandler which page to show, when to log
 * in to the call SDK, to check for and offer a new version, and to offer the echo test.
 */
public class MainFragmentActivity extends BaseActivity implements View.OnClickListener {
    /** Intent extra: the tab to open, MainFragmentActBiz.TAB_INDEX_VCHANNEL or TAB_INDEX_SETTING. */
    public static final String TAB_INDICATOR_INDEX = "tab_indicator_index";

    private MainFragmentActBiz mBiz;
    private View tabVChannel;
    private View tabSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_activity);
        tabVChannel = findViewById(R.id.tab_vchannel);
        tabSetting = findViewById(R.id.tab_setting);
        tabVChannel.setOnClickListener(this);
        tabSetting.setOnClickListener(this);
        mBiz = new MainFragmentActBiz(mHandler);
        // This must stay paired with unRegistReceiver in onDestroy.
        mBiz.registReceiver(this);
        mBiz.initConnectSDK();
        mBiz.dealAudioDetect();
        // If the intent carries no tab extra, the home tab is opened.
        mBiz.initCurrentPage(false, getIntent().getIntExtra(TAB_INDICATOR_INDEX, MainFragmentActBiz.TAB_INDEX_VCHANNEL));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first argument is true only when the new intent carries no tab index, and in that
        // case the index falls back to TAB_INDEX_VCHANNEL.
        mBiz.initCurrentPage(!intent.hasExtra(TAB_INDICATOR_INDEX),
                intent.getIntExtra(TAB_INDICATOR_INDEX, MainFragmentActBiz.TAB_INDEX_VCHANNEL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is checked on every resume, but finish() does not return early, so
        // onActivityResume still runs.
        if (MainFragmentActBiz.isQuitApp) {
            finish();
        }
        mBiz.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBiz.unRegistReceiver(this);
        mBiz.onActivityDestory();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on tab_setting shows the home tab.
        showPage(v.getId() == R.id.tab_setting ? MainFragmentActBiz.TAB_INDEX_SETTING : MainFragmentActBiz.TAB_INDEX_VCHANNEL);
    }

    @Override
    protected void handleActMessage(Message msg) {
        switch (msg.what) {
            case MainFragmentActBiz.MSG_SET_CURRENT_PAGE:
                // msg.obj carries the tab index as an Integer.
                showPage((Integer) msg.obj);
                break;
            case MainFragmentActBiz.MSG_CONNECT_SDK_LOGIN:
                AppP2PAgentManager.getInstance().Login();
                break;
            case MainFragmentActBiz.MSG_START_CHECK_UPDATE:
                mBiz.checkNewVersionThread();
                break;
            case MainFragmentActBiz.SHOW_NEW_VERSION_DIALOG:
                showNewVersionDialog();
                break;
            case MainFragmentActBiz.MSG_VOICE_DETECT_ENABLE:
                offerAudioDetect();
                break;
            default:
                break;
        }
    }

    /** Shows the tab's fragment (built on first use) and hides the other. */
    private void showPage(int index) {
        String tag = MainFragmentActBiz.getTagByIndex(index);
        KLog.d("tab " + tag);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The loop assumes the tab indices run contiguously from TAB_INDEX_VCHANNEL to
        // TAB_INDEX_SETTING, and it hides every existing fragment except the target.
        for (int i = MainFragmentActBiz.TAB_INDEX_VCHANNEL; i <= MainFragmentActBiz.TAB_INDEX_SETTING; i++) {
            Fragment other = fm.findFragmentByTag(MainFragmentActBiz.getTagByIndex(i));
            if (other != null && i != index) {
                ft.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            // Any tag other than TAG_SETTING builds a VChannelFragment.
            fragment = tag.equals(MainFragmentActBiz.TAG_SETTING) ? new GalnefenSettingFragment() : new VChannelFragment();
            ft.add(R.id.main_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss does not throw when this runs after the state has been saved,
        // but such a change can be lost on restore.
        ft.commitAllowingStateLoss();
        mBiz.setCurrentTag(tag);
        // Both selections use the same TAG_SETTING test, so exactly one tab is marked selected.
        tabVChannel.setSelected(!tag.equals(MainFragmentActBiz.TAG_SETTING));
        tabSetting.setSelected(tag.equals(MainFragmentActBiz.TAG_SETTING));
    }

    private void showNewVersionDialog() {
        // FORCE_UPGRADE "0" means a forced upgrade; when no value is stored the default "1" makes
        // the upgrade optional.
        boolean force = "0".equals(DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE, "1"));
        String text = DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE_CONTENT, "");
        new NewVersionDialog(this, force, text, new NewVersionDialogCallback() {
            @Override
            public void positiveButtonClickedListener(boolean forceupdate) {
            }

            @Override
            public void cancleButtonClickedListener(boolean forceupdate) {
                // Cancelling a forced upgrade closes the main screen, and cancelling an optional
                // one only dismisses the dialog.
                if (forceupdate) {
                    finish();
                }
            }
        }).showDialog();
    }

    private void offerAudioDetect() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(R.string.voice_detect_offer);
        dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
            @Override
            public void onBtnClicked() {
                startActivity(new Intent(MainFragmentActivity.this, AudioDetectActivity.class));
            }
        }, R.string.voice_detect_start);
        dialog.setCancleButton(null, R.string.btn_cancle);
        dialog.showDialog();
    }
}
