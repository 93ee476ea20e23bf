/*
 * Drives the account screens end to end under Robolectric against a local StubServer that answers
 * the NPS, passport and user-centre routes. The four tests cover logging in from the Me tab,
 * registering and activating a phone number, resetting a forgotten password, and editing the
 * personal card. setUp starts the server, writes its service URLs into DaoPreference, binds
 * AuthenticationService, and counts finished requests in answered. Tests move between screens with
 * next, type and click, and block on waitFor while network threads reply and the main looper runs.
 * They read and change the server-side account through Accounts, both to set up a case and to
 * check its outcome.
 */
package com.galnefen.vchannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnefen.account.AppAccountManager;
import com.galnefen.stubs.Accounts;
import com.galnefen.stubs.NpsStub;
import com.galnefen.stubs.PassportStub;
import com.galnefen.stubs.StubServer;
import com.galnefen.vchannel.agent.AppAuthManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.GalnefenInfoActivity;
import com.galnefen.vchannel.ui.activity.GalnefenSettingFragment;
import com.galnefen.vchannel.ui.activity.LoginActivity;
import com.galnefen.vchannel.ui.activity.MainFragmentActivity;
import com.galnefen.vchannel.ui.activity.ClipPictureActivity;
import com.galnefen.vchannel.ui.activity.ModifyActivity;
import com.galnefen.vchannel.ui.activity.RegisterFirstStepActivity;
import com.galnefen.vchannel.ui.activity.RegisterSecondStepActivity;
import com.galnefen.vchannel.ui.activity.ResetPasswordOneActivity;
import com.galnefen.vchannel.ui.activity.ResetPasswordTwoActivity;
import com.galnefen.vchannel.usercenter.UserCenterManager;

import cn.obvolor.authentication.agent.MD5Util;
import cn.obvolor.authentication.server.AuthenticationService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7-10: log in, register, reset the password, my card; the passport and user centre are the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Phone number that every test registers or types as the login name.
     */
    private static final String PHONE = "13800000007";
    /**
     * Default uncaught-exception handler captured when the test instance is built, so tearDown can
     * put it back if code run during the test replaced it.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Counts requests finished on the app's request queue. JUnit builds a new instance per test,
     * so the count starts at zero each time. job8 and job9 wait on it passing a threshold where a
     * refused code leaves no screen change to poll.
     */
    private final AtomicInteger answered = new AtomicInteger();
    private StubServer server;
    private Accounts accounts;

    @BeforeClass
    public static void pointNpsHere() throws Exception {
        AppStartTest.pointNpsHere(); // UrlConstant reads the NPS address once per JVM, whichever test runs first
    }

    @Before
    public void setUp() throws Exception {
        // Started without the shared NPS port, so the service URLs that the guide would fetch from
        // NPS are written into DaoPreference directly below.
        server = StubServer.start();
        NpsStub.register(server);
        // Server-side accounts: tests register, activate, find and authorize users through it and
        // read fields such as accessToken, activateCode and resetCode.
        accounts = Accounts.of(server);
        // what the guide saves from the NPS answer (AppStartTest)
        DaoPreference.setKeyValue(PrefType.KEY_BAIKU_PASSPORT_URL, server.url() + PassportStub.PATH);
        DaoPreference.setKeyValue(PrefType.KEY_USER_CENTER_URL, server.url() + "/BaikuUserCenterV2/auth");
        DaoPreference.setKeyValue(PrefType.FILE_UPLOAD_SERVER_URL, server.url() + "/FileUploadService/NubePhotoUpload");
        // the host's part: bind the authentication service
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not resolve bindService by itself; registering the built service's
        // binder for an equal intent lets the app's bind connect to an AuthenticationService
        // running in-process.
        Intent intent = new Intent("android.intent.action.AuthenticationService").setPackage(app.getPackageName());
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AuthenticationService.class), service.onBind(intent));
        // The listener fires for every finished request, whether it succeeded or failed, so
        // answered counts replies of both kinds.
        AppApplication.getApp().getRequestQueue().addRequestFinishedListener(request -> answered.incrementAndGet());
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the handler so a replacement made during one test does not carry into later
        // tests in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Registers with the MD5 of the password, the digest the app is later checked to send, then
     * activates with the code the server issued. appType and nickname are set on the returned
     * object afterwards. job7 shows that these fields are what the server answers with, since
     * switching appType to tv makes the next login fail.
     */
    private Accounts.Account registered(String password) throws Exception {
        Accounts.Account account = accounts.register(PHONE, null, MD5Util.string2MD5(password));
        accounts.activate(PHONE, account.activateCode);
        account.appType = "mobile";
        account.nickname = "小明";
        return account;
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, idling the main looper each round so
     * callbacks posted from network threads run. A last idle lets follow-up messages run before
     * the final assert, which fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Builds the screen the activity started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. The target class is asserted, then the activity is built and run through
        // setup with that same intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs whatever the listener posted before the caller checks anything.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Returns the latest toast even if it was shown earlier, so it is checked only after a
        // step that shows a new one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void job7_loginFromMeTab() throws Exception {
        Accounts.Account account = registered("secret");
        waitFor(() -> AppAccountManager.getAppAccountUserData() != null); // the app's Android account
        ActivityController<MainFragmentActivity> mainCtl = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = mainCtl.get();
        // The Me tab adds GalnefenSettingFragment under its simple class name, which is the tag
        // looked up next.
        click(main, R.id.tab_setting);
        GalnefenSettingFragment me = (GalnefenSettingFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GalnefenSettingFragment.class.getSimpleName());
        // While logged out, the profile row leads to LoginActivity, which next asserts.
        me.getView().findViewById(R.id.me_info_layout).performClick();
        LoginActivity login = next(main, LoginActivity.class);

        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // The button stays disabled while a login request runs; once it is enabled again, the
        // refusal has been handled and the toast and the cleared password field can be checked.
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(login.getString(R.string.login_uname_pwd_error), toast());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        // an account of another kind of terminal is refused, and the button can be tapped again
        account.appType = "tv";
        // The previous refusal cleared the password field, so it is typed again before each
        // attempt.
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(login.getString(R.string.forbidden_login_by_not_same_terminal), toast());
        // Set back to mobile so the next attempt passes the terminal check.
        account.appType = "mobile";

        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        // A successful login finishes LoginActivity. The token and number are then expected both
        // in DaoPreference and in the app account data.
        waitFor(login::isFinishing);
        assertEquals(account.accessToken, DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));
        assertEquals(account.nubeNumber, DaoPreference.getKeyValue(PrefType.LOGIN_NUBENUMBER, ""));
        assertEquals(account.nubeNumber, AppAccountManager.getAppAccountUserData().nubeNumber);
        assertEquals(account.accessToken, AppAccountManager.getAppAccountUserData().accessToken);
        // Pausing and resuming the main screen gives the Me tab a chance to read the user again;
        // the test expects the nickname set in registered to show.
        mainCtl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());

        // a token that cannot be renewed sends the user back to the login screen
        DaoPreference.setKeyValue(PrefType.LOGIN_PASSWORD, "changed elsewhere");
        AppAuthManager.invalidToken("", 1, true);
        // peek leaves the intent queued, so the next line can still read and consume it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job8_registerActivateAndSetProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Activity first = next(login, RegisterFirstStepActivity.class);
        // Waiting for this first reply before typing keeps it from being counted toward the later
        // threshold of answered.
        waitFor(() -> answered.get() > 0); // the V-channel number it reserves
        type(first, R.id.et_phone, PHONE);
        type(first, R.id.et_password, "secret");
        click(first, R.id.btn_ok);
        // The first step finishes once registration returns; the account exists on the server but
        // is not active yet.
        waitFor(first::isFinishing);
        Accounts.Account account = accounts.find(PHONE);
        assertFalse(account.active);

        Activity second = next(first, RegisterSecondStepActivity.class);
        type(second, R.id.et_code, "000000");
        click(second, R.id.btn_ok);
        // With the number reservation and the registration already answered, a count above 2 is
        // taken as the reply to the activation with the wrong code.
        waitFor(() -> answered.get() > 2);
        assertEquals("wrong activation code", toast());
        type(second, R.id.et_code, account.activateCode);
        click(second, R.id.btn_ok);
        // The correct code activates the account and logs in, which stores the token checked
        // below.
        waitFor(second::isFinishing);
        assertTrue(account.active);
        assertEquals(account.accessToken, DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));

        Intent infoIntent = shadowOf(second).getNextStartedActivity();
        // The card is opened from registration with start mode 1 and is rebuilt here from that
        // same intent so the extra reaches it.
        assertEquals(1, infoIntent.getIntExtra("GalnefenInfoActivity.start.mode", 0));
        GalnefenInfoActivity info = Robolectric.buildActivity(GalnefenInfoActivity.class, infoIntent).setup().get();
        assertEquals(account.nubeNumber, ((TextView) info.findViewById(R.id.nubeNumber)).getText().toString());
        type(info, R.id.et_nickname, "小红");
        // The gender button's value is sent with the nickname on submit and is compared below with
        // the text the server stored.
        click(info, R.id.btn_woman);
        click(info, R.id.submit);
        waitFor(info::isFinishing);
        assertEquals("小红", account.nickname);
        assertEquals("女", account.gender);
        assertEquals("小红", DaoPreference.getKeyValue(PrefType.USER_NICKNAME, ""));
        // Submitting finishes the card and moves on to the main screen.
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job9_resetPasswordThenLogin() throws Exception {
        Accounts.Account account = registered("forgotten");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        Activity one = next(login, ResetPasswordOneActivity.class);
        type(one, R.id.et_phone, PHONE);
        click(one, R.id.btn_ok);
        // Step one sends the reset request for the phone number and finishes; the server account
        // then holds the resetCode used below.
        waitFor(one::isFinishing);

        Activity two = next(one, ResetPasswordTwoActivity.class);
        type(two, R.id.et_code, "000000");
        type(two, R.id.et_password, "remembered");
        click(two, R.id.btn_ok);
        // A count above 1 covers the step-one request plus the refused reset, since the refusal
        // leaves the screen open.
        waitFor(() -> answered.get() > 1);
        assertEquals("wrong verification code", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog is closed

        // The new password stays typed in its field; only the code is replaced for the second try.
        type(two, R.id.et_code, account.resetCode);
        click(two, R.id.btn_ok);
        waitFor(two::isFinishing);
        // The server stores the MD5 of the new password, the same digest that registered uses.
        assertEquals(MD5Util.string2MD5("remembered"), account.password);
        // After the reset the app is logged in with the new token and goes to the main screen.
        assertEquals(account.accessToken, DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job10_myCard() throws Exception {
        Accounts.Account account = registered("secret");
        // Authorizes on the server so accessToken is filled, then seeds DaoPreference the way a
        // login would. The card therefore opens as logged in without going through LoginActivity.
        accounts.authorize(PHONE, account.password);
        DaoPreference.setKeyValue(PrefType.LOGIN_ACCESSTOKENID, account.accessToken);
        DaoPreference.setKeyValue(PrefType.LOGIN_NUBENUMBER, account.nubeNumber);
        DaoPreference.setKeyValue(PrefType.LOGIN_PASSWORD, "secret");
        DaoPreference.setKeyValue(PrefType.USER_NICKNAME, account.nickname);
        GalnefenInfoActivity card = Robolectric.buildActivity(GalnefenInfoActivity.class).setup().get();
        // The extra idle lets the card's posted user-info loading run before the nickname is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) card.findViewById(R.id.nickname)).getText().toString());

        // The nickname row opens ModifyActivity filled with the current nickname; confirming sends
        // the change to the server and finishes the screen.
        click(card, R.id.nickname_layout);
        Activity nickname = next(card, ModifyActivity.class);
        assertEquals("小明", ((EditText) nickname.findViewById(R.id.et_value)).getText().toString());
        type(nickname, R.id.et_value, "大明");
        click(nickname, R.id.btn_ok);
        waitFor(nickname::isFinishing);
        assertEquals("大明", account.nickname);

        // The sex row opens a menu dialog. The chosen value reaches the server first and is then
        // saved as USER_SEX, which the two waits check in that order.
        click(card, R.id.sex_layout);
        Dialog sexMenu = ShadowDialog.getLatestDialog();
        clickText(sexMenu, "女");
        waitFor(() -> "女".equals(account.gender));
        waitFor(() -> "女".equals(DaoPreference.getKeyValue(PrefType.USER_SEX, "")));

        // avatar: a picture from the album, cropped, uploaded and bound as headUrl
        File picture = new File(card.getCacheDir(), "album.png");
        // The cache directory holds a 400 by 300 PNG that is handed back as the album pick. Only
        // the cropped file is compared later, so the picture's contents do not matter.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(card, R.id.me_info_layout);
        // button2 of the photo dialog is taken as the album choice. The intent it starts is
        // answered with the picture's file URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Intent album = shadowOf(card).getNextStartedActivity();
        shadowOf(card).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The card answers the album result by starting ClipPictureActivity, whose
        // image_path_after_crop extra tells where the crop is written.
        Intent clipIntent = shadowOf(card).getNextStartedActivity();
        Activity clip = Robolectric.buildActivity(ClipPictureActivity.class, clipIntent).setup().get();
        click(clip, R.id.btn_ok);
        // Confirming the crop sets RESULT_OK. The result is then fed back to the card by hand,
        // because the two activities were built separately.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        File cropped = new File(clipIntent.getStringExtra("image_path_after_crop"));
        shadowOf(card).receiveResult(clipIntent, Activity.RESULT_OK, null);
        // The card uploads the cropped file and binds the returned URL as headUrl on the server
        // and in USER_HEAD_ICON_URL. Fetching that URL must return exactly the cropped bytes.
        waitFor(() -> !account.headUrl.isEmpty());
        waitFor(() -> account.headUrl.equals(DaoPreference.getKeyValue(PrefType.USER_HEAD_ICON_URL, "")));
        try (InputStream in = new URL(account.headUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), StubServer.readAll(in));
        }

        // Kept to detect renewal. The wait below passes oldToken as the default of getKeyValue, so
        // a missing key does not count as a change.
        String oldToken = account.accessToken;
        click(card, R.id.changepwd_layout);
        Activity password = next(card, ModifyActivity.class);
        type(password, R.id.et_value, "newsecret");
        click(password, R.id.btn_ok);
        waitFor(password::isFinishing);
        assertEquals(MD5Util.string2MD5("newsecret"), account.password);
        // the token is renewed with the new password
        waitFor(() -> !oldToken.equals(DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, oldToken)));
        assertEquals(account.accessToken, DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));

        // Logging out through the confirm dialog finishes the card and clears the login state and
        // the head-icon URL.
        click(card, R.id.exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(card.isFinishing());
        assertFalse(UserCenterManager.getInstance().isLogin());
        assertEquals("", DaoPreference.getKeyValue(PrefType.USER_HEAD_ICON_URL, ""));
    }

    /**
     * Collects views whose text contains the given text, ignoring case, and clicks the first one,
     * which must be a Button. The final idle lets the resulting request start.
     */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
