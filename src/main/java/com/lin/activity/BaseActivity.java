/*
 * Base activity that sets the action bar title and sends intents through the application's route
 * table before starting them. The overridden result and fragment start methods pass the intent to
 * urlMap, which hands it to MApplication.routeIntent. A VIEW intent whose URI names a registered
 * host then gains its mapped activity and fragment. The String-taking methods build such VIEW
 * intents from a URL. Subclasses also get shortcuts to the shared HTTP and image services.
 */
package com.lin.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

import com.lin.R;
import com.lin.app.MApplication;
import com.lin.http.cache.request.CachedHttpManager;
import com.lin.http.image.service.DefaultImageService;

public class BaseActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_normal);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // The intent is rewritten here so that callers can pass a plain URI intent; the request
        // code is forwarded unchanged.
        super.startActivityForResult(urlMap(intent), requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {

        super.startActivityFromFragment(fragment, urlMap(intent), requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode, Bundle options) {

        super.startActivityFromFragment(fragment, urlMap(intent), requestCode, options);
    }

    public void startActivity(final String url) {

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startActivityForResult(final String url, final int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);

    }

    /**
     * When the application is not an MApplication, the intent comes back untouched and no routing
     * happens.
     */
    public Intent urlMap(final Intent intent) {
        final Application application = this.getApplication();
        if (application instanceof MApplication) {
 
            return MApplication.class.cast(application).routeIntent(intent);
        }

        return intent;
    }
    public FragmentActivity getBaseActivity() {

        // Returns null while the activity is finishing or restricted, so callers must check the
        // result before doing UI work with it.
        if (this == null ||  isFinishing() || isRestricted()) {
            return null;
        }
        return this;
    }

    public CachedHttpManager getApiService() {
        // The result of getInstance is discarded; its only effect is to throw
        // IllegalStateException if MApplication.onCreate has not run yet.
        MApplication.getInstance();
        return MApplication.getApiService();
    }

    public DefaultImageService getImageService() {
        MApplication.getInstance();
        return MApplication.getImageService();
    }
}
