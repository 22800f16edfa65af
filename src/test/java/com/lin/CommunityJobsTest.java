/*
 * Exercises the community side of the app through the UI against the stub server. It covers ROM
 * comments with paging, posting and emoji; the emulator install page with its comments and APK
 * download; the tools list; the talk board's tabs, search, detail comments and big image; feedback
 * with camera, gallery pick and crop; and the help and test pages. Helpers find the page fragment
 * in a fixed container and fill the comment dialog, both by dimen ids. Sent ids are cleared before
 * each test.
 */
package com.lin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lin.activity.BaseActivity;
import com.lin.activity.BaseFActivity;
import com.lin.activity.MsgLoaderActivity;
import com.lin.entity.RomEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.http.util.UrlHasher;
import com.lin.ui2.ApkInstallFragment;
import com.lin.ui2.BaseFragment;
import com.lin.ui2.BlankFragment;
import com.lin.ui2.EmptyFragment;
import com.lin.util.EmojiMap;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GlobalState;
import com.lin.util.RomDirectories;
import com.lin.zgif.ImageBigFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

	@Before
	public void clearSentIds() {
		GlobalState.sentIds.clear();
	}

	static Fragment page(Driver app) {
		return ((FragmentActivity) app.top()).getSupportFragmentManager()
				.findFragmentById(R.dimen.abc_action_button_min_height_material);
	}

	static String text(Driver app, int id) {
		return ((TextView) app.top().findViewById(id)).getText().toString();
	}

	/** Types text into the open comment dialog and sends it. */
	static void comment(Driver app, String text) {
		// The comment dialog must already be open; its input and send button are found by dimen
		// ids.
		app.type(R.dimen.hint_alpha_material_light, text).click(R.dimen.hint_alpha_material_dark);
	}

	@Test
	public void romCommentsPageClickMorePostAndEmoji() {
		Driver app = new Driver().launch().tab(1).tap(0).tap(0); // 动作 → 魂斗罗 1
		assertEquals(5, app.rows().size());
		ListView list = (ListView) app.list();
		// A freshly built row for the first item after the headers, so the text checked comes from
		// the adapter.
		TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.item_comment_content);
		Spanned s = (Spanned) first.getText();
		assertEquals("[赞] 小时候最爱", s.toString());
		// The [赞] name stays in the text, and one ImageSpan draws it as the emoji.
		assertEquals(1, s.getSpans(0, s.length(), ImageSpan.class).length);

		// The last adapter item is the load-more footer; clicking it fetches the next page, taking
		// the count from 5 to at least 7.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertThat(Driver.texts(footer), containsString("点击加载更多"));
		footer.performClick();
		app.settle();
		assertTrue(app.rows().size() >= 7);

		app.click(R.dimen.notification_action_text_size);
		// The emoji's bracketed name lands before the typed text, so the comment reads "[name]好玩".
		app.type(R.dimen.hint_alpha_material_light, "好玩").tap(0); // emoji 0 of the grid
		String emoji = "[" + EmojiMap.primaryEmojis.valueAt(0) + "]";
		app.click(R.dimen.hint_alpha_material_dark);
		// A new comment appears as the first row.
		assertTrue(app.row(0).endsWith(" | " + emoji + "好玩"));
		TextView top = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.item_comment_content);
		assertEquals(1, ((Spanned) top.getText()).getSpans(0, top.length(), ImageSpan.class).length);
	}

	@Test
	public void missingEmulatorOpensInstallPageThatDownloadsAndInstalls() throws Exception {
		Driver app = new Driver().launch();
		RomEntity rom = new RomEntity();
		rom.fname = "/sdcard/game.zip";
		// With no NES emulator installed, launching must toast and route to the install page.
		EmulatorLauncher.launchNes(rom, (BaseFragment) ((FragmentActivity) app.top())
				.getSupportFragmentManager().getFragments().get(0));
		app.settle();
		assertEquals(app.top().getString(R.string.emulator_not_installed), app.toast());
		assertTrue(page(app) instanceof ApkInstallFragment);
		assertEquals("推荐的 NES 模拟器，支持存档。", text(app, R.id.text_value));
		assertThat(app.rows().toString(), containsString("很好用"));

		comment(app.click(R.id.text_comment), "能存档吗");
		assertTrue(app.row(0).endsWith("能存档吗"));

		app.click(R.id.layout_download);
		Intent install = app.lastIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is cached in cacheDir under the hash of its download URL plus .apk; canonical
		// paths make the comparison ignore relative parts and links.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(RomDirectories.cacheDir,
				UrlHasher.getInstance().hash(Driver.baseUrl() + "/files/nos.apk") + ".apk").getCanonicalPath(),
				apk.getCanonicalPath());
		assertTrue(apk.length() > 1024);

		PackageInfo nos = new PackageInfo();
		nos.packageName = "com.lin.nesnew";
		// Once the package is installed, reopening the same intent shows the installed state:
		// text_download visible and text_action gone.
		shadowOf(app.top().getPackageManager()).installPackage(nos);
		app.open(app.top().getIntent());
		assertEquals(View.VISIBLE, app.top().findViewById(R.id.text_download).getVisibility());
		assertEquals(View.GONE, app.top().findViewById(R.id.text_action).getVisibility());
	}

	@Test
	public void allToolsListOpensToolInstallPage() {
		Driver app = new Driver().launch().menu(R.id.action_all_tool);
		// Six tools are listed; row 1, the GBA emulator, opens the same install page with its own
		// title and description.
		assertEquals(6, app.rows().size());
		assertThat(app.row(1), containsString("GBA 模拟器"));
		app.tap(1);
		assertTrue(page(app) instanceof ApkInstallFragment);
		assertEquals("GBA 模拟器", ((BaseActivity) app.top()).getSupportActionBar().getTitle());
		assertEquals("流畅运行 GBA 游戏。", text(app, R.id.text_value));
	}

	private static String time(String row) {
		// Field 1 of a row split on " | " is its time; times are compared as strings, so newest
		// first means each sorts at or after the next.
		return row.split(" \\| ")[1];
	}

	@Test
	public void talkBoardTabsSearchDetailCommentAndBigImage() {
		Driver app = new Driver().launch().menu(R.id.action_talk);
		List<String> newest = app.rows();
		assertTrue(newest.size() >= 6);
		for (int i = 1; i < newest.size(); i++) { // newest first
			assertTrue(time(newest.get(i - 1)).compareTo(time(newest.get(i))) >= 0);
		}
		app.rotate().tab(1); // a turned screen's second tab still loads its own list
		assertThat(app.row(0), containsString("求推荐好玩的超任游戏")); // most upvoted

		// Searching 魂斗罗 leaves one talk, whose detail shows the raw text with [赞] and its
		// comments.
		app.menu(R.id.search).type(R.id.edit_key, "魂斗罗").menu(R.id.action_search);
		assertEquals(1, app.rows().size());
		app.tap(0);
		assertEquals("魂斗罗终于通关了 [赞]", text(app, R.id.content));
		assertThat(app.rows().toString(), containsString("几条命通的？"));

		comment(app.menu(R.id.comment), "我也通关了");
		assertTrue(app.row(0).endsWith("我也通关了"));

		app.click(R.id.icon);
		assertTrue(page(app) instanceof ImageBigFragment);
		// The big icon URL travels as url, which ImageBigFragment prefers over sicon.
		assertEquals(Driver.baseUrl() + "/icon/talk-6-big.png", app.top().getIntent().getData().getQueryParameter("url"));
	}

	@Test
	public void feedbackPhotoUploadAndTalkAppearsOnBoard() throws Exception {
		Driver app = new Driver().launch().menu(R.id.action_talk).menu(R.id.addTalk);
		// Index 1 of the stack is the board under the form; the board must be on top again once
		// the form submits.
		Activity board = app.stack.get(1), form = app.top();
		assertTrue(form instanceof MsgLoaderActivity);

		// Text this short is refused with a toast and nothing is sent.
		app.type(R.id.input_area, "太短了").menu(R.id.submit_button);
		assertEquals(app.top().getString(R.string.feedback_too_short), app.toast());

		// Row 0 of the source dialog fires the camera with an output uri.
		app.click(R.id.capture_button).choose(0);
		Intent camera = app.lastIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// The .jpg count before and after a pick proves the cropped photo was saved exactly once.
		int jpgs = jpgs();
		pickPhoto(app); // saved as a .jpg in the image cache folder
		assertEquals(jpgs + 1, jpgs());
		// The preview holds the 40 px bitmap that pickPhoto wrote.
		assertEquals(40, ((ImageView) form.findViewById(R.id.preview)).getDrawable().getIntrinsicWidth());
		assertEquals(View.VISIBLE, form.findViewById(R.id.clear_button).getVisibility());
		app.click(R.id.clear_button);
		assertEquals(View.GONE, form.findViewById(R.id.clear_button).getVisibility());
		pickPhoto(app);

		// Back with unsent text and a photo asks first and keeps the form open; a dialog button,
		// found by dimen id, is then clicked and the form stays in use.
		app.back(); // leaving with text and photo asks first
		assertThat(Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
				containsString(app.top().getString(R.string.feedback_confirm_cancel)));
		assertFalse(form.isFinishing());
		app.click(R.dimen.notification_small_icon_background_padding);

		String text = "这个模拟器真的很好用谢谢作者";
		app.type(R.id.input_area, text).menu(R.id.submit_button);
		assertTrue(form.isFinishing());
		assertEquals(board, app.top());

		// A pull refresh reloads the board, with the new talk first and its photo icon visible.
		app.pull();
		assertThat(app.row(0), containsString(text));
		ListView list = (ListView) app.list();
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_talk_icon).getVisibility());
	}

	private static int jpgs() {
		// cachePath must exist, because File.list returns null for a missing folder.
		return new File(ConnectivityUtil.cachePath).list((dir, name) -> name.endsWith(".jpg")).length;
	}

	/** Gallery choice, then the crop app writes its result to the picker's output uri. */
	private static void pickPhoto(Driver app) throws Exception {
		// Registering a resolver for the crop action makes a crop app visible, so the picker sends
		// the crop intent.
		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		shadowOf(app.top().getPackageManager()).addResolveInfoForIntent(crop, new ResolveInfo());
		app.click(R.id.capture_button).choose(1);
		Intent pick = app.lastIntent();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the gallery pick with a media content uri.
		shadowOf(app.top()).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		app.settle();
		crop = app.lastIntent();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra("output");
		// Writes a 40 × 40 JPEG to the crop intent's output path, as a crop app would, then
		// reports success with an empty result.
		Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		FileOutputStream fo = new FileOutputStream(out.getPath());
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, fo);
		fo.close();
		shadowOf(app.top()).receiveResult(crop, Activity.RESULT_OK, new Intent());
		app.settle();
	}

	@Test
	public void helpAndTestPagesOpen() {
		Driver app = new Driver().launch().menu(R.id.action_need_help);
		assertTrue(app.top() instanceof BaseFActivity);
		assertTrue(page(app) instanceof EmptyFragment);
		assertNotNull(page(app).getView());
		((BaseActivity) app.top()).startActivity("mynes://testfragment");
		app.settle();
		assertTrue(page(app) instanceof BlankFragment);
		assertNotNull(page(app).getView());
	}
}
