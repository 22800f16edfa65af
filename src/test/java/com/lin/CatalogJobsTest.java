/*
 * Runs the ROM catalogue through the real UI against the stub server Driver.serve starts. The
 * tests cover categories, ROM tabs with paging and pull refresh, search, details with download and
 * emulator launch, upvote and share, the offline fallback to cached replies, and icon loading.
 * Each test builds a fresh Driver from MainActivity and moves by tab and row indexes, so the
 * counts and titles it checks come from the stub server's data.
 */
package com.lin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.net.*;
import android.os.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.lin.activity.MainActivity;
import com.lin.app.MApplication;
import com.lin.cachedb.CacheStore;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.http.util.*;
import com.lin.util.GlobalState;

import java.io.File;
import java.net.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3, 4, 5, 6, 8, 16 and 18 of shared/JOBS.md, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

	/**
	 * The download and cancel buttons are found by these dimen ids.
	 */
	static final int DOWNLOAD = R.dimen.item_touch_helper_swipe_escape_max_velocity,
			CANCEL = R.dimen.item_touch_helper_max_drag_scroll_per_frame;
	/**
	 * Server order; the Categories tab's rows must equal this list exactly.
	 */
	static final List<String> CATEGORIES = Arrays.asList("动作", "冒险", "角色扮演", "益智");

	@Before
	public void notDownloadedNorUpvoted() { // the store outlives a test
		Driver.serve();
		GlobalState.sentIds.clear();
		for (int id : new int[] { 1, 26, 32 }) {
			RomEntity r = new RomEntity();
			r.id = id;
			RomStore.deleteRom(r);
		}
	}

	@After
	public void online() {
		Driver.serve();
	}

	/** The category 动作 (flag 11), opened from the Categories tab. */
	static Driver action() {
		// Tab 1 is Categories, and row 0 is 动作, the first entry of CATEGORIES.
		return new Driver().launch().tab(1).tap(0);
	}

	/** The NES page of a ROM not listed by the server. */
	static Driver detail(RomEntity rom) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mynes://nesdetail")).putExtra("rom", rom);
		return new Driver().launch().open(MApplication.getInstance().routeIntent(i));
	}

	static String dialog() {
		return Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static int ups(String row) {
		// A row such as "... | 12个赞 ..." gives 12; a row without that pattern stays whole, and
		// parseInt throws.
		return Integer.parseInt(row.replaceAll(".*\\| (\\d+)个赞.*", "$1"));
	}

	@Test
	public void categoriesComeFromTheServerAndOpenTheirRomTabs() {
		long start = System.currentTimeMillis();
		// Both start at -1, so the asserts below prove that loading the categories set them.
		GlobalState.adState = GlobalState.baiduCheck = -1;
		Driver app = new Driver().launch().tab(1);
		assertEquals(CATEGORIES, app.rows());
		assertTrue(CacheStore.load("typecache").addTime >= start);
		assertEquals(1, GlobalState.adState);
		assertEquals(0, GlobalState.baiduCheck);
		app.tap(1);
		// Row 1 is 冒险, which the server gives id 12.
		assertEquals("12", app.top().getIntent().getData().getQueryParameter("typeId"));
		assertTrue(app.row(0).startsWith("超级马里奥 1 |"));
	}

	@Test
	public void romTabsLoadWhenShownPageOnAndRefresh() {
		Driver app = action();
		int rows = 0;
		for (View v : Driver.all(app.top().getWindow().getDecorView(), ListView.class)) {
			rows += ((ListView) v).getCount() - 1; // less the footer
		}
		assertEquals(15, rows); // GBA and SNES wait until shown
		assertTrue(CacheStore.load("roms_11_ptype1_1").value.contains("魂斗罗 15"));
		assertTrue(app.tab(1).row(0).startsWith("洛克人 Zero 1 |"));
		ListView list = (ListView) app.tab(0).list();
		// The second-last position is the last data row before the footer; showing it loads page
		// 2, taking 15 rows to 25.
		list.setSelection(list.getCount() - 2);
		assertEquals(25, app.settle().rows().size());
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The first move, 100 px down, passes the touch slop and is intercepted; release at 260
		// makes a bar of (260 − 20) / 2 = 120 px, past 60dp at densities up to 2.
		int[][] pull = { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 120 },
				{ MotionEvent.ACTION_MOVE, 260 }, { MotionEvent.ACTION_UP, 260 } };
		for (int[] e : pull) {
			((View) list.getParent().getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
		// A refresh reloads page 1 only, dropping back to 15 rows.
		assertEquals(15, app.settle().rows().size());
		list.setSelection(list.getCount() - 2); // page 2 loads again after a refresh
		assertEquals(25, app.settle().rows().size());
	}

	@Test
	public void searchKeyRunsOnTheShownTab() {
		Driver app = action().menu(R.id.search).tab(2);
		EditText key = (EditText) app.top().findViewById(R.id.search_edit);
		key.setText("超级马里奥");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search applies to the tab shown at the time; tab 0 keeps its unfiltered list.
		assertEquals(2, app.settle().rows().size());
		assertTrue(app.row(1).startsWith("超级马里奥世界 2 |"));
		assertTrue(app.tab(0).row(0).startsWith("魂斗罗 1 |"));
	}

	@Test
	public void detailsDownloadAndLaunchTheirEmulators() {
		Driver app = action().tab(2); // SNES: two sources, emulator installed
		int up = ups(app.row(3));
		assertTrue(app.tap(3).screen().contains("顶：" + up));
		app.click(DOWNLOAD);
		assertEquals("Source1 | Source2", dialog());
		// Source 1 is chosen and download pressed again; the file must pass 1 KB and the progress
		// bar must reach 100.
		app.choose(1).click(DOWNLOAD);
		RomEntity snes = RomStore.getRomById(32);
		assertTrue(new File(snes.fname).length() > 1024);
		ProgressBar progress = (ProgressBar) app.top().findViewById(R.dimen.hint_pressed_alpha_material_light);
		assertEquals(100, progress.getProgress());
		assertEquals("默认运行 | 用Snes9x运行 | 用其他应用打开", dialog());
		PackageInfo emulator = new PackageInfo();
		emulator.packageName = "com.androidsfc.leo";
		// The emulator is installed only now, so choice 0 launches its activity with the file and
		// the SNES type, then stores flag 1.
		shadowOf(app.top().getPackageManager()).installPackage(emulator);
		Intent run = app.choose(0).lastIntent();
		assertEquals("com.androidsfc.leo/com.androidemu.snes.EmulatorActivity", run.getComponent().flattenToShortString());
		assertEquals(Uri.fromFile(new File(snes.fname)), run.getData());
		assertEquals("application/x-snes-rom", run.getType());
		assertEquals(1, RomStore.getRomById(32).flag);

		app = action().tap(0); // NES: emulators not installed
		assertEquals(5, app.rows().size());
		// Starting and then cancelling a download must leave no record of ROM 1.
		app.top().findViewById(DOWNLOAD).performClick();
		app.top().findViewById(CANCEL).performClick();
		app.settle();
		assertNull(RomStore.getRomById(1));
		app.click(DOWNLOAD).click(DOWNLOAD);
		assertEquals("手动运行 | 默认运行 | 还原记录 | 继续我的记录 | 用其他应用打开", dialog());
		String game = RomStore.getRomById(1).fname;
		// Row 0, manual run, passes the file path as the file query parameter and stores flag 1.
		assertEquals(game, app.choose(0).lastIntent().getData().getQueryParameter("file"));
		assertEquals(1, RomStore.getRomById(1).flag);
		// Row 1 with no emulator installed routes to the nosfragment page, handing over a rom with
		// id -100.
		Intent install = app.click(DOWNLOAD).choose(1).top().getIntent();
		assertEquals("nosfragment", install.getData().getHost());
		assertEquals(-100, ((RomEntity) install.getSerializableExtra("rom")).id);

		app = action().tab(1).tap(0).click(DOWNLOAD).click(DOWNLOAD); // GBA: no choice
		assertEquals("mygbamonitfragment", app.top().getIntent().getData().getHost());
	}

	@Test
	public void upvoteOnceThenAlreadyAndShareTextWithIcon() {
		Driver app = action().tab(2);
		int up = ups(app.row(1));
		// The second click only toasts, so the count rises by exactly one.
		app.tap(1).click(R.dimen.notification_big_circle_margin).click(R.dimen.notification_big_circle_margin);
		assertEquals("你已经顶过了", app.toast());
		TextView count = (TextView) app.top().findViewById(R.dimen.notification_large_icon_height);
		assertEquals("顶：" + (up + 1), count.getText().toString());
		Intent share = app.menu(R.id.action_share).lastIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("我在玩《恶魔城 2》，一起来玩吧！", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", share.getType());
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void offlineTheCachedCategoriesAreShown() throws Exception {
		new Driver().launch().tab(1); // online: the reply is kept
		// With no active network and a server port that was just closed, only the cached reply can
		// fill the tab.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close(); // a request would now fail
		ConnectivityUtil.server = "http://127.0.0.1:" + closed.getLocalPort() + "/nes.action";
		Driver app = new Driver();
		app.stack.add(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(CATEGORIES, app.settle().tab(1).rows());
	}

	@Test
	public void iconsLoadThroughTheDiskCacheAndAFailureKeepsTheDefault() {
		ListView list = (ListView) action().list();
		ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.item_rom_icon);
		// A loaded icon replaces the default drawable, and its bytes sit in cachePath under the
		// hashed URL.
		assertNotEquals(R.drawable.default_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		String url = ((RomEntity) list.getItemAtPosition(0)).icon;
		assertTrue(new File(ConnectivityUtil.cachePath + UrlHasher.getInstance().hash(url)).length() > 0);
		RomEntity broken = new RomEntity();
		broken.id = 9001;
		// A failed big icon must leave the default icon in place.
		broken.micon = Driver.baseUrl() + "/files/none.png"; // 404
		ImageView big = (ImageView) detail(broken).top().findViewById(R.id.comment_header_icon);
		assertEquals(R.drawable.default_icon, shadowOf(big.getDrawable()).getCreatedFromResId());
	}
}
