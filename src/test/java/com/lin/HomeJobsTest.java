/*
 * Runs the home-screen jobs from end to end through Driver: first start (cache folder, database,
 * tab colours), the bundled-games tab, the my-games tab and its long-press menus, the main options
 * menu and leaving with back, and the route table that maps each mynes host to a host activity and
 * fragment. Before every test, the store and preference singletons are cleared by reflection and
 * the application's start runs again, so each test sees a fresh process. The helper rom writes a
 * real file and stores its row. The helper choices counts dialog rows the same way Driver.choose
 * finds them.
 */
package com.lin;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowResolveInfo.newResolveInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.lin.activity.MsgLoaderActivity;
import com.lin.adapter.TabPagerAdapter;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.prefs.UmengPrefs;
import com.lin.ui2.FeedbackFragment;
import com.lin.util.RomDirectories;
import com.androidemu.leo.EmulatorSettings;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** A fresh process: the app's singletons cleared, then the application starts. */
	@Before
	public void freshProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { RomStore.class, UmengPrefs.class }) {
			// Each class keeps its single instance in a private static field named instance;
			// setting it to null keeps an earlier test's instance from being reused.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Runs the application's start again after the reset, so it rebuilds the folders, database
		// and singletons.
		RuntimeEnvironment.getApplication().onCreate();
	}

	@Test
	public void startMakesFoldersDatabaseAndTabsThatFollowThePager() {
		assertTrue(new File(ConnectivityUtil.cachePath).isDirectory());
		String db = RuntimeEnvironment.getApplication().getDatabasePath("nroms.db").getPath();
		// Flag 1 is SQLiteDatabase.OPEN_READONLY; at start the oroms table holds four rows, as
		// many as the bundled games listed on the home tab.
		assertEquals(4, DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(db, null, 1), "oroms"));
		Driver d = new Driver().launch();
		assertEquals("怀旧游戏", ((ActionBarActivity) d.top()).getSupportActionBar().getTitle());
		View head = d.top().findViewById(R.dimen.abc_text_size_display_1_material);
		assertEquals("经典游戏 | 游戏分类 | 我的游戏", Driver.texts(head));
		int on = d.top().getResources().getColor(R.color.tab_text_selected);
		int off = d.top().getResources().getColor(R.color.tab_text_normal);
		// The selected colour follows the current page: the first tab at launch, and the third
		// after switching to page 2.
		assertEquals(asList(on, off, off), colours(head));
		d.tab(2);
		assertEquals(asList(off, off, on), colours(head));
	}

	private static List<Integer> colours(View head) {
		return Driver.all(head, TextView.class).stream().map(t -> ((TextView) t).getCurrentTextColor()).collect(toList());
	}

	@Test
	public void homeTabCopiesTheBundledGameOpensItAndClearsItsSlots() throws Exception {
		Driver d = new Driver().launch();
		assertEquals(asList("打砖块", "贪吃蛇", "推箱子", "五子棋"), d.rows());
		d.tap(1);
		File zip = new File(RomDirectories.romDir, "native2.zip");
		// Tapping the second game copies the asset data/games/2.zip byte for byte into romDir as
		// native2.zip.
		assertArrayEquals(d.top().getAssets().open("data/games/2.zip").readAllBytes(), Files.readAllBytes(zip.toPath()));
		// The game is opened through an intent without an in-package component, so Driver records
		// it instead of opening it.
		Intent sent = d.lastIntent();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertTrue(sent.getDataString().startsWith("mynes://mynes?file="));
		assertEquals(zip.getAbsolutePath(), sent.getData().getQueryParameter("file"));
		File slot = new File(RomDirectories.romDir, "native2.ss3");
		// Creates a save-slot file beside the copy, so the menu's clearing of it can be checked.
		assertTrue(slot.createNewFile());
		int intents = d.deviceIntents.size();
		d.longTap(1); // the menu alone: the game is not opened too
		assertEquals(intents, d.deviceIntents.size());
		d.rotate(); // a turned screen drops the menu, which opens again
		// After the rotation, the row index is looked up again by name rather than reused.
		d.longTap(d.rows().indexOf("贪吃蛇")).choose(0);
		assertFalse(slot.exists());
	}

	@Test
	public void myGamesListLaunchesAndActsOnItsMenus() throws Exception {
		RomEntity nes = rom(901, 1, "N");
		rom(902, 2, "G");
		rom(903, 3, "S");
		Driver d = new Driver().launch().tab(2);
		// Games are listed newest first, so the order is the reverse of how they were added.
		assertEquals(asList("S", "G", "N"), d.rows());
		d.tap(2);
		// Tapping N, with ptype 1, sends the stored file path as the file parameter.
		assertEquals(nes.fname, d.lastIntent().getData().getQueryParameter("file"));
		PackageInfo emu = new PackageInfo();
		emu.packageName = "com.explusalpha.NesEmu";
		// With this package installed, the same long press offers seven choices instead of fewer.
		shadowOf(d.top().getPackageManager()).installPackage(emu);
		int sent = d.deviceIntents.size();
		d.longTap(2);
		assertEquals(7, choices());
		assertEquals(sent, d.deviceIntents.size()); // the menu alone: the game is not launched too
		d.choose(5);
		assertEquals(Uri.fromFile(new File(nes.fname)), d.lastIntent().getData());
		// Choice 5 sends the file URI and sets the stored flag to 4; after that, a tap sends a
		// typed zip intent instead.
		assertEquals(4, RomStore.getRomById(901).flag);
		d.tap(2);
		assertEquals("application/zip", d.lastIntent().getType());
		d.longTap(1);
		assertEquals(3, choices());
		d.choose(2);
		// G, with ptype 2, has three choices; choice 2 shows this toast when nothing on the device
		// can handle the intent.
		assertEquals("没有找到可以打开这个游戏的应用", d.toast());
		d.longTap(0);
		assertEquals(5, choices());
		d.choose(0);
		assertEquals(asList("G", "N"), d.rows());
		// S has five choices; choice 0 removes it from both the list and the store.
		assertNull(RomStore.getRomById(903));
		d.tap(0);
		// G now sits at row 0; tapping it opens an in-package screen whose data host is this
		// value.
		assertEquals("mygbamonitfragment", d.top().getIntent().getData().getHost());
	}

	private static RomEntity rom(int id, int ptype, String name) throws Exception {
		RomEntity r = new RomEntity();
		r.id = id;
		r.ptype = ptype;
		r.name = name;
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".zip");
		// 4096 zero bytes are enough for a file that exists and has content.
		Files.write(f.toPath(), new byte[4096]);
		r.fname = f.getAbsolutePath();
		RomStore.addRom(r);
		return r;
	}

	private static long choices() {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Only views tagged with an Integer count, which are the rows Driver.choose can pick.
		return Driver.all(dialog, View.class).stream().filter(v -> v.getTag() instanceof Integer).count();
	}

	@Test
	public void mainMenuActsAndBackTwiceLeaves() {
		// checkCount is static and keeps counting across tests, so only the change from this
		// starting value is checked.
		int checks = UmengUpdateAgent.checkCount;
		Driver d = new Driver().launch();
		assertEquals(checks + 1, UmengUpdateAgent.checkCount);
		long stamp = PreferenceManager.getDefaultSharedPreferences(d.top()).getLong("setting_update_time", 0);
		assertTrue(System.currentTimeMillis() - stamp < 60000);
		// A second launch right after the first adds no check, since the update time was just
		// stamped.
		new Driver().launch();
		assertEquals(checks + 1, UmengUpdateAgent.checkCount);
		d.menu(R.id.action_update);
		assertEquals(checks + 2, UmengUpdateAgent.checkCount);
		d.menu(R.id.action_emulator_settings);
		assertTrue(d.top() instanceof EmulatorSettings);
		d.back();
		d.menu(R.id.action_rate);
		assertEquals("没有找到应用市场", d.toast());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lin"));
		// With nothing to handle the market intent, rating shows a toast; once a handler is
		// registered, the same action sends the intent.
		shadowOf(d.top().getPackageManager()).addResolveInfoForIntent(market, newResolveInfo("Store", "com.android.vending"));
		d.menu(R.id.action_rate);
		assertEquals(market.getData(), d.lastIntent().getData());
		d.menu(R.id.action_all_tool);
		assertEquals("推荐工具", ((ActionBarActivity) d.top()).getSupportActionBar().getTitle());
		d.back().menu(R.id.action_talk);
		assertEquals("吐槽", ((ActionBarActivity) d.top()).getSupportActionBar().getTitle());
		Activity main = d.back().top();
		// The first back on the main screen only shows a toast; the second one finishes it.
		d.back();
		assertEquals("再按一次返回键退出", d.toast());
		assertFalse(main.isFinishing());
		d.back();
		assertTrue(main.isFinishing());
	}

	/**
	 * Each entry is a host, a fragment class stem and an optional host activity stem; an entry
	 * without an activity falls back to BaseF. For example, "nesdetail SourceDownload" means
	 * com.lin.ui2.SourceDownloadFragment shown in BaseFActivity.
	 */
	static final String ROUTES = "testfragment Blank,nesdetail SourceDownload,helpfragment Empty,searchlist RomSearch BaseLoader,"
			+ "nosfragment ApkInstall,talkfragment TalkPager,input_awkward Feedback MsgLoader,talkdetailfragment TalkDetail,"
			+ "romlistmain RomTabs,gbadetail RomDownload,mygbamonitfragment ApkInstall,toollistfragment ToolList,"
			+ "snesdetail Download,snesfragment ApkInstall,talksearch TalkSearch,image_big ImageBig";

	@Test
	public void everyRouteOpensItsFragmentInItsHostFromActivityAndFragment() {
		Driver d = new Driver().launch();
		Activity main = d.top();
		ViewPager pager = (ViewPager) Driver.all(main.getWindow().getDecorView(), ViewPager.class).get(0);
		Fragment home = ((TabPagerAdapter) pager.getAdapter()).getItem(0);
		for (String route : ROUTES.split(",")) {
			// Appending BaseF fills r[2] when the entry names no activity; when it does, the extra
			// word is ignored.
			String[] r = (route + " BaseF").split(" ");
			// Only image_big has its fragment in the zgif package; every other fragment is in ui2.
			String fragment = (r[0].equals("image_big") ? "com.lin.zgif." : "com.lin.ui2.") + r[1] + "Fragment";
			Uri uri = Uri.parse("mynes://" + r[0] + "?title=t");
			main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			home.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			// Two started intents are read for each route, one from the activity and one from the
			// fragment, and both must route the same way.
			for (int i = 0; i < 2; i++) {
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(route, "com.lin.activity." + r[2] + "Activity", started.getComponent().getClassName());
				assertEquals(route, fragment, started.getStringExtra("_fragment"));
			}
		}
		main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mynes://input_awkward")));
		// One route is opened for real, to check that the fragment is actually placed in the
		// host's container.
		d.settle();
		assertTrue(((MsgLoaderActivity) d.top()).getSupportFragmentManager()
				.findFragmentById(R.dimen.abc_action_button_min_height_material) instanceof FeedbackFragment);
	}
}
