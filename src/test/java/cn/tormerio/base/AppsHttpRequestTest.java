/*
 * Checks AppsHttpRequest against a ShopServer that is started before each test on the port of the
 * server_url string and stopped after it. The test is its own listener: each success or failure
 * callback appends the url, the response (null on failure) and whether it ran on the main looper
 * to answers. Three posts go out on one requester. The test then sleeps and idles the main looper
 * until three answers are in, so the callbacks queued on the main thread get run, and it checks
 * each answer by the url it carries.
 */
package cn.tormerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.net.Uri;
import android.os.Looper;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.stub.ShopServer;

/** Callers tell their answers apart with url == field, and touch views in the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AppsHttpRequestTest implements HttpRequestListener {

	ShopServer server;
	/**
	 * One entry per callback, in arrival order: the url, the response text or null, and a Boolean
	 * for delivery on the main thread. The polling loop waits on its size.
	 */
	final List<Object[]> answers = new ArrayList<Object[]>();

	@Before
	public void startServer() {
		// Only the port is taken from server_url, so URLs built from base() reach this server.
		server = ShopServer.start(Uri.parse(base()).getPort());
	}

	/** server_url, the server address the app uses */
	private static String base() {
		return RuntimeEnvironment.getApplication().getString(cn.tormerio.weishang.R.string.server_url);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * For the branch-info URL the answer is recorded before the throw, so it still counts toward
	 * the three answers the loop waits for.
	 */
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) throws JSONException {
		answers.add(new Object[] { url, response, Looper.myLooper() == Looper.getMainLooper() });
		if (url.contains("getBranchInfoByApp"))
			throw new JSONException("listener fault"); // must be caught by the requester
	}

	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		answers.add(new Object[] { url, null, Looper.myLooper() == Looper.getMainLooper() });
	}

	@Test
	public void answersComeBackOnTheMainThreadWithTheSameUrlInstance() throws Exception {
		String base = base() + "/EPlus/";
		// StringBuffer builds a new String instance each time, so the later assertSame checks
		// identity: the callback must hand back the very object given to post, not an equal copy.
		String cityUrl = new StringBuffer(base).append("tab_getCityByName.action").toString();
		String shopUrl = new StringBuffer(base).append("tab_getBranchInfoByApp.action").toString();
		String missingUrl = new StringBuffer(base).append("no_such.action").toString();
		AppsHttpRequest request = new AppsHttpRequest(RuntimeEnvironment.getApplication());
		Map<String, String> city = new HashMap<String, String>();
		city.put("jsoncallback", "apps123callback");
		city.put("cityName", "深圳市");
		Map<String, String> plain = new HashMap<String, String>();
		plain.put("jsoncallback", "appjsoncallback");
		// several posts in flight on one requester, the first listener call throws
		request.post(this, shopUrl, plain);
		request.post(this, cityUrl, city);
		request.post(this, missingUrl, plain);
		// Ten-second deadline. Answers come from other threads, and idleMainLooper runs the
		// callbacks they queued on the main looper.
		long end = System.currentTimeMillis() + 10000;
		while (answers.size() < 3) {
			if (System.currentTimeMillis() > end)
				fail("answers: " + answers.size());
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		for (Object[] answer : answers) {
			// answer[2] is true only if the callback, success or failure, ran on the main thread.
			assertTrue((Boolean) answer[2]);
			String url = (String) answer[0];
			// Answers may arrive in any order, so each one is matched by equal url and then
			// checked for identity.
			if (url.equals(cityUrl)) {
				assertSame(cityUrl, url);
				assertTrue(String.valueOf(answer[1]).startsWith("apps123callback("));
				// the Chinese city name arrived intact (UTF-8 form)
				assertEquals("深圳市", CommonUtil.subStringToJSONObject((String) answer[1]).getString("cityName"));
			} else if (url.equals(missingUrl)) {
				assertSame(missingUrl, url);
				assertEquals(null, answer[1]); // 404 → httpRequestDidFail
			} else {
				// The shop answer is only checked for identity. Its body is not read here.
				assertSame(shopUrl, url);
			}
		}
	}
}
