package com.lin.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lin.ad.AdBannerView;
import com.lin.ad.AdFallbackView;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.ui2.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static utility class for launching external emulators and opening ROM files.
 */
public final class EmulatorLauncher {

    /**
     * Shared static cache; below zero means not yet read. It holds the density of whichever
     * Context reached dpToPx first, and later calls reuse it without asking their own Context.
     */
    private static float cachedDensity = -1f;

    /**
     * Rounds density times dp to the nearest pixel, e.g. density 1.5 and dp 7 give 10.5, which
     * rounds to 11.
     */
    public static int dpToPx(Context act, int dp) {
        if (cachedDensity < 0) {
            cachedDensity = act.getResources().getDisplayMetrics().density;
        }

        return Math.round(cachedDensity * dp);
    }

    /**
     * 判断是否有存储卡
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so states such as read-only mounted return
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 通过 mynes uri 打开一个rom
     */
    public static void openFileInNes(String fileFullName, BaseFragment fragment) {
        // Nothing is shown or started once the fragment is no longer alive.
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return;
        }
        // Rejects null, names of one character or less (such as "/"), and paths with no file on
        // disk, showing a resource-id toast instead.
        if (fileFullName == null || fileFullName.length() <= 1
                || !new File(fileFullName).exists()) {
            Toast.makeText(fragment.getActivity(), 2131493113,
                    500).show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", fileFullName);
        Intent emulator = new Intent(Intent.ACTION_VIEW, Uri.parse(
                UriBuilder.build("mynes", params)));
        fragment.startActivity(emulator);

    }

    /**
     * 在 nostalgia 模拟器中运行rom, 未安装时打开其下载页面
     */
    public static boolean launchNes(final RomEntity entity,
                                    BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        // An explicit component is set, so only that one activity can match; the path goes in as
        // the "path" extra rather than as intent data.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.lin.nesnew",
                "com.nostalgiaemulators.nes.NesEmulatorActivity"));
        intent.putExtra("path", entity.fname);
        if (!GsonUtils.isActivityAlive(fragment.getActivity())) {
            return false;
        }
        // This check comes after putExtra, so a null name is already in the intent, but the method
        // returns before anything is started.
        if (entity.fname == null) {
            return false;
        }
        // Resolving the explicit intent is the install check here; an empty list means no activity
        // answers to that component.
        List<ResolveInfo> list = fragment.getActivity().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            // NEW_TASK makes the emulator run in its own task rather than on the fragment's back
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } else {

            Toast.makeText(fragment.getActivity(), 2131493108, 500)
                    .show();
            // Placeholder entity for the in-app page: id -100 and name "nos", with info holding
            // the package the page is about; the name is also sent as "title".
            RomEntity r = new RomEntity();
            r.id = -100;
            r.name = "nos";
            r.info = "com.lin.nesnew";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build("nosfragment",
                            params)));
            i.putExtra("rom", r);
            fragment.startActivity(i);
            // Returns false on the fallback path even though a page was opened, so callers can
            // tell the emulator did not start.
            return false;
        }
        return true;
    }

    /**
     * 在nes模拟器中运行rom
     */
    public static boolean launchNesEmuzaal(final RomEntity entity,
                                           BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        if (entity.fname == null) {
            return false;
        }

        // The install check walks the full package list, then a VIEW intent with the file URI and
        // "application/zip" is resolved against default-category activities.
        if (isPackageInstalled(fragment.getActivity(),
                "com.explusalpha.NesEmuzaal")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                    "application/zip");
            PackageManager pm = fragment.getActivity().getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);
                if (info.activityInfo == null) {
                    continue;
                }
                // The first resolved activity from the checked package is pinned as the component,
                // so another zip handler cannot take the file.
                if (info.activityInfo.packageName
                        .equals("com.explusalpha.NesEmuzaal")) {
                    intent.setComponent(new ComponentName(
                            info.activityInfo.packageName, info.activityInfo.name));
                    fragment.startActivity(intent);
                    return true;
                }
            }
            // Reached when the package is installed but none of its activities resolved; the
            // unpinned intent goes out and the system picks a handler, yet true is still returned.
            fragment.startActivity(intent);
            return true;
        } else {
            // Placeholder for the missing-app page, with id -102, routed to the same "nosfragment"
            // target that launchNes uses.
            RomEntity r = new RomEntity();
            r.id = -102;
            r.name = "nesemucn";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build("nosfragment",
                            params)));
            intent.putExtra("rom", r);
            fragment.startActivity(intent);
            return false;
        }
    }

    /**
     * 在nes模拟器中运行rom
     */
    public static boolean launchNesEmu(final RomEntity entity,
                                       BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        if (entity.fname == null) {
            return false;
        }

        // Same flow as launchNesEmuzaal with a different package: pin its activity when it
        // resolves, else start the generic zip intent, and use id -103 as the missing-app
        // placeholder.
        if (isPackageInstalled(fragment.getActivity(),
                "com.explusalpha.NesEmu")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                    "application/zip");
            PackageManager pm = fragment.getActivity().getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);
                if (info.activityInfo == null) {
                    continue;
                }
                if (info.activityInfo.packageName
                        .equals("com.explusalpha.NesEmu")) {
                    intent.setComponent(new ComponentName(
                            info.activityInfo.packageName, info.activityInfo.name));
                    fragment.startActivity(intent);
                    return true;
                }
            }
            fragment.startActivity(intent);
            return true;
        } else {
            RomEntity r = new RomEntity();
            r.id = -103;
            r.name = "nesemu";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build("nosfragment",
                            params)));
            intent.putExtra("rom", r);
            fragment.startActivity(intent);
            return false;
        }
    }

    /**
     * 在zip模拟器中运行rom
     */
    public static void openZipRom(final RomEntity entity, BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return;
        }
        if (entity.fname == null) {
            return;
        }
        // Any installed app that handles "application/zip" may open the file; the system picks
        // among several.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                "application/zip");
        PackageManager pm = fragment.getActivity().getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Resolving first keeps startActivity from running when nothing handles the intent; a
        // toast is shown in that case.
        if (apps.size() > 0) {
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), 2131493112, 500)
                    .show();
        }
    }

    /**
     * 在gba模拟器中运行rom
     */
    public static boolean launchGba(final RomEntity entity, BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        if (entity.fname == null) {
            return false;
        }

        if (isPackageInstalled(fragment.getActivity(),
                "com.fastemulator.gba")) {
            // No component is set, so any handler for "application/x-gba-rom" can receive the file
            // even though only one package was checked.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                    "application/x-gba-rom");
            fragment.startActivity(intent);
            return true;
        } else {
            // Placeholder id -101 goes to a different target, "mygbamonitfragment", than the other
            // fallbacks use.
            RomEntity r = new RomEntity();
            r.id = -101;
            r.name = "gba";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build(
                            "mygbamonitfragment", params)));
            intent.putExtra("rom", r);
            fragment.startActivity(intent);
            return false;
        }
    }

    /**
     * 启动snes模拟器，运行rom
     */
    public static boolean launchSnes(final RomEntity entity,
                                     BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        if (entity.fname == null) {
            return false;
        }

        if (isPackageInstalled(fragment.getActivity(),
                "com.androidsfc.leo")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The component is fixed to a named activity, so the file goes there directly with the
            // "application/x-snes-rom" type and no resolve step.
            intent.setComponent(new ComponentName(
                    "com.androidsfc.leo",
                    "com.androidemu.snes.EmulatorActivity"));
            intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                    "application/x-snes-rom");
            fragment.startActivity(intent);
            return true;
        } else {
            RomEntity r = new RomEntity();
            // Placeholder id -105; the page is the shared "nosfragment" target with title "snes".
            r.id = -105;
            r.name = "snes";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build("nosfragment",
                            params)));
            intent.putExtra("rom", r);
            fragment.startActivity(intent);
            return false;
        }
    }

    /**
     * 在zip模拟器中运行rom(新任务方式启动)
     */
    public static void openZipRomWithFlags(final RomEntity entity,
                                           BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return;
        }
        if (entity.fname == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same as openZipRom apart from NEW_TASK, which starts the handler in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                "application/zip");
        PackageManager pm = fragment.getActivity().getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() > 0) {
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), 2131493112, 500)
                    .show();
        }
    }

    /**
     * Same pin-or-fall-back flow as launchNesEmuzaal for another package, with placeholder id -106
     * and name "snes9xex" when it is absent.
     */
    public static boolean launchSnes9x(final RomEntity entity,
                                       BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return false;
        }
        if (entity.fname == null) {
            return false;
        }

        if (isPackageInstalled(fragment.getActivity(),
                "com.explusalpha.Snes9xPlus")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(entity.fname)),
                    "application/zip");
            PackageManager pm = fragment.getActivity().getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);
                if (info.activityInfo == null) {
                    continue;
                }
                if (info.activityInfo.packageName
                        .equals("com.explusalpha.Snes9xPlus")) {
                    intent.setComponent(new ComponentName(
                            info.activityInfo.packageName, info.activityInfo.name));
                    fragment.startActivity(intent);
                    return true;
                }
            }
            fragment.startActivity(intent);
            return true;
        } else {
            RomEntity r = new RomEntity();
            r.id = -106;
            r.name = "snes9xex";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", r.name);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriBuilder.build("nosfragment",
                            params)));
            intent.putExtra("rom", r);
            fragment.startActivity(intent);
            return false;
        }
    }

    /**
     * Shortcut for the same package that launchGba checks.
     */
    public static boolean isGbaInstalled(Context context) {
        return isPackageInstalled(context,
                "com.fastemulator.gba");
    }

    /**
     * 判断某个app 是否存在
     */
    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for basic package info only; names are copied into a list and searched, so
        // the cost grows with every package installed.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> packageStrings = new ArrayList<String>();
        // A null package list leaves the name list empty, so the method returns false.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                packageStrings.add(info.packageName);
            }
        }
        return packageStrings.contains(packageName);
    }

    /**
     * 删除游戏: deletes the ROM file and its row in "My games".
     */
    public static void deleteRom(final RomEntity entity, BaseFragment fragment) {
        if (!GsonUtils.isFragmentAlive(fragment)) {
            return;
        }
        // The boolean result of delete is ignored, so a file that cannot be removed still has its
        // store row deleted below.
        if (entity.fname != null) {
            new File(entity.fname).delete();
        }
        // getInstance is called with the activity before the static deleteRom, and this order is
        // kept.
        RomStore.getInstance(fragment.getActivity());
        RomStore.deleteRom(entity);
    }

    /**
     * 添加广告
     */
    public static void addAdView(ViewGroup adViewlayout,
                                 final Activity act) {
        // Only an adState of exactly 1 gets the banner, and every other value gets the fallback
        // view. Each call appends another child, so call it once per layout.
        if (GlobalState.adState == 1) {
            // Each call builds a new view from the activity and appends it to the layout.
            adViewlayout.addView(new AdBannerView().create(act));
        } else {
            adViewlayout.addView(new AdFallbackView().create(act));
        }
    }

}
