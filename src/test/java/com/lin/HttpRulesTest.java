package com.lin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.lin.app.MApplication;
import com.lin.cachedb.*;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.http.base.*;
import com.lin.http.cache.request.CachedHttpManager;
import com.lin.tools.RequestFactory;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Rules of paging, cache, requests and downloads. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

	static class Heard implements RequestListener {
		int started, finished, failed;
		Object result;
		public void onRequestStart(Request q) { started++; }
		public void onRequestFinish(Request q, Response r) { finished++; result = r.result(); }
		public void onRequestFailed(Request q, Response r) { failed++; }
		public void onRequestProgress(Request q, int p, int t) {}
	}

	static HttpRequest2 categories() {
		return RequestFactory.createRequest(Driver.serve() + "?m=index", Collections.singletonMap("type", "1"), null);
	}

	/** The first request of a run may need more than one settle. */
	static void await(Heard h) {
		for (int i = 0; i < 30 && h.finished + h.failed == 0; i++) {
			new Driver().settle();
		}
	}

	static String footer(ListView list) {
		return Driver.texts(list.getAdapter().getView(list.getCount() - 1, null, list));
	}

	@Test
	public void aShortPageIsTheLastAndOneFullCommentPageWaitsForAClick() {
		Driver app = CatalogJobsTest.action();
		ListView roms = (ListView) app.list();
		assertEquals("正在加载...", footer(roms)); // 15 of 15: more may follow
		roms.setSelection(roms.getCount() - 2);
		app.settle();
		assertEquals("没有更多了", footer(roms)); // 10 of 15
		ListView comments = (ListView) app.tap(0).list(); // 魂斗罗 1 has 7
		assertEquals(5, app.rows().size());
		assertEquals("点击加载更多", footer(comments));
		comments.getAdapter().getView(comments.getCount() - 1, null, comments).performClick();
		assertTrue(app.settle().rows().size() > 5);
	}

	@Test
	public void aCachedReplyServesWhileFreshOrOfflineElseTheNetworkDoes() {
		CachedHttpManager api = MApplication.getApiService();
		long now = System.currentTimeMillis();
		CacheStore.save(new CacheEntry("rules_fresh", "fresh", now - 1000));
		CacheStore.save(new CacheEntry("rules_stale", "stale", now - 120000));
		Heard fresh = new Heard(), stale = new Heard(), offline = new Heard();
		api.executeCached("rules_fresh", 60000, categories(), fresh);
		api.executeCached("rules_stale", 60000, categories(), stale);
		await(stale);
		assertEquals("fresh", fresh.result);
		assertEquals(0, fresh.started); // no request
		assertEquals(1, stale.started);
		assertTrue(stale.result.toString().contains("角色扮演"));
		assertEquals(stale.result, CacheStore.load("rules_stale").value);
		CacheStore.save(new CacheEntry("rules_stale", "stale", now - 120000));
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		api.executeCached("rules_stale", 60000, categories(), offline);
		assertEquals("stale", offline.result);
		assertEquals(0, offline.started);
	}

	@Test
	public void aRequestInstanceRunsOnceAndCancelSilencesIt() {
		CachedHttpManager api = MApplication.getApiService();
		HttpRequest2 twice = categories(), cancelled = categories();
		Heard first = new Heard(), second = new Heard(), gone = new Heard();
		api.execute(twice, first);
		api.execute(twice, second);
		api.execute(cancelled, gone);
		api.cancel(cancelled);
		await(first);
		new Driver().settle();
		assertEquals(1, first.finished);
		assertEquals(0, second.finished + second.failed);
		assertEquals(0, gone.finished + gone.failed);
	}

	@Test
	public void aRefreshAnsweredByAPageThatIsNoReplyKeepsTheRows() throws Exception {
		Driver app = CatalogJobsTest.action();
		List<String> roms = app.rows();
		URL url = new URL(Driver.server.url());
		Driver.server.stop(); // a login page of the network answers in the server's place
		HttpServer page = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		page.createContext("/", ex -> {
			byte[] body = "<html>login</html>".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		try {
			app.pull();
			assertEquals(roms, app.rows());
		} finally {
			page.stop(0);
			Driver.server = null; // the next test starts a new stub server
		}
	}

	@Test
	public void aDownloadThatCannotConnectFailsAndCanStartAgain() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		RomEntity rom = new RomEntity();
		rom.id = 9003;
		rom.dUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/x.zip";
		Driver app = CatalogJobsTest.detail(rom).click(CatalogJobsTest.DOWNLOAD);
		assertEquals("下载失败", app.toast());
		assertTrue(app.top().findViewById(CatalogJobsTest.DOWNLOAD).isShown());
	}

	@Test
	public void aDownloadOf1KbOrLessFails() {
		RomEntity rom = new RomEntity();
		rom.id = 9002;
		rom.dUrl = Driver.serve().replace("nes.action", "files/none.zip"); // a 404 of a few bytes
		Driver app = CatalogJobsTest.detail(rom).click(CatalogJobsTest.DOWNLOAD);
		assertEquals("下载失败", app.toast());
		assertNull(RomStore.getRomById(9002));
	}
}
