/*
 * Drives the app's screens as a user would under Robolectric. open builds each activity through an
 * ActivityController and pushes it, so stack and controllers always have the same length and
 * order, with the top screen last. Every action ends in settle, which runs the main looper, pops
 * finished screens and resumes the one below, then opens any activity the app started in its own
 * package. Views are found by walking the tree with all, either from root, where a showing dialog
 * wins over the activity, or from page, which is narrowed to the current page of each pager.
 */
package com.lin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lin.activity.MainActivity;
import com.lin.adapter.TabPagerAdapter;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullLinearLayout;
import com.lin.pull.PullListLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Drives the app as a user does (tabs, taps, long presses, menus, typing, back) under Robolectric,
 * against the stub server. Activities the app starts in its own package are opened in turn; any
 * other intent is a device's and is kept in {@link #deviceIntents}.
 */
public class Driver {

	/**
	 * Static, so every Driver in the class loader shares one server, which is started lazily.
	 */
	static StubServer server;

	public final List<Activity> stack = new ArrayList<Activity>();
	private final List<ActivityController<Activity>> controllers = new ArrayList<ActivityController<Activity>>();
	public final List<Intent> deviceIntents = new ArrayList<Intent>();

	/** Starts the stub server (once per class loader) and points the app at it. */
	public static String serve() {
		if (server == null) {
			server = StubServer.start();
		}
		// The app's static server address is set on every call, not only on the first start, so
		// each launch uses this server.
		ConnectivityUtil.server = server.url();
		return server.url();
	}

	public static String baseUrl() {
		// This only works after serve has run at least once; until then server is null.
		return server.url().replace("/nes.action", "");
	}

	public Driver launch() {
		return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	public Driver open(Intent intent) {
		serve();
		if (!controllers.isEmpty()) {
			// The covered screen is paused and stopped first, in the order Android uses when a new
			// screen covers it.
			controllers.get(controllers.size() - 1).pause().stop();
		}
		// setup takes the new activity through create, start and resume, so it is ready to receive
		// input.
		controllers.add(Robolectric.buildActivity(classOf(intent), intent).setup());
		stack.add(controllers.get(controllers.size() - 1).get());
		return settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> classOf(Intent intent) {
		try {
			// The intent must name an explicit component; open is only called with such intents.
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity top() {
		return stack.get(stack.size() - 1);
	}

	/** Runs the main looper until the app's HTTP replies have come in and started screens opened. */
	public Driver settle() {
		// Each round advances the looper by 100 ms of simulated time and then sleeps 40 ms of real
		// time, so replies from background HTTP threads can be posted. Fifteen rounds add up to
		// 1.5 s of looper time and about 0.6 s of real time.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(40);
		}
		// A finished screen closes and the one below it comes back.
		while (stack.size() > 1 && top().isFinishing()) {
			stack.remove(stack.size() - 1);
			controllers.remove(controllers.size() - 1).pause().stop().destroy();
			// The newly exposed screen is restarted and resumed, so it reloads as it would on a
			// device.
			controllers.get(controllers.size() - 1).restart().resume();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Intent next;
		// Started intents are taken one at a time. open calls settle again, so an activity that
		// starts another during its own start is followed as well.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// An intent with no component, or one naming another package, is not opened; it is
			// kept as sent outside the app.
			if (next.getComponent() != null
					&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				open(next);
			} else {
				deviceIntents.add(next);
			}
		}
		return this;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public Driver tab(int index) {
		((ViewPager) all(top().getWindow().getDecorView(), ViewPager.class).get(0)).setCurrentItem(index, false);
		return settle();
	}

	/** The shown list or grid that has rows; on the home screen, the one of the current tab. */
	public AdapterView<?> list() {
		// all does not go inside list views, so only top-level lists on the page are candidates.
		// The first one that is shown and not empty wins.
		for (View v : all(page(), AdapterView.class)) {
			AdapterView<?> av = (AdapterView<?>) v;
			if (av.isShown() && av.getAdapter() != null && av.getAdapter().getCount() > 0) {
				return av;
			}
		}
		throw new AssertionError("no list with rows on " + top());
	}

	private View root() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	/** The shown dialog, or the activity's content narrowed to the current page of each pager. */
	private View page() {
		View v = root();
		List<View> pagers = all(v, ViewPager.class);
		while (!pagers.isEmpty()) {
			ViewPager pager = (ViewPager) pagers.get(0);
			// Every pager on the way is assumed to use a TabPagerAdapter. The loop goes down
			// through nested pagers until a page has no pager in it.
			v = ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
			pagers = all(v, ViewPager.class);
		}
		return v;
	}

	/** Taps data row n (after the list's header rows); n past the data rows taps a footer row. */
	public Driver tap(int n) {
		AdapterView<?> av = list();
		// Turns a data index into an adapter position: with one header row, tap(0) uses position
		// 1.
		int pos = n + (av instanceof ListView ? ((ListView) av).getHeaderViewsCount() : 0);
		// For a ListView, getCount includes headers and footers, so positions from count minus
		// footers upward are footer rows.
		if (av instanceof ListView && pos >= av.getCount() - ((ListView) av).getFooterViewsCount()) {
			// A footer is no item: a finger scrolls to it and its own click runs.
			av.setSelection(pos);
			// Running the looper lays out the list at the new selection, so the footer has a child
			// view to click.
			shadowOf(Looper.getMainLooper()).idle();
			av.getChildAt(pos - av.getFirstVisiblePosition()).performClick();
			return settle();
		}
		// The row must currently be laid out: children are indexed from the first visible
		// position, and a row that is off-screen has no child.
		av.performItemClick(av.getChildAt(pos - av.getFirstVisiblePosition()), pos, av.getItemIdAtPosition(pos));
		return settle();
	}

	/** Presses row n and holds it past the long-press time before lifting the finger. */
	public Driver longTap(int n) {
		AdapterView<?> av = list();
		int pos = n + (av instanceof ListView ? ((ListView) av).getHeaderViewsCount() : 0);
		View row = av.getChildAt(pos - av.getFirstVisiblePosition());
		// The centre of the row, in the list's own coordinates, which is where the touch events
		// are dispatched.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		av.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for twice the long-press timeout makes the long-press callback run before the
		// finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		av.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	/** Turns the screen: the shown activity is recreated from its saved state. */
	public Driver rotate() {
		ActivityController<Activity> shown = controllers.get(controllers.size() - 1);
		shown.recreate();
		// recreate replaces the activity instance, so the stack entry is swapped to keep top
		// pointing at the live screen.
		stack.set(stack.size() - 1, shown.get());
		return settle();
	}

	/** Pulls the shown list down from its top, to refresh it. */
	public Driver pull() {
		View layout = list();
		((AdapterView<?>) layout).setSelection(0); // a finger scrolls up to the top first
		shadowOf(Looper.getMainLooper()).idle();
		// Walks up the parents until it reaches the pull layout that wraps the list.
		while (!(layout instanceof PullListLayout) && !(layout instanceof PullLinearLayout)) {
			layout = (View) layout.getParent();
		}
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 20, moves in seven steps of 60 up to y 420, and lifts there: a
		// 400-pixel drag downward.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 60; y <= 420; y += 60) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
		return settle();
	}

	/** Scrolls the shown list to its last row, where the next page loads. */
	public Driver scrollToEnd() {
		ListView lv = (ListView) list();
		// Selects the position two before the end; with a count of 12 it selects position 10.
		lv.setSelection(lv.getCount() - 2);
		return settle();
	}

	/** Chooses row n of the shown dialog. */
	public Driver choose(int n) {
		for (View v : all(root(), View.class)) {
			// Dialog rows are recognised by an Integer tag equal to n together with a click
			// listener; the first such view in tree order is clicked.
			if (Integer.valueOf(n).equals(v.getTag()) && v.hasOnClickListeners()) {
				v.performClick();
				return settle();
			}
		}
		throw new AssertionError("no choice " + n);
	}

	/** Selects an options-menu item as the action bar or overflow menu would. */
	public Driver menu(int itemId) {
		// A fresh menu is built on every call and filled by the activity itself, so only items the
		// screen currently adds can be found.
		MenuBuilder menu = new MenuBuilder(top());
		top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		return settle();
	}

	public Driver click(int viewId) {
		// Searched from root, so a view in a showing dialog is found before one in the activity.
		root().findViewById(viewId).performClick();
		return settle();
	}

	public Driver type(int viewId, String text) {
		((EditText) root().findViewById(viewId)).setText(text);
		return settle();
	}

	/** Presses back: a shown dialog takes the key before its activity. */
	public Driver back() {
		Dialog d = ShadowDialog.getLatestDialog();
		Window.Callback target = d != null && d.isShowing() ? d : top();
		// Both key down and key up are sent, because back handling acts on the key being released.
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** The intent last sent to another app. */
	public Intent lastIntent() {
		// The intents are kept in the order they were sent; this fails when none has been sent.
		return deviceIntents.get(deviceIntents.size() - 1);
	}

	public String toast() {
		// This is the latest toast shown by any screen, so callers read it right after the action
		// that should show it.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text of row i of the shown list, joined by " | ". */
	public String row(int i) {
		AdapterView<?> av = list();
		// Builds a new row view from the adapter, with no view to reuse, so the text is read even
		// for rows that are not laid out.
		View v = av.getAdapter().getView(i + (av instanceof ListView ? ((ListView) av).getHeaderViewsCount() : 0), null, (ViewGroup) av);
		return texts(v);
	}

	public List<String> rows() {
		AdapterView<?> av = list();
		// Despite its name, this counts header and footer rows together: 2 data rows with 1 header
		// and 1 footer give a count of 4 and a loop of 2.
		int headers = av instanceof ListView ? ((ListView) av).getHeaderViewsCount()
				+ ((ListView) av).getFooterViewsCount() : 0;
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < av.getAdapter().getCount() - headers; i++) {
			rows.add(row(i));
		}
		return rows;
	}

	public String screen() {
		return texts(page());
	}

	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		for (View t : all(v, TextView.class)) {
			CharSequence s = ((TextView) t).getText();
			// Only visible, non-empty text is kept, joined in tree order.
			if (t.getVisibility() == View.VISIBLE && s != null && s.length() > 0) {
				sb.append(sb.length() > 0 ? " | " : "").append(s);
			}
		}
		return sb.toString();
	}

	static List<View> all(View v, Class<?> type) {
		List<View> found = new ArrayList<View>();
		if (type.isInstance(v)) {
			found.add(v);
		}
		// Lists are not entered: their children are recycled, so rows are read through the adapter
		// instead.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return found;
	}
}
