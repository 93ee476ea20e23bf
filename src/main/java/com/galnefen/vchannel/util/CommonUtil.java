package com.galnefen.vchannel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.preference.DaoPreference;

import java.io.File;

public class CommonUtil {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime = 0;

    public static PackageInfo getPackageInfo() {
        Context app = AppApplication.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.e("getPackageInfo", e);
            return new PackageInfo();
        }
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A short toast, shown on the main thread whichever thread asks. */
    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppApplication.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The default avatar for the stored sex ("女" or otherwise). */
    public static int getHeadIdBySex(String sex) {
        return AndroidUtil.getString(R.string.woman).equals(sex) ? R.drawable.head_default_female
                : R.drawable.head_default_male;
    }

    /** Length in display units: a character outside ASCII counts 2, as wide as two Latin ones. */
    public static int getWordCount(String s) {
        return getStringLength(s);
    }

    public static int getStringLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /** The longest beginning of s whose getStringLength is at most max. */
    public static String getSubStringByMaxLength(String s, int max) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 128 ? 1 : 2;
            if (length > max) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    /** Brightens (brightness > 0) or darkens an image; 0 restores it. */
    public static void changeLight(ImageView imageView, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Asks the media scanner to pick up the file. */
    public static void scanFileAsync(Context context, String path) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scan);
    }

    /** True when the number differs from the one of the previous login. */
    public static boolean testChangeLoginNumber(String number) {
        String before = DaoPreference.getKeyValue(DaoPreference.PrefType.BEFORE_LOGIN_NUMBER, "");
        return !before.equals(number);
    }

    public static boolean isHasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPath() {
        return isHasSDCard() ? Environment.getExternalStorageDirectory().getPath() : "";
    }

    /** The mobile-data confirmation of OutCallUtil, for callers holding a Context. */
    public static boolean alertDataConsumeDialog(Context context, CommonDialog.BtnClickedListener ok,
            CommonDialog.BtnClickedListener cancel) {
        return OutCallUtil.alertDataConsumeDialog((Activity) context, ok, cancel);
    }
}
