/*
 * Runs a user-profile screen in one of two modes, picked by the "GalnefenInfoActivity.start.mode"
 * extra: mode 1 is a first-time setup form (avatar, nickname, sex, submit), and any other value is
 * a read-only card whose rows open editors or dialogs. Avatar changes go through a fixed chain:
 * the chooser dialog, then the camera or a gallery pick, then ClipPictureActivity writing
 * croppedIconFile, then upload through mBiz. The GalnefenInfoActBiz instance does the saving and
 * loading, and it reports back through handleActMessage, which fills the card views or moves on to
 * the main page. headIconFile and croppedIconFile are shared across these steps and are kept in
 * the saved instance state.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.component.NetPhoneAlertDialog;
import com.galnefen.vchannel.component.RoundImageView;
import com.galnefen.vchannel.component.TitleBar;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UmengEventConstant;
import com.galnefen.vchannel.ui.biz.GalnefenInfoActBiz;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.DocumentsHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalnefenInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every view path checks mBiz for null before using it, and it is built with the activity's
     * handler, whose messages arrive in handleActMessage.
     */
    private GalnefenInfoActBiz mBiz = new GalnefenInfoActBiz(mHandler);

    private final static int REQUEST_TAKE_PHOTO = 3;
    private static final int REQUEST_ALBUM_PHOTO = 4;
    private static final int PHOTO_PICKED_WITH_DATA = 5;
    public static final String CROPPED_ICON_FILE = "cropped_head_icon.jpg";
    /**
     * Resolved once, when the class loads, under the external storage root. It holds both the
     * timestamped camera shots and the single reused cropped file.
     */
    public static final String HEAD_ICON_DIC = Environment
            .getExternalStorageDirectory() + File.separator + "vchannel" + File.separator
            + CommonConstant.HEAD_ICON_FOLDER;
    /**
     * Static so that onDestroy can dismiss whichever avatar chooser is still showing. logOffDialog
     * uses its own local dialog, so it is not covered by that cleanup.
     */
    public static CommonDialog dialog;
    private Button exitBtn;

    private File headIconFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the file paths written by onSaveInstanceState. The camera or cropper can run
        // while this activity is recreated, and onActivityResult needs both files afterwards.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("path");
            if (path != null) {
                headIconFile = new File(path);
            }
            String croppedPath = savedInstanceState.getString("cropped_path");
            if (croppedPath != null) {
                croppedIconFile = new File(croppedPath);
            }
        }
        // A missing extra defaults to 0, which means the settings card.
        int mode = getIntent().getIntExtra("GalnefenInfoActivity.start.mode", 0);
        if (mBiz != null) {
            // The mode has to reach mBiz before initTitleBar runs, because initTitleBar branches
            // on mBiz.isRegisteModel().
            mBiz.setModel(mode);
        }

        if (mode == 1) {
            setContentView(R.layout.galnefen_modify_info_layout);
        } else {
            setContentView(R.layout.galnefen_user_info_card);
        }

        initTitleBar();
        if (mode == 1) {
            initWidgetRegisterMode();
        } else {
            initWidgetSettingMode();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only non-null files are saved, so onCreate treats a missing key as "no file yet".
        if (headIconFile != null) {
            savedInstanceState.putString("path", headIconFile.getAbsolutePath());
        }
        if (croppedIconFile != null) {
            savedInstanceState.putString("cropped_path", croppedIconFile.getAbsolutePath());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBiz != null) {
            // In register mode the screen refreshes its own number and avatar preview. In setting
            // mode the card is filled later from handler messages, after mBiz.updateUserInfo()
            // runs. Because onResume also follows onActivityResult, a freshly cropped avatar shows
            // up here.
            if (mBiz.isRegisteModel()) {
                updateDataRegMode();
            } else {
                mBiz.updateUserInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In register mode the press is swallowed, so the user can only leave by submitting. The
        // hidden title-bar back button in initTitleBar matches this.
        if (mBiz != null && mBiz.isRegisteModel()) {
            // 注册模式下屏蔽返回键
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    private void entryMainPage() {
        // Opens the main screen on its first tab. The caller finishes this activity afterwards.
        Intent intent = new Intent(getBaseContext(), MainFragmentActivity.class);
        intent.putExtra(MainFragmentActivity.TAB_INDICATOR_INDEX, 0);
        startActivity(intent);
    }

    private void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        if (mBiz != null) {
            if (mBiz.isRegisteModel()) {
                // INVISIBLE hides the button but keeps its space, so the title stays in place.
                titleBar.getBackBtn().setVisibility(View.INVISIBLE);
                titleBar.setTitle("设置资料");
            } else {
                titleBar.enableBack();
                titleBar.setTitle("我的名片");
            }
        }
    }

    private RoundImageView headicon = null;
    private TextView nubeNumberTv = null;
    private EditText nickNameEt = null;
    private ImageView editDelBtn = null;
    private RadioGroup radioGroup = null;
    private Button submitBtn = null;

    /**
     * Defaults to male until the radio group changes. In setting mode no widget writes it, so an
     * upload made there sends this default.
     */
    private String sexString = "男";
    /**
     * Written only when submit is pressed. An upload from setting mode therefore sends an empty
     * nickname.
     */
    private String nicknameString = "";

    private void initWidgetRegisterMode() {
        headicon = (RoundImageView) findViewById(R.id.head_icon);
        headicon.setType(0);
        nubeNumberTv = (TextView) findViewById(R.id.nubeNumber);
        nickNameEt = (EditText) findViewById(R.id.et_nickname);
        editDelBtn = (ImageView) findViewById(R.id.iv_delete3);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        submitBtn = (Button) findViewById(R.id.submit);

        headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_HEADICON);
                showModifyUserIconDialog();
            }
        });
        editDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameEt.setText("");
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_man:
                        sexString = getResources().getString(R.string.man);
                        break;
                    case R.id.btn_woman:
                        sexString = getResources().getString(R.string.woman);
                        break;
                    default:
                        break;
                }
            }
        });

        nickNameEt.addTextChangedListener(mTextWatcher);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GalnefenInfoActivity.this, UmengEventConstant.EVENT_INFO_SUBMIT);
                nicknameString = nickNameEt.getText().toString().trim();
                // 保存到服务器
                if (croppedIconFile != null && croppedIconFile.exists()) {
                    uploadIcon();
                } else if (mBiz != null) {
                    mBiz.saveRegisterInfo(nicknameString, sexString, "");
                }
            }
        });

        // Sets the starting button state for any prefilled text. After that, the text watcher
        // keeps it in step.
        if (TextUtils.isEmpty(nickNameEt.getText())) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }

    }

    private void updateDataRegMode() {
        if (mBiz != null) {
            nubeNumberTv.setText(mBiz.getNube());
        }
        // Loads the cropped image straight from disk on each resume, so the newest crop is shown
        // even before upload.
        if (croppedIconFile != null && croppedIconFile.exists()) {
            Drawable drawable = Drawable.createFromPath(croppedIconFile.getAbsolutePath());
            headicon.setImageDrawable(drawable);
        }
    }

    /**
     * Rejects nickname edits that contain flagged characters, and trims text that goes past the
     * length limit. It also enables submit only when the trimmed nickname is not empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        // Set just before the watcher calls setText itself. The nested callbacks skip their checks
        // because of it, and the nested afterTextChanged clears it again.
        private boolean resetText = false;
        private int mCursorPos;
        private String inputAfterText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Takes a snapshot of the text and cursor before each user edit, so that a rejected
            // edit can be rolled back exactly.
            if (!resetText) {
                mCursorPos = nickNameEt.getSelectionEnd();
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!resetText) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (containsEmoji(s.toString())) {
                        // 包含表情
                        showErrorToast();
                        resetText = true;
                        // Puts back the pre-edit text and cursor. This setText re-enters the
                        // watcher with resetText true, so the restored text is not checked again.
                        nickNameEt.setText(inputAfterText);
                        nickNameEt.setSelection(mCursorPos);
                    } else {
                        // The limit of 20 is measured by CommonUtil.getStringLength, and the cut
                        // is made by getSubStringByMaxLength with the same limit. After the cut,
                        // the cursor moves to the end.
                        if (CommonUtil.getStringLength(s.toString()) > 20) {
                            KLog.d("长度超过20个字符，不允许输入");
                            resetText = true;
                            String sub = CommonUtil.getSubStringByMaxLength(
                                    nickNameEt.getText().toString(), 20);
                            nickNameEt.setText(sub);
                            nickNameEt.setSelection(sub.length());

                        }
                    }
                }
            } else {
                resetText = false;
            }

            // Runs on every pass, including the nested reset pass, so the button follows the final
            // text. For example, "   " trims to empty and disables submit.
            String text = nickNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                submitBtn.setEnabled(false);
            } else {
                submitBtn.setEnabled(true);
            }
        }

        private void showErrorToast() {
            Toast.makeText(GalnefenInfoActivity.this, "昵称格式无效", Toast.LENGTH_SHORT).show();
            KLog.d("昵称格式无效");
        }

        public boolean containsEmoji(String source) {
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                // A char counts as a hit when it falls outside the ranges that isEmojiCharacter
                // accepts. Examples are a control char such as 0x1, or either half of a surrogate
                // pair (0xD800 to 0xDFFF), which is how characters beyond the basic plane appear
                // in a Java String.
                if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                    return true;
                }
            }
            return false;
        }

        private boolean isEmojiCharacter(char codePoint) {
            // Each argument is a single 16-bit char, so only the ranges up to 0xFFFD can match
            // here.
            return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                    || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                    || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                    || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
        }

        private boolean isLegal(String c) {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(c);
            return matcher.matches();
        }
    };

    // Personal Information Model
    private RelativeLayout headicon_ly = null;
    private RelativeLayout nickname_ly = null;
    private RelativeLayout sex_ly = null;
    private RelativeLayout nube_ly = null;
    private RelativeLayout mobile_ly = null;
    private RelativeLayout changepwd_ly = null;

    private RoundImageView userPictureIv;
    private ImageView sexIv;
    private TextView nicknameTv;
    private TextView nubeTv;
    private TextView mobileTv;

    private void initWidgetSettingMode() {

        headicon_ly = (RelativeLayout) findViewById(R.id.me_info_layout);
        nickname_ly = (RelativeLayout) findViewById(R.id.nickname_layout);
        sex_ly = (RelativeLayout) findViewById(R.id.sex_layout);
        nube_ly = (RelativeLayout) findViewById(R.id.nebu_layout);
        mobile_ly = (RelativeLayout) findViewById(R.id.mobile_layout);
        changepwd_ly = (RelativeLayout) findViewById(R.id.changepwd_layout);

        // The card's value views are looked up inside their row layouts, so each id only needs to
        // be unique within its row.
        userPictureIv = (RoundImageView) headicon_ly.findViewById(R.id.bg_setting_user_icon);
        sexIv = (ImageView) sex_ly.findViewById(R.id.sex);
        nicknameTv = (TextView) nickname_ly.findViewById(R.id.nickname);
        nubeTv = (TextView) nube_ly.findViewById(R.id.nube);
        mobileTv = (TextView) mobile_ly.findViewById(R.id.mobile);

        exitBtn = (Button) findViewById(R.id.exit);

        headicon_ly.setOnClickListener(this);
        nickname_ly.setOnClickListener(this);
        sex_ly.setOnClickListener(this);
        nube_ly.setOnClickListener(this);
        mobile_ly.setOnClickListener(this);
        changepwd_ly.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
    }

    private void showUserIcon(String headUrl, int userDefaultHeadUrl) {
        // The resource id given as the fallback is shown while loading and also on failure.
        // DiskCacheStrategy.SOURCE caches the downloaded original rather than resized versions.
        Glide.with(this).load(headUrl).placeholder(userDefaultHeadUrl).error(userDefaultHeadUrl)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
                .into(userPictureIv);
    }

    private void showUserNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            nicknameTv.setVisibility(View.INVISIBLE);
        } else {
            nicknameTv.setVisibility(View.VISIBLE);
            nicknameTv.setText(nickName);
        }
    }

    private void showUserSex(String sex) {
        // A value that matches neither localized string leaves the current icon unchanged.
        if (AndroidUtil.getString(R.string.woman).equals(sex)) {
            sexIv.setImageResource(R.drawable.sex_female);
        } else if (AndroidUtil.getString(R.string.man).equals(sex)) {
            sexIv.setImageResource(R.drawable.sex_male);
        }
    }

    private void showUserNube(String nube) {
        if (TextUtils.isEmpty(nube)) {
            nubeTv.setVisibility(View.INVISIBLE);
        } else {
            nubeTv.setVisibility(View.VISIBLE);
            nubeTv.setText(nube);
        }
    }

    private void showUserMobileNum(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mobileTv.setVisibility(View.INVISIBLE);
        } else {
            mobileTv.setVisibility(View.VISIBLE);
            mobileTv.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // mobile_layout is registered as a click target but has no case here, so taps on it fall
        // to default and do nothing.
        switch (id) {
            case R.id.changepwd_layout:
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_MODIFYPASSWORD);
                Intent intent = new Intent(this, ModifyActivity.class);
                intent.putExtra("key_of_type", 2);
                startActivity(intent);
                break;
            case R.id.me_info_layout:
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_HEADICON);
                showModifyUserIconDialog();
                break;
            case R.id.nickname_layout:
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_NICKNAME);
                // The current nickname from mBiz goes to ModifyActivity as VALUE, along with the
                // type key that the password row also uses.
                if (mBiz != null) {
                    String nickName = mBiz.getNickName();
                    Intent nickname_intent = new Intent(this, ModifyActivity.class);
                    nickname_intent.putExtra("key_of_type", 1);
                    nickname_intent.putExtra("VALUE", nickName);
                    startActivity(nickname_intent);
                }
                break;
            case R.id.exit:
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_LOGOUT);
                logOffDialog();
                break;
            case R.id.sex_layout:
                MobclickAgent.onEvent(GalnefenInfoActivity.this, UmengEventConstant.EVENT_SETTING_SEX);
                showChangeSexDialog();
                break;
            case R.id.nebu_layout:
                MobclickAgent.onEvent(GalnefenInfoActivity.this,
                        UmengEventConstant.EVENT_SETTING_NUBEINFO);
                Intent intent_nube = new Intent(this, GalnefenAccountActivity.class);
                startActivity(intent_nube);
                break;
            default:
                break;
        }
    }

    private void logOffDialog() {
        // Only the confirm button acts: it logs out through mBiz and then closes this page.
        // Cancel, and dismissal by back or outside touch, have empty handlers.
        CommonDialog dialog = new CommonDialog(this, getLocalClassName(), 301);

        dialog.setTitle(R.string.exit_dialog_title);

        dialog.setMessage(R.string.is_change_login_number);
        dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {

            @Override
            public void onBtnClicked() {
                if (mBiz != null) {
                    mBiz.logout();
                }
                finish();
            }
        }, R.string.me_set_exit);

        dialog.setCancleButton(new CommonDialog.BtnClickedListener() {

            @Override
            public void onBtnClicked() {
            }
        }, R.string.is_change_login_number_no);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.showDialog();
    }

    private void showChangeSexDialog() {
        NetPhoneAlertDialog menuDlg = new NetPhoneAlertDialog(this);

        menuDlg.addButtonFirst(new NetPhoneAlertDialog.MenuClickedListener() {

            @Override
            public void onMenuClicked() {
                // The sex dialog sends literal Chinese strings. showUserSex compares against the
                // localized R.string.man and R.string.woman values.
                modifyUserSex("男");
            }
        }, "男", R.drawable.sex_male);

        menuDlg.addButtonSecond(new NetPhoneAlertDialog.MenuClickedListener() {

            @Override
            public void onMenuClicked() {
                modifyUserSex("女");
            }
        }, "女", R.drawable.sex_female);

        menuDlg.show();
    }

    /**
     * 显示修改用户头像Dialog
     */
    private void showModifyUserIconDialog() {
        // Reuses the shared layout for the avatar chooser. The title, the button bar and both
        // divider lines are hidden, leaving only the two choice buttons from me_modify_user_photo.
        // The listeners are then found through getContentView on the dialog that is already shown.
        dialog = new CommonDialog(this, getLocalClassName(), 300);
        dialog.addSpecialView(R.layout.me_modify_user_photo);
        dialog.setCanceledOnTouchOutside(true);
        // 设置标题为不显示
        TextView titleView = (TextView) dialog.getContentView().findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        // 设置按钮栏为不显示
        LinearLayout operation_layout = (LinearLayout) dialog.getContentView().findViewById(
                R.id.operation_layout);
        operation_layout.setVisibility(View.GONE);
        // 设置同色分割线为不显示
        View line2View = dialog.getContentView().findViewById(R.id.line2);
        line2View.setVisibility(View.GONE);
        View line1View = dialog.getContentView().findViewById(R.id.line1);
        line1View.setVisibility(View.GONE);

        dialog.showDialog();

        Button btn1 = (Button) dialog.getContentView().findViewById(R.id.button1);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KLog.d("SettingFragment 调用系统拍照");
                getPicFromCapture();
                dialog.dismiss();
            }
        });
        Button btn2 = (Button) dialog.getContentView().findViewById(R.id.button2);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KLog.d("SettingFragment 调用系统相册");
                // Picks any image type. The result is matched to REQUEST_ALBUM_PHOTO in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM_PHOTO);
                dialog.dismiss();
            }
        });
    }

    /**
     * 调用系统相机拍照
     */
    private void getPicFromCapture() {
        // 判断sdcard是否存在
        boolean isSDExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Without mounted external storage there is nowhere to write the shot, so the camera is
        // never launched.
        if (isSDExist) {
            // 先初始化头像将要保存的位置
            initHeadIconFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this file rather than returning it in the result
            // Intent. For that reason the result handler reads headIconFile and not the returned
            // data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headIconFile));
            KLog.d("调用系统的拍照功能");
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            showToast(R.string.check_sd_card);
            KLog.d("Toast:没有发现sd卡，请检查sd卡安装是否正确");
        }
    }

    /**
     * 初始化头像文件，并按头像dic和时间规则创建
     */
    private void initHeadIconFile() {
        // Creates HEAD_ICON_DIC if needed, then points headIconFile at a new name built from the
        // current millis, such as nube_photo<millis>.jpg. Each shot therefore gets its own file.
        // If an exception occurs, it is only logged, and headIconFile may be left at its earlier
        // value.
        try {
            headIconFile = new File(HEAD_ICON_DIC);
            if (!headIconFile.exists()) {
                headIconFile.mkdirs();
            }

            headIconFile = new File(HEAD_ICON_DIC, "nube_photo" + System.currentTimeMillis()
                    + ".jpg");
            KLog.d("headIconFile的绝对路径=" + headIconFile.getAbsolutePath());
        } catch (Exception e) {
            KLog.e("initHeadIconFile Exception:", e);
        }

    }

    /**
     * 执行裁剪照片
     * 
     * @param file 待裁剪的照片
     */
    protected void doCropPhoto(File file) {

        try {
            KLog.d("启动gallery去剪辑这个照片");
            // ClipPictureActivity reads from the original path and writes to croppedIconFile. Both
            // callers set croppedIconFile first. Any exception here, a null file included, ends in
            // the clipping-failure toast.
            Intent intent = new Intent(this, ClipPictureActivity.class);
            intent.putExtra("image_path_original", file.getAbsolutePath());
            intent.putExtra("image_path_after_crop", croppedIconFile.getAbsolutePath());
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            Toast.makeText(this, AndroidUtil.getString(R.string.clipping_photos_failure),
                    Toast.LENGTH_SHORT).show();
            KLog.e("Toast:剪辑图片失败", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop returns here with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 拍照获取照片
            case REQUEST_TAKE_PHOTO:
                try {
                    KLog.d("拍照返回");
                    if (headIconFile != null && headIconFile.exists()) {
                        KLog.d("绝对路径：" + headIconFile.getAbsolutePath());
                    } else {
                        if (headIconFile == null) {
                            KLog.d("headIconFile==null");
                        } else {
                            KLog.d("headIconFile is not exist");
                        }
                    }
                    // The logs above only report the file state. When headIconFile is null, this
                    // call throws and the catch shows the avatar failure toast.
                    CommonUtil.scanFileAsync(this, headIconFile.getAbsolutePath());

                    KLog.d("从相机返回");

                    croppedIconFile = new File(HEAD_ICON_DIC, CROPPED_ICON_FILE);
                    // Removes the old crop first. If the new crop produces no file, the submit and
                    // resume checks on croppedIconFile.exists() then cannot pick up a stale image.
                    if (croppedIconFile.exists()) {
                        croppedIconFile.delete();
                    }
                    doCropPhoto(headIconFile);
                } catch (Exception e) {
                    showToast(R.string.modify_headpic_failure);
                    KLog.d("修改头像失败", e);
                }
                break;
            // 从相册中选择
            case REQUEST_ALBUM_PHOTO:
                try {
                    KLog.d("从相册返回");
                    croppedIconFile = new File(HEAD_ICON_DIC, CROPPED_ICON_FILE);
                    if (croppedIconFile.exists()) {
                        croppedIconFile.delete();
                    }

                    String path = "";
                    Uri uri = data.getData();
                    if (uri != null) {
                        path = DocumentsHelper.getPath(this, uri);
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = data.getDataString();
                        if (!TextUtils.isEmpty(path) && path.startsWith("file:///")) {
                            path = path.replace("file://", "");
                            try {
                                path = URLDecoder.decode(path, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(this, AndroidUtil.getString(R.string.clipping_photos_failure),
                                Toast.LENGTH_SHORT).show();
                        KLog.d("取图失败");
                    } else {
                        doCropPhoto(new File(path));
                    }
                } catch (Exception e) {
                    showToast(R.string.modify_headpic_failure);
                    KLog.d("修改头像失败", e);
                }
                break;
            // 裁剪照片
            case PHOTO_PICKED_WITH_DATA:
                try {
                    KLog.d("裁剪照片 返回");
                    if (mBiz != null) {
                        // In register mode the crop is only kept on disk. onResume previews it,
                        // and submit uploads it. In setting mode it is uploaded at once.
                        if (mBiz.isRegisteModel()) {

                        } else {
                            uploadIcon();

                            userPictureIv.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    showToast(R.string.modify_headpic_failure);
                    KLog.d("修改头像失败", e);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shared by the crop flow, submit, onResume and saved state. It is non-null and existing only
     * after a crop was started during this screen's lifetime.
     */
    private File croppedIconFile = null;

    private void uploadIcon() {
        if (mBiz != null) {
            // Uses the current nicknameString and sexString, so in register mode these must be
            // read before this call. The submit click does so.
            mBiz.uploadIcon(croppedIconFile, nicknameString, sexString);
        }
    }

    private void delCroppedIcon() {
        if (croppedIconFile != null && croppedIconFile.exists()) {
            croppedIconFile.delete();
            croppedIconFile = null;
        }
    }

    // 修改用户性别
    private void modifyUserSex(String gender) {
        if (mBiz != null) {
            mBiz.modifySex(gender);
        }
    }

    private String originalImagePath = null;

    @Override
    protected void handleActMessage(Message msg) {
        // Each of these cases calls msg.obj.toString(), so the sender must fill in obj for them.
        switch (msg.what) {
            // 更新头像
            case 1281:
                String headurl = msg.obj.toString();
                // For the avatar message, arg1 carries the drawable id used as the placeholder and
                // error image.
                int defaultUrl = msg.arg1;
                showUserIcon(headurl, defaultUrl);
                break;
            // 更新昵称
            case 1282:
                String nickName = msg.obj.toString();
                showUserNickName(nickName);
                break;
            // 更新性别
            case 1283:
                String sex = msg.obj.toString();
                showUserSex(sex);
                break;
            // 更新视讯号
            case 1284:
                String nube = msg.obj.toString();
                showUserNube(nube);
                break;
            // 更新手机号
            case 1285:
                String mobile = msg.obj.toString();
                showUserMobileNum(mobile);
                break;
            // 进入主页面并关闭当前页
            case 1287:
                // Finishes after starting the main page, so that going back from there does not
                // return to this setup form.
                entryMainPage();
                finish();
                break;
            default:
                break;
        }
    }

}
