/*
 * Checks the services layer's outside calls under HttpClientTestRunner: the analytics agent's log,
 * a push registration posted as JSON over HTTPS to a local server, the one-time push payload, and
 * certificate fingerprints built from the package's signatures.
 */
package com.dorrovo.v3x;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;

import com.dorrovo.freeesh.Game;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(HttpClientTestRunner.class)
public class ProductionServicesTest
{
	@Test
	public void analyticsGetsTheKeyTheEventsAndTheEndOfTheSession()
	{
		Game.launch().pause().stop();
		AnalyticsAPI.TrackEvent("level_up", 3);
		// The key comes from the FlurryAgent meta-data; stopping the activity ends the session,
		// and a tracked event logs its name only, without the 3.
		assertEquals(asList("setLogEnabled(false)", "init(com.dorrovo.freeesh, FLURRY_API_KEY)",
				"onEndSession(com.dorrovo.freeesh)", "logEvent(level_up)"), Game.logged("FlurryAgent"));
	}

	@Test
	public void pushRegistrationPostsTheDeviceToTheRegistrar() throws Exception
	{
		// jdk.net.hosts.file, set in the build, points the registrar's host at this machine; the
		// build makes the key and certificate that the tests trust.
		final List<String> posted = new ArrayList<String>();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		// The trust store doubles as the server's key store, so the client trusts the certificate
		// the server shows.
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore")))
		{
			keys.load(in, "registrar".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "registrar".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer registrar = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		registrar.setHttpsConfigurator(new HttpsConfigurator(tls));
		registrar.createContext("/api/gcm.php", exchange -> {
			// The registration travels as JSON in the json header of the request, not in its body.
			posted.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("json"));
			// A length of -1 sends the 200 answer with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		registrar.start();
		Context context = RuntimeEnvironment.getApplication();
		try
		{
			AnalyticsAPI.AdvertisingID = "ad-1";
			ProductionServices.sendRequestToServer(context, "7", "reg-1", true);
			ProductionServices.sendRequestToServer(context, "7", "reg-1", false);
			AnalyticsAPI.AdvertisingID = null;
			// With no AdvertisingID this call posts nothing, so only the first two calls reach the
			// server.
			ProductionServices.sendRequestToServer(context, "7", "reg-1", true);
		}
		finally
		{
			registrar.stop(0);
		}
		assertEquals(2, posted.size());
		JSONObject register = new JSONObject(posted.get(0).substring("POST ".length()));
		assertEquals("{registrationID=reg-1, SKU=7, appversion=1, pid=ad-1, gcalias=" + Build.USER + ", locale="
				+ Locale.getDefault().getISO3Language() + ", devicemodel=" + Build.MODEL + "}", fields(register));
		assertFalse(register.has("R"));
		// The call with false adds R set to the text true; the one with true leaves R out.
		assertEquals("true", new JSONObject(posted.get(1).substring("POST ".length())).getString("R"));

		AnalyticsAPI.AdvertisingID = "ad-1";
		// With the server stopped the post cannot get through, and "Server error" is logged.
		ProductionServices.sendRequestToServer(context, "7", "reg-1", true);
		assertTrue(Game.logged("ProductionServices").contains("Server error"));
	}

	private static String fields(JSONObject json) throws Exception
	{
		StringBuilder text = new StringBuilder();
		// The fixed key order keeps the compared text independent of JSONObject's own order, and
		// getString throws on a missing field, failing the test.
		for (String key : asList("registrationID", "SKU", "appversion", "pid", "gcalias", "locale", "devicemodel"))
			text.append(text.length() == 0 ? "{" : ", ").append(key).append('=').append(json.getString(key));
		return text.append('}').toString();
	}

	@Test
	public void aPushPayloadIsHandedOutOnce()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertNull(ProductionServices.getPayloadUserInfo(context));
		ProductionServices.onReceivePayload(context, "{\"level\":3}");
		assertEquals("{\"level\":3}", ProductionServices.getPayloadUserInfo(context));
		// Reading the payload clears it, so a second read gives null.
		assertNull(ProductionServices.getPayloadUserInfo(context));
	}

	@Test
	public void certificateHashesNeedExactlyOneSignature()
	{
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		info.signatures = new Signature[] { new Signature("616263") };
		// The fingerprint is 20 bytes as upper-case hex pairs joined by colons; the key hash is
		// the same 20 bytes in Base64 with a trailing newline.
		assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D", ProductionServices.GetSHA1CertFingerprint(context));
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", ProductionServices.GetKeyHashes(context));

		info.signatures = new Signature[0];
		assertEquals("ERROR: NO SIGNATURE.", ProductionServices.GetSHA1CertFingerprint(context));
		info.signatures = new Signature[] { new Signature("616263"), new Signature("646566") };
		// Anything but exactly one signature yields an error string in place of a fingerprint.
		assertEquals("ERROR: MULTIPLE SIGNATURES", ProductionServices.GetSHA1CertFingerprint(context));
	}
}
