/*
 * Checks the community rules by driving real screens against the stub server: the feedback form's
 * length bounds and trimming, the comment dialog refusing blank text and a second comment on one
 * talk, emoji names in text becoming image spans, and an image view ignoring an empty URL. Each
 * test starts its own Driver. Results are read back only as a user would see them: a closed form,
 * a toast, or list rows. The shared static set in GlobalState is emptied before each test so
 * entries from an earlier test never carry over.
 */
package com.lin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lin.tools.RequestFactory;
import com.lin.util.EmojiMap;
import com.lin.util.GlobalState;
import com.lin.view.MNetImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

	@Before
	public void clearSentIds() {
		// sentIds is static, so it keeps entries across tests run in the same class loader;
		// clearing it first makes every test start with none.
		GlobalState.sentIds.clear();
	}

	private static String chars(int n) {
		// A new char array is all '\0', and replace turns each one into the same character, so
		// chars(3) is three copies of it and chars(0) is empty.
		return new String(new char[n]).replace('\0', '好');
	}

	/** Submits text on the feedback form; true when it was sent (the form closes on sending). */
	private static boolean send(Driver app, Activity form, String text) {
		// The return value depends on the screen closing, because a refused text leaves the form
		// open and only shows a toast.
		app.type(R.id.input_area, text).menu(R.id.submit_button);
		return form.isFinishing();
	}

	@Test
	public void feedbackSendsOnly14To1000Characters() {
		// Reaching the form takes two menu actions: the talk screen from home, then its add action
		// on that screen.
		Driver app = new Driver().launch().menu(R.id.action_talk).menu(R.id.addTalk);
		Activity form = app.type(R.id.input_area, chars(13)).rotate().top(); // a turned screen keeps the text
		assertEquals(chars(13), ((TextView) form.findViewById(R.id.input_area)).getText().toString());
		// Thirteen characters is one below the lower bound and 1001 one above the upper bound;
		// each is refused with its own toast.
		assertFalse(send(app, form, chars(13)));
		assertEquals(form.getString(R.string.feedback_too_short), app.toast());
		assertFalse(send(app, form, chars(1001)));
		assertEquals(form.getString(R.string.feedback_too_long), app.toast());
		// Once the form finishes, settle pops it and resumes the talk list underneath, so the next
		// menu call runs on that list.
		assertTrue(send(app, form, chars(1000)));

		form = app.menu(R.id.addTalk).top();
		// Fourteen characters padded with a space on each side is accepted, and the row check
		// below shows the padding is gone.
		assertTrue(send(app, form, " " + chars(14) + " "));

		// After a refresh the list is newest first, so row 0 holds the 14-character talk and row 1
		// the 1000-character one.
		app.pull();
		assertTrue(app.row(0).endsWith(" | " + chars(14)));
		assertTrue(app.row(1).endsWith(" | " + chars(1000)));
	}

	private static void comment(Driver app, String text) {
		// The dialog's input and send views carry these ids, and type and click search a showing
		// dialog before the activity.
		app.menu(R.id.comment).type(R.dimen.hint_alpha_material_light, text).click(R.dimen.hint_alpha_material_dark);
	}

	@Test
	public void commentDialogRefusesEmptyTextAndASecondCommentOnATalk() {
		Driver app = new Driver().launch().menu(R.id.action_talk);
		List<String> talks = app.rows();
		for (int i = 0; i < talks.size(); i++) {
			if (talks.get(i).contains("模拟器按键怎么设置？")) {
				// Tapping the matching talk opens its detail screen, whose list holds the talk's
				// comments.
				app.tap(i);
			}
		}
		// The comment row count taken before any comment, so a refused comment can be shown to add
		// nothing.
		int rows = app.rows().size();
		comment(app, "   ");
		assertEquals(app.top().getString(R.string.comment_empty), app.toast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog is closed and the looper run before rows are counted, because while a dialog
		// shows, Driver looks for lists inside the dialog and not the activity.
		ShadowDialog.getLatestDialog().dismiss();
		app.settle();
		assertEquals(rows, app.rows().size());

		comment(app, "在设置里改");
		assertEquals(rows + 1, app.rows().size());
		comment(app, "第二条评论");
		assertEquals(app.top().getString(R.string.has_talk), app.toast());
		assertEquals(rows + 1, app.rows().size());
	}

	@Test
	public void knownEmojiNamesBecomeImagesUnknownOnesStayText() {
		// Only the known name is replaced: the span covers "[赞]", positions 0 to 3, while the text
		// underneath stays unchanged and the unknown name keeps no span.
		SpannableString s = RequestFactory.toSpannable("[赞]好[没有这个]",
				RuntimeEnvironment.getApplication().getResources(), 20);
		assertEquals("[赞]好[没有这个]", s.toString());
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, s.getSpanStart(spans[0]));
		assertEquals(3, s.getSpanEnd(spans[0]));
		// The third argument of toSpannable becomes the drawable's width in pixels, here 20.
		assertEquals(20, spans[0].getDrawable().getBounds().width());
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (int id : EmojiMap.emojiResIds.values()) { // each name shows its own emoji image
			assertTrue(res.getResourceEntryName(id), res.getResourceEntryName(id).startsWith("emoji_"));
		}
	}

	@Test
	public void anImageViewGivenNoUrlKeepsTheDefaultImage() {
		MNetImageView view = new MNetImageView(RuntimeEnvironment.getApplication());
		// The first call is given a real image served by the stub server, so a reply from it could
		// still arrive while the test settles.
		view.loadImage(Driver.serve().replace("nes.action", "icon/talk-6-big.png"), true);
		view.loadImage("", true);
		Drawable shown = view.getDrawable();
		for (int i = 0; i < 5; i++) {
			// A new Driver has an empty stack, so settle only runs the main looper and gives the
			// earlier request time to answer.
			new Driver().settle();
		}
		// The drawable must be the very object it was straight after the empty URL, which means
		// the late reply never replaced it.
		assertSame(shown, view.getDrawable());
	}
}
