/*
 * Tests the settings, recommend-and-share and about-and-update screens against a StubServer on the
 * shared NPS port, with a login number stored so share texts can include it. Small helpers create
 * files of a given size, read view text, click a dialog button and install packages in the shadow
 * package manager. aboutWithNewVersion publishes a release through AppUpdateStub and walks the
 * about screen up to the update offer. The update tests build on it to cover the forced exit, a
 * full download with install, and the failure dialogs. A separate test covers a download resumed
 * in the background at start on Wi-Fi. waitFor comes from AppStartTest.
 */
package com.galnefen.vchannel;

import static com.galnefen.vchannel.AppStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.galnefen.stubs.AppUpdateStub;
import com.galnefen.stubs.NpsStub;
import com.galnefen.stubs.StubServer;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.AboutVChannelActivity;
import com.galnefen.vchannel.ui.activity.AudioDetectActivity;
import com.galnefen.vchannel.ui.activity.GalnefenSettingSetActivity;
import com.galnefen.vchannel.ui.activity.GalnefenShareActivity;
import com.galnefen.vchannel.ui.activity.GalnefenTuijianActivity;
import com.galnefen.vchannel.ui.activity.MainFragmentActivity;
import com.galnefen.vchannel.ui.activity.TuijianPopActivity;
import com.galnefen.vchannel.ui.biz.MainFragmentActBiz;
import com.galnefen.vchannel.util.WipeCacheManger;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11, 13 and 14: settings, recommend and share, about and update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Nube number stored as the logged-in user; the invite texts are built with it.
     */
    private static final String NUBE = "60000001";
    private StubServer server;

    @BeforeClass
    public static void pointNpsHere() throws Exception {
        AppStartTest.pointNpsHere();
    }

    @Before
    public void startServer() throws Exception {
        // Marks external storage as mounted for the cache files under WipeCacheManger.SDPath and
        // the update download folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Same port as AppStartTest, since UrlConstant fixed the NPS address to it for the whole
        // JVM.
        server = StubServer.start(AppStartTest.port);
        NpsStub.register(server);
        DaoPreference.setKeyValue(PrefType.LOGIN_NUBENUMBER, NUBE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes size zero bytes to path, creating parent folders first; used to give the cache a
     * known total.
     */
    private static File file(String path, int size) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the most recent dialog, then idles. The dialog is returned so its texts
     * can still be read after it closes.
     */
    private static Dialog clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void switchWritesItsSettingAndWipeEmptiesTheCache() throws Exception {
        // Two cache files, one in external and one in internal storage, of 1000 and 1048 bytes,
        // 2048 in total.
        File photo = file(WipeCacheManger.SDPath + "/compress/a.jpg", 1000);
        File cached = file(RuntimeEnvironment.getApplication().getCacheDir() + "/page.tmp", 1048);
        GalnefenSettingSetActivity set = Robolectric.buildActivity(GalnefenSettingSetActivity.class).setup().get();
        // Two taps toggle the mobile-data setting, written as 1 and then 0.
        set.findViewById(R.id.net_switchBtn).performClick();
        assertEquals("1", DaoPreference.getKeyValue(PrefType.KEY_ALLOWED_CALL_2G3G4G, ""));
        set.findViewById(R.id.net_switchBtn).performClick();
        assertEquals("0", DaoPreference.getKeyValue(PrefType.KEY_ALLOWED_CALL_2G3G4G, ""));
        set.findViewById(R.id.detect_layout).performClick();
        assertEquals(AudioDetectActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // 2048 bytes shows as 2.0 KB. The size appears only after a delay, so it is polled.
        waitFor(() -> text(set, R.id.cache_size).equals("2.0 KB"));
        set.findViewById(R.id.wipe_cache_layout).performClick();
        // Confirms the wipe; both files must then be gone.
        clickDialog(R.id.btn_ok);
        waitFor(() -> !photo.exists() && !cached.exists());
        // Moves the main looper clock on three seconds so messages delayed by the wipe step run
        // before the toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "成功清除缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog
        // An empty cache shows as 0 K, a different format from the 2.0 KB of a non-empty one.
        assertEquals("0 K", text(set, R.id.cache_size));
    }

    @Test
    public void shareReachesSmsWeChatAndQqAndRateOpensTheMarket() throws Exception {
        GalnefenTuijianActivity tuijian = Robolectric.buildActivity(GalnefenTuijianActivity.class).setup().get();
        tuijian.findViewById(R.id.tuijian_layout).performClick();
        assertEquals(GalnefenShareActivity.class.getName(), shadowOf(tuijian).getNextStartedActivity().getComponent().getClassName());
        // Invite text with NUBE filled in; the SMS and WeChat shares are expected to carry this
        // same text.
        String invite = tuijian.getString(R.string.invite_friend_sms_content, NUBE);

        // A ready SIM is set before the SMS share, which must then start a SENDTO intent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        // In the share grid, item 2 is SMS, 0 is WeChat and 1 is QQ, as the checks after each
        // share show.
        Intent sms = shadowOf(share(2)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(invite, sms.getStringExtra("sms_body"));

        // WeChat must appear installed before item 0 shares. WXAPIFactory.lastReq and
        // Tencent.lastShare keep the last request, so the sent text can be read back.
        install("com.tencent.mm", "WeChat");
        share(0);
        assertEquals(invite, ((WXTextObject) WXAPIFactory.lastReq.message.mediaObject).text);
        share(1);
        assertEquals(tuijian.getString(R.string.add_friend_share_to_QQ_content, NUBE), Tencent.lastShare.getString("summary"));

        String market = "market://details?id=" + tuijian.getPackageName();
        // With only one known market installed, the rate row opens it directly at that market's
        // handler activity.
        install("com.tencent.android.qqdownloader", "Market A");
        tuijian.findViewById(R.id.pingjia_layout).performClick();
        Intent rate = shadowOf(tuijian).getNextStartedActivity();
        assertEquals(market, rate.getDataString());
        assertEquals("com.tencent.pangu.link.LinkProxyActivity", rate.getComponent().getClassName());

        install("com.baidu.appsearch", "Market B"); // two markets: the user picks one
        tuijian.findViewById(R.id.pingjia_layout).performClick();
        assertEquals(TuijianPopActivity.class.getName(), shadowOf(tuijian).getNextStartedActivity().getComponent().getClassName());
        // Built separately because only the started class was checked; the pop lists the two
        // installed markets.
        TuijianPopActivity pop = Robolectric.buildActivity(TuijianPopActivity.class).setup().get();
        GridView grid = (GridView) pop.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The order of the two markets in the grid is not assumed; the label of item 0 decides
        // which index is Market B.
        int baidu = "Market B".equals(((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString()) ? 0 : 1;
        grid.performItemClick(null, baidu, baidu);
        rate = shadowOf(tuijian).getNextStartedActivity();
        assertEquals(market, rate.getDataString());
        assertEquals("com.baidu.appsearch.UrlHandlerActivity", rate.getComponent().getClassName());
        // Choosing a market starts its handler with the same market link and closes the pop.
        assertTrue(pop.isFinishing());
    }

    /** Opens the share grid and taps item i; the grid closes. */
    private static Activity share(int item) {
        GalnefenShareActivity share = Robolectric.buildActivity(GalnefenShareActivity.class).setup().get();
        GridView grid = (GridView) share.findViewById(R.id.gridview);
        // No view is passed; both position and id equal item.
        grid.performItemClick(null, item, item);
        assertTrue(share.isFinishing());
        return share;
    }

    private static void install(String packageName, String label) {
        // Minimal PackageInfo carrying the label shown in the market pop. installPackage makes the
        // package visible to the app's queries.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Publishes version 9.0 and opens the about screen, which finds it: the check button turns to "update
     * now"; a tap offers the version, and the offer's button is tapped.
     */
    private AboutVChannelActivity aboutWithNewVersion(byte[] apk, String sha1, boolean forced, int button) throws Exception {
        // The test relies on the returned JSON being the release the server serves, so a hashCode
        // put on it changes what the download is checked against.
        org.json.JSONObject release = AppUpdateStub.of(server).publish("VChannel_Android", "9.0", apk, forced, "fixes");
        if (sha1 != null) {
            release.put("hashCode", sha1);
        }
        // Points the update check at the server and allows mobile data, so the download starts
        // without a question.
        DaoPreference.setKeyValue(PrefType.DOWNLOAD_CHANNELPHONE_URL, server.url() + NpsStub.UPDATE_PATH);
        DaoPreference.setKeyValue(PrefType.KEY_ALLOWED_CALL_2G3G4G, "1"); // no mobile-data question
        AboutVChannelActivity about = Robolectric.buildActivity(AboutVChannelActivity.class).setup().get();
        assertEquals("V1.0.0.2", text(about, R.id.app_version)); // the manifest's versionName
        // The check runs when the screen opens. The button's text turning to update now shows that
        // it finished and found 9.0.
        waitFor(() -> text(about, R.id.tv_check_new_version).equals(about.getString(R.string.update_right_now)));
        assertEquals("发现新版本 9.0", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tv_check_new_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens the offer dialog and the given button is clicked. Its title and cancel
        // label are checked afterwards; the label differs between a forced update, which exits,
        // and an optional one, which pauses.
        Dialog offer = clickDialog(button);
        assertEquals("发现新版本 9.0", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(about.getString(forced ? R.string.update_dialog_exit : R.string.update_dialog_pause),
                ((TextView) offer.findViewById(R.id.btn_cancel)).getText().toString());
        return about;
    }

    @Test
    public void declinedForcedUpdateClosesTheScreen() throws Exception {
        AboutVChannelActivity about = aboutWithNewVersion(new byte[10], null, true, R.id.btn_cancel);
        assertTrue(about.isFinishing());
        // Declining sets isQuitApp. The next MainFragmentActivity reads it, finishes at once and
        // clears it.
        assertTrue(MainFragmentActBiz.isQuitApp);
        assertTrue(Robolectric.buildActivity(MainFragmentActivity.class).setup().get().isFinishing());
        assertFalse(MainFragmentActBiz.isQuitApp);
    }

    @Test
    public void newVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // 5000 random bytes from a fixed seed give the same APK on every run for the byte-for-byte
        // comparison.
        byte[] apk = new byte[5000];
        new Random(3).nextBytes(apk);
        AboutVChannelActivity about = aboutWithNewVersion(apk, null, false, R.id.btn_ok);
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the saved file, named SOFT_NAME plus the version plus .apk,
        // whose path is also stored in DaoPreference.
        File saved = new File(install.getData().getPath());
        assertEquals(CommonConstant.SOFT_NAME + "9.0.apk", saved.getName());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), DaoPreference.getKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, ""));
    }

    @Test
    public void onWifiTheStartDownloadsInTheBackgroundGoingOnFromAnInterruptedDownload() throws Exception {
        byte[] apk = new byte[5000];
        new Random(5).nextBytes(apk);
        AppUpdateStub.of(server).publish("VChannel_Android", "9.0", apk, false, "fixes");
        // A partial download lives as SOFT_NAME plus the version plus .tmp. The 1000 bytes kept
        // here should make the app request the rest with the Range header bytes=1000-.
        File tmp = new File(CommonConstant.downLoadUrl, CommonConstant.SOFT_NAME + "9.0.tmp");
        tmp.getParentFile().mkdirs();
        Files.write(tmp.toPath(), Arrays.copyOf(apk, 1000)); // an earlier download stopped after 1000 bytes
        // The active network is Wi-Fi, and on launch the guide starts the background download,
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
        Activity guide = AppStartTest.launch();
        // The path is stored when the download completes. The whole file must equal the published
        // bytes, so the kept 1000 bytes and the rest joined correctly.
        waitFor(() -> !DaoPreference.getKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "").isEmpty());
        assertEquals("bytes=1000-", AppUpdateStub.of(server).lastRange);
        assertArrayEquals(apk, Files.readAllBytes(new File(DaoPreference.getKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "")).toPath()));
        // The guide still goes on to the main screen after the download.
        waitFor(() -> guide.isFinishing());
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSha1OrFailedDownloadShowsItsDialog() throws Exception {
        // The hashCode given here is expected not to match the 3000 served bytes. The IO failure
        // dialog then shows, no .apk is kept and no install starts.
        AboutVChannelActivity about = aboutWithNewVersion(new byte[3000], "0000000000000000000000000000000000000000", false, R.id.btn_ok);
        waitForDialog(about.getString(R.string.apk_download_fail_io));
        assertFalse(new File(CommonConstant.downLoadUrl, CommonConstant.SOFT_NAME + "9.0.apk").exists());
        assertEquals(null, shadowOf(about).getNextStartedActivity());

        // The failure dialog's OK starts the download again. With the server stopped it fails with
        // the network message instead.
        server.stop(); // "download again" finds no server
        clickDialog(R.id.btn_ok);
        waitForDialog(about.getString(R.string.update_version_internet_exception));
    }

    /** Waits for a dialog showing the message. */
    private static void waitForDialog(String message) throws Exception {
        // Polls the latest dialog's tv_message until it shows exactly the given text.
        waitFor(() -> message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
    }
}
