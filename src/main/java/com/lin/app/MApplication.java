/*
 * Process-wide setup and access point. At start it sets the app's storage root and image cache
 * folder, on external storage when it is mounted and in internal files otherwise, and publishes
 * both through ConnectivityUtil's static fields. It keeps a static self reference for callers
 * without a Context. It exposes the shared API, image and download services held by
 * ServiceManager. It also rewrites mynes intents to the activity and fragment named in AppRoutes.
 */
package com.lin.app;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lin.activity.BaseFActivity;
import com.lin.db.RomStore;
import com.lin.http.cache.request.CachedHttpManager;
import com.lin.http.download.request.DownloadManager;
import com.lin.http.image.service.DefaultImageService;
import com.lin.http.util.ConnectivityUtil;
import com.lin.service.ServiceManager;
import com.lin.service.ServiceType;

import java.io.File;

public class MApplication extends Application {
    private static MApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        final String oldName = "newrom";
        if (oldName == null) {
            ConnectivityUtil.appName = getApplicationInfo().name;
        } else {
            ConnectivityUtil.appName = oldName;
        }

        // Example: with external storage at /storage/emulated/0, rootPath becomes
        // /storage/emulated/0/newrom and cachePath becomes /storage/emulated/0/newrom/cacheImage/.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File file = Environment.getExternalStorageDirectory();
            ConnectivityUtil.rootPath = file.getAbsolutePath() + File.separator + ConnectivityUtil.appName;
        } else {
            ConnectivityUtil.rootPath = getFilesDir().getAbsolutePath() + File.separator + ConnectivityUtil.appName;
        }

        ConnectivityUtil.cachePath = ConnectivityUtil.rootPath + "/cacheImage/";
        File rootDir = new File(ConnectivityUtil.rootPath);
        if (!rootDir.exists()) {
            // mkdir creates a single level, so the root must exist before the cache folder inside
            // it is made.
            rootDir.mkdir();
        }

        File cacheDir = new File(ConnectivityUtil.cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // Set only after the folders exist; any getInstance call before this point throws
        // IllegalStateException.
        instance = this;
        RomStore.getInstance(this);
    }

    public static MApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application has not been created");
        }
        return instance;
    }

    /**
     * These getters cast whatever ServiceManager returns, so a service registered under the wrong
     * type fails here with ClassCastException.
     */
    public static CachedHttpManager getApiService() {
        return (CachedHttpManager) ServiceManager.getInstance().getService(ServiceType.API_SERVICE);
    }

    public static DefaultImageService getImageService() {
        return (DefaultImageService) ServiceManager.getInstance().getService(ServiceType.IMAGE_SERVICE);
    }

    public static DownloadManager getDownloadService() {
        return (DownloadManager) ServiceManager.getInstance().getService(ServiceType.DOWNLOAD_SERVICE);
    }

    // Maps "mynes://<host>" URIs to the registered fragment and host activity.
    public final Intent routeIntent(final Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String schema = data.getScheme();
            // A URI without a scheme, such as a bare path, is left as it is.
            if (schema == null) {
                return intent;
            }

            if ("mynes" == schema || schema.equals("mynes")) {
                AppRoutes routes = AppRoutes.getInstance();
                if (routes != null) {
                    String host = data.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        // Lower-casing means a host such as "HelpFragment" finds the helpfragment
                        // entry.
                        host = host.toLowerCase();
                        Route route = routes.getRoute(host);
                        if (route == null) {
                            // For an unknown host, the intent goes on unchanged and Android
                            // resolves it as an ordinary VIEW intent.
                            Log.w("loader", "host (" + host + ") Can't find the page in mapping.");
                        } else {
                            if (route.fragmentClass != null) {
                                // BaseFActivity reads this extra in onCreate to choose the
                                // fragment class.
                                intent.putExtra("_fragment", route.fragmentClass.getName());
                            }

                            // Routes without an activity class fall back to BaseFActivity.
                            // setClass makes the intent explicit, so the chosen class is used
                            // instead of resolution by action and data.
                            Class<?> clazz = BaseFActivity.class;
                            if (route.activityClass != null) {
                                clazz = route.activityClass;
                            }
                            if (clazz != null) {
                                intent.setClass(this, clazz);
                            }
                        }
                    }
                }

            }
        }

        return intent;
    }

}
