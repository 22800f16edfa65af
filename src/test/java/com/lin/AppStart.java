/*
 * Drives the whole app inside Robolectric as a scripted session and prints what a user would see.
 * It first prints the rows of each of the three main tabs. It then splits the steps property on
 * semicolons and maps each step's first word to a Driver action; unknown words just settle. After
 * each step it prints the top activity, title, screen text and rows, a toast only if it changed,
 * and the device intents that step raised. The final window is drawn into a PNG.
 */
package com.lin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stub server and the app, prints the home screen, runs
 * the user steps given in -Dsteps="tab 1; tap 0; ..." printing the screen after each, and writes
 * target/screen.png. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Native graphics set themselves up (and look up java.nio's buffer classes) on the first
		// thread that uses them: make it this one, not an image thread.
		Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		first.compress(Bitmap.CompressFormat.PNG, 100, new java.io.ByteArrayOutputStream());
		first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(first.getByteCount()));
		System.out.println("stub server: " + Driver.serve());
		Driver app = new Driver().launch();
		Activity main = app.top();
		System.out.println("title: " + ((ActionBarActivity) main).getSupportActionBar().getTitle());
		// The tab bar is found by a dimen resource id, as several views in this app are.
		System.out.println("tabs: " + Driver.texts(main.findViewById(com.lin.R.dimen.abc_text_size_display_1_material)));
		for (int i = 0; i < 3; i++) {
			app.tab(i);
			System.out.println("tab " + i + " rows:");
			// rows() reports a screen with no list by throwing AssertionError, so that case prints
			// as none instead of ending the run.
			try {
				for (String row : app.rows()) {
					System.out.println("  " + row);
				}
			} catch (AssertionError e) {
				System.out.println("  (none)");
			}
		}
		// Steps always start from the first tab.
		app.tab(0);
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.length() == 0) {
				continue;
			}
			// A limit of 3 keeps spaces inside typed text: "type search_edit 超级 马里奥" gives the id
			// name and "超级 马里奥" as w[2].
			String[] w = step.split(" ", 3);
			// The toast and the intent count are taken before the step, so only what the step
			// caused is printed after it.
			String lastToast = app.toast();
			int intents = app.deviceIntents.size();
			if (w[0].equals("tab")) app.tab(Integer.parseInt(w[1]));
			else if (w[0].equals("tap")) app.tap(Integer.parseInt(w[1]));
			else if (w[0].equals("long")) app.longTap(Integer.parseInt(w[1]));
			else if (w[0].equals("choose")) app.choose(Integer.parseInt(w[1]));
			else if (w[0].equals("menu")) app.menu(id(app, w[1]));
			else if (w[0].equals("click")) app.click(id(app, w[1]));
			else if (w[0].equals("type")) app.type(id(app, w[1]), w[2]);
			else if (w[0].equals("back")) app.back();
			else if (w[0].equals("pull")) app.pull();
			else if (w[0].equals("end")) app.scrollToEnd();
			else if (w[0].equals("rotate")) app.rotate();
			else app.settle();
			Activity top = app.top();
			System.out.println("> " + step);
			System.out.println("  screen: " + top.getClass().getSimpleName() + " \"" + (top instanceof ActionBarActivity
					? ((ActionBarActivity) top).getSupportActionBar().getTitle() : top.getTitle()) + "\" "
					+ app.screen() + (top.isFinishing() ? " (closed)" : ""));
			try {
				for (String row : app.rows()) {
					System.out.println("  row: " + row);
				}
			} catch (AssertionError e) {
				// no list on this screen
			}
			if (app.toast() != null && !app.toast().equals(lastToast)) {
				System.out.println("  toast: " + app.toast());
			}
			for (Intent i : app.deviceIntents.subList(intents, app.deviceIntents.size())) {
				System.out.println("  device intent: " + i + " " + i.getDataString() + " extras " + i.getExtras());
			}
		}
		View root = app.top().getWindow().getDecorView();
		// A window not yet laid out has a side of 0, which createBitmap rejects, so each side is
		// at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screen.png");
	}

	private static int id(Driver app, String name) {
		// getIdentifier returns 0 when nothing matches, so the name is then tried as a dimen; a
		// name that matches neither yields 0.
		int id = app.top().getResources().getIdentifier(name, "id", "com.lin");
		return id != 0 ? id : app.top().getResources().getIdentifier(name, "dimen", "com.lin");
	}
}
