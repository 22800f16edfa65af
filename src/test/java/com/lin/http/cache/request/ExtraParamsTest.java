package com.lin.http.cache.request;

import static org.junit.Assert.assertEquals;

import java.util.*;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Extra params join every request; a param of the request's own wins. */
@RunWith(RobolectricTestRunner.class)
public class ExtraParamsTest {

	static List<NameValuePair> params(String... nv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		return list;
	}

	@Test
	public void theRequestsOwnParamWins() {
		List<NameValuePair> extras = params("a", "9", "b", "2");
		CachedHttpManager api = new CachedHttpManager(RuntimeEnvironment.getApplication(), "ua", () -> extras);
		assertEquals("[a=1, b=2]", api.mergeParams(params("a", "1")).toString());
	}
}
