/*
 * Bundles two separate helpers. The static getters turn fixed resource names into integer ids
 * through ResourceLookup and need only a Context. The instance side is a lazily created singleton
 * over the application's default SharedPreferences that reads and writes long values.
 */
package com.lin.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import umeng.common.ResourceLookup;

public class UmengPrefs {

  private static UmengPrefs instance;
  SharedPreferences prefs;

  /**
   * The first call creates the instance from its Context; later calls return that instance and
   * ignore their argument.
   */
  public static UmengPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new UmengPrefs(context);
    }
    return instance;
  }

  public static int getNetworkBreakAlert(Context context) {
    // Returns whatever ResourceLookup.resolveId yields for this name; every static getter below
    // follows the same pattern with a different name.
    return ResourceLookup.getInstance(context).resolveId("umeng_common_network_break_alert");
  }

  public static int getActionInfoExist(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_action_info_exist");
  }

  private UmengPrefs(Context context) {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static int getActionPause(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_action_pause");
  }

  public static int getActionContinue(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_action_continue");
  }

  /**
   * Returns defValue when the key is absent, and throws ClassCastException if the key holds a
   * value that is not a long.
   */
  public final long getLong(String key, long defValue) {
    return this.prefs.getLong(key, defValue);
  }

  public static int getDownloadFailed(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_download_failed");
  }

  /**
   * commit writes synchronously and blocks the calling thread until the value is stored.
   */
  public final void putLong(String key, long value) {
    this.prefs.edit().putLong(key, value).commit();
  }

  public static int getDownloadFinish(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_download_finish");
  }

  public static int getPatchFinish(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_patch_finish");
  }

  public static int getSilentDownloadFinish(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_silent_download_finish");
  }

  public static int getStartPatchNotification(Context context) {
    return ResourceLookup.getInstance(context).resolveId("umeng_common_start_patch_notification");
  }
}
