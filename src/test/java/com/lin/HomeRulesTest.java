/*
 * Checks the rules behind the home screens directly, without a Driver: how RomStore keeps and
 * orders rows, upgrading a version-9 database, how UriBuilder builds queries, and how routing
 * falls back. Every test first reuses HomeJobsTest's fresh-process setup, so the store and
 * database start new.
 */
package com.lin;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lin.app.*;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.ui2.BlankFragment;
import com.lin.util.UriBuilder;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	@Before
	public void freshProcess() throws Exception {
		new HomeJobsTest().freshProcess();
	}

	@Test
	public void romStoreKeepsOneRowPerRomNewestFirstAndDeletes() {
		RomEntity a = rom(7, "a"), b = rom(8, "b");
		// A second add with an existing id changes nothing: the row keeps its name a and stays
		// behind b.
		rom(7, "again");
		assertEquals(asList("b", "a"), names());
		long t = System.currentTimeMillis();
		// Waits until the clock ticks, so the time stamped by updateFlag is strictly later than
		// b's.
		while (System.currentTimeMillis() == t) { } // a's next addtime is newest
		a.flag = 3;
		RomStore.updateFlag(a);
		// updateFlag refreshes the row's time as well as its flag, which moves a to the front.
		assertEquals(asList("a", "b"), names());
		assertEquals(3, RomStore.getRomById(7).flag);
		RomStore.deleteRom(b);
		assertEquals(asList("a"), names());
	}

	private static RomEntity rom(int id, String name) {
		RomEntity r = new RomEntity();
		r.id = id;
		r.name = name;
		RomStore.addRom(r);
		return r;
	}

	private static List<String> names() {
		return RomStore.getRoms().stream().map(r -> r.name).collect(toList());
	}

	@Test
	public void anUpgradeFromBeforeVersion10AddsTheNewColumnsToTheKeptTable() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.deleteDatabase("nroms.db");
		SQLiteDatabase old = app.openOrCreateDatabase("nroms.db", 0, null);
		// Builds the old nroms table with one row and marks the database as version 9 before the
		// app opens it.
		old.execSQL("create table nroms (_id integer primary key autoincrement, sId integer, icon text,"
				+ " dUrl text, name text, fname text, flag int, addtime long, sort int)");
		old.execSQL("insert into nroms (sId, name, flag, addtime) values (5, 'kept', 0, 1)");
		old.setVersion(9);
		old.close();
		// Reopening through the app's start runs the upgrade, which must keep the existing row.
		freshProcess();
		assertEquals(asList("kept"), names());
	}

	@Test
	public void uriBuilderJoinsEncodedParamsAndSkipsEmptyValues() {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		// An empty map adds no question mark.
		assertEquals("mynes://x", UriBuilder.build("x", p));
		p.put("e", "");
		p.put("t", "a b&c");
		p.put("", "k");
		p.put("n", 2);
		// Empty values and empty keys are skipped, values are encoded with + for a space and %26
		// for &, a number is written as text, and insertion order is kept.
		assertEquals("mynes://x?t=a+b%26c&n=2", UriBuilder.build("x", p));
		assertEquals("mynes://x?t=a+b%26c&n=2", UriBuilder.build("x?", p));
		// A trailing question mark is not doubled, and an existing query is extended with an
		// ampersand.
		assertEquals("mynes://x?k=v&t=a+b%26c&n=2", UriBuilder.build("x?k=v", p));
	}

	@Test
	public void routingLeavesUnknownHostsAndDefaultsToBaseFActivity() throws Exception {
		MApplication app = (MApplication) RuntimeEnvironment.getApplication();
		// An unknown host, another scheme and an opaque mynes URI are all left untouched: no
		// component is set and the data stays the same.
		for (String s : new String[] { "mynes://nosuchpage?title=t", "http://talkfragment", "mynes:talkfragment" }) {
			Intent i = app.routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
			assertNull(s, i.getComponent());
			assertEquals(s, i.getDataString());
		}
		// A host that differs from a registered route only in letter case still routes.
		assertNotNull(app.routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mynes://TalkFragment"))).getComponent());
		Field f = RouteRegistry.class.getDeclaredField("routes");
		f.setAccessible(true);
		AppRoutes.getInstance().getRoute("");
		@SuppressWarnings("unchecked")
		Map<String, Route> routes = (Map<String, Route>) f.get(AppRoutes.getInstance());
		// A route with no host activity must start BaseFActivity. It is removed in finally, so the
		// shared registry goes back to its old contents even if an assertion fails.
		routes.put("plain", new Route("plain", BlankFragment.class, null, false));
		try {
			Intent i = app.routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mynes://plain")));
			assertEquals("com.lin.activity.BaseFActivity", i.getComponent().getClassName());
			assertEquals(BlankFragment.class.getName(), i.getStringExtra("_fragment"));
		} finally {
			routes.remove("plain");
		}
	}
}
