/*
 * Runs microsofttranslate against a local TranslatorServer on a free port. A filter records each
 * request's query, subscription key and X-ClientTraceId before passing it on. The translator
 * raises tr_translated on a Target class module, which collects the result maps, so the tests can
 * compare what was requested with what came back. The tests cover per-call target languages, the
 * reset to the default language, a refused job, and which options the gms auth zza client builder
 * accepts.
 */
package my.pointsofinterest2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzaj;
import com.microsoft.translate.microsofttranslate;
import com.sun.net.httpserver.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import translatorapi.TranslatorServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
	/**
	 * The two-argument BA sets eventsTarget to this instance, so raiseEvent2 invokes the subs on
	 * it. loadHtSubs registers underscore methods under their lowercased name without the
	 * underscore, so _tr_translated answers the event tr_translated.
	 */
	public static class Target extends B4AClass.ImplB4AClass {
		final List<Object> got = new ArrayList<>();

		Target(BA app) {
			ba = new BA(app, this, null, "target");
			ba.loadHtSubs(Target.class);
		}

		/**
		 * The raw map is stored so that it compares equal to Map.of in the assertions.
		 */
		public void _tr_translated(anywheresoftware.b4a.objects.collections.Map m) { got.add(m.getObject()); }
	}

	/**
	 * A Vector is used because the filter adds entries on server threads while the test thread
	 * reads them.
	 */
	final List<String> asked = new Vector<>();
	final microsofttranslate mt = new microsofttranslate();
	HttpContext api;
	Target target;

	@Before
	public void setUp() throws Exception {
		// Port 0 makes the server pick a free port, which is read back below.
		api = TranslatorServer.start(0);
		api.getFilters().add(new Filter() {
			public void doFilter(HttpExchange x, Chain chain) throws java.io.IOException {
				var h = x.getRequestHeaders();
				asked.add(x.getRequestURI().getQuery() + " " + h.getFirst("Ocp-Apim-Subscription-Key") + " "
						+ h.getFirst("X-ClientTraceId"));
				// Passing the exchange down the chain lets the handler answer; without it no
				// response would be sent.
				chain.doFilter(x);
			}
			public String description() { return "log"; }
		});
		// A process BA with no layout or parent gives Target's BA its context.
		var app = new BA(RuntimeEnvironment.getApplication(), null, null, "", "test");
		target = new Target(app);
		// "tr" is the event prefix that yields tr_translated, and key1 must come back as the
		// Ocp-Apim-Subscription-Key header.
		mt._initialize(app, target, "tr", "key1");
		// The host is replaced after _initialize so that requests go to the local server.
		mt._host = "http://127.0.0.1:" + api.getServer().getAddress().getPort() + "/translate?api-version=3.0";
	}

	@After
	public void tearDown() { api.getServer().stop(0); }

	// idles the main looper until both counts are reached, 5 s at most
	void translate(String text, int requests, int events) throws Exception {
		mt._translate(text);
		// The counts are cumulative over a test, so callers pass 1, 2, 3. Idling runs the events
		// posted back to the main looper, and the sleep gives the server thread time to answer.
		for (int i = 0; i < 250 && (asked.size() < requests || target.got.size() < events); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void eachCallGetsItsOwnLanguages() throws Exception {
		// The chained languages apply to the next translation only.
		mt._lang("de")._lang("fr");
		translate("hi", 1, 1);
		mt._resetlang();
		// After _resetlang the next call targets en alone.
		translate("yo", 2, 2);
		mt._lang("it");
		translate("ok", 3, 3);
		// The local server answers each language with "lang:text", so each map holds exactly the
		// languages asked for in that call.
		assertEquals(List.of(Map.of("de", "de:hi", "fr", "fr:hi"), Map.of("en", "en:yo"), Map.of("it", "it:ok")),
				target.got);
		String[] to = {"&to=de&to=fr", "&to=en", "&to=it"};
		for (int i = 0; i < 3; i++)
			assertTrue(asked.get(i), asked.get(i).matches("api-version=3\\.0" + to[i]
					+ " key1 [0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}"));
	}

	@Test
	public void refusedJobRaisesNothing() throws Exception {
		mt._api = "";
		// Since no event arrives, translate polls through all 250 rounds (about 5 s) before the
		// asserts run.
		translate("hi", 1, 1);
		assertEquals(1, asked.size());
		assertTrue(target.got.isEmpty());
	}

	@Test
	public void zzaTakesAuthProxyOptionsOnly() throws Exception {
		// zza's constructor is not public, hence setAccessible.
		var c = Class.forName("com.google.android.gms.auth.api.zza").getDeclaredConstructor();
		c.setAccessible(true);
		var b = (Api.AbstractClientBuilder<?, Object>) c.newInstance();
		var ctx = RuntimeEnvironment.getApplication();
		var cs = ClientSettings.createDefault(ctx);
		ConnectionCallbacks cb = new ConnectionCallbacks() {
			public void onConnected(android.os.Bundle hint) {}
			public void onConnectionSuspended(int cause) {}
		};
		OnConnectionFailedListener fl = result -> {};
		// With AuthProxyOptions.zza as options, the builder returns a zzaj client.
		assertTrue(b.buildClient(ctx, getMainLooper(), cs, AuthProxyOptions.zza, cb, fl) instanceof zzaj);
		// Any other options object makes the builder fail with ClassCastException.
		assertThrows(ClassCastException.class, () -> b.buildClient(ctx, getMainLooper(), cs, "options", cb, fl));
	}
}
