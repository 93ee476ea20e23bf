/*
 * Exposes a static PackageInfo slot that subclasses fill; the getter returns null until then.
 */
package com.galnefen.library.base;

import android.app.Application;
import android.content.pm.PackageInfo;

public class BaseApplication extends Application {

    protected static PackageInfo appInfo;

    public static PackageInfo getAppInfo() {
        return appInfo;
    }

}
