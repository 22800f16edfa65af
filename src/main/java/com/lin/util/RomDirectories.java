package com.lin.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Holds and initializes directory paths used by the app for ROM storage.
 */
public final class RomDirectories {

  public static String cacheDir; //缓冲目录
  public static String romDir; // zip目录
  public static String gbaDir; // gba rom目录
  private static String jiejiDir;
  /**
   * This default holds until initDirectories runs. The public directory fields stay null until
   * then.
   */
  public static String baseDir = Environment.getExternalStorageDirectory()
      + "/newrom/";

  /**
   * Initializes the ROM directory paths based on external storage state.
   * If external storage is mounted, uses SD card; otherwise uses internal files dir.
   * Creates any directories that don't yet exist.
   *
   * @param context the context used for {@link Context#getFilesDir()} fallback
   */
  public static void initDirectories(Context context) {
    // Falls back to app-private storage when no card is mounted.
    if (EmulatorLauncher.isExternalStorageMounted()) {
      baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/newrom/";
    } else {
      baseDir = context.getFilesDir().getAbsolutePath() + "/newrom/";
    }
    // baseDir already ends in '/', so these paths contain "//", for example ".../newrom//cache/".
    // File collapses this to ".../newrom/cache".
    cacheDir = baseDir + "/cache/";
    romDir = baseDir + "/rom/";
    gbaDir = baseDir + "/gba/";
    jiejiDir = baseDir + "/jieji/";

    // mkdir creates only one level, so baseDir must be created before its subdirectories. A failed
    // mkdir is ignored.
    File file = new File(baseDir);
    if (!file.exists()) {
      file.mkdir();
    }
    File cacheFile = new File(cacheDir);
    if (!cacheFile.exists()) {
      cacheFile.mkdir();
    }
    File romFile = new File(romDir);
    if (!romFile.exists()) {
      romFile.mkdir();
    }
    File gbaFile = new File(gbaDir);
    if (!gbaFile.exists()) {
      gbaFile.mkdir();
    }
    File jiejiFile = new File(jiejiDir);
    if (!jiejiFile.exists()) {
      jiejiFile.mkdir();
    }
  }
}
