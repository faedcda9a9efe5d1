/*
 * Provides static helpers for three jobs: hashing the app's signing certificate, registering with
 * a push registrar over HTTP, and keeping one pending push payload. GetKeyHashes and
 * GetSHA1CertFingerprint hash the package signature, as Base64 and as colon-separated hex.
 * sendRequestToServer copies AnalyticsAPI.AdvertisingID into the shared UserId and stops there
 * when it is null. Otherwise it POSTs device and app details, blocking the caller until the
 * response has been read. onReceivePayload stores a payload in the default SharedPreferences, and
 * getPayloadUserInfo returns it once and then deletes it.
 */
package com.dorrovo.v3x;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductionServices
{	
	private static String TAG = "ProductionServices";
	public static String RegistrationId;
	public static String UserId;
	private static final String URL_REGISTRAR = "https://www.push-registrar.example/api/gcm.php";
	private static final String PAYLOAD_KEY = "userInfo";
	
	/**
	 * Java bytes are signed, so negatives are shifted into 0..255 first. For example, b = -1
	 * becomes 255, with hi = 15 and lo = 15, giving "FF"; b = 10 gives "0A".
	 */
	static void byteToString(StringBuilder hexString, byte b)
	// Appends a byte to a StringBuilder as 2 hex digits.
	{
	   int byte0to255;
	   final String HEX_DIGITS = "0123456789ABCDEF";	// Unchanged by locale 
	   if (b < 0) byte0to255 = b + 256;
	   else byte0to255 = b;
	   final int hi = byte0to255 / 16;
	   final int lo = byte0to255 % 16;
	   hexString.append(HEX_DIGITS.substring(hi, hi +1)); 
	   hexString.append(HEX_DIGITS.substring(lo, lo +1));
	}
	  
	/**
	 * The return inside the loop hashes the first signature only. An empty signature array or
	 * either caught exception leads to the empty string.
	 */
	public static String GetKeyHashes(Context ctx) 
	{
		try
		{
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) 
		    {
		        // only the first signature is hashed
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        return Base64.encodeToString(md.digest(), Base64.DEFAULT);
		    }
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			Log.e("name not found", e.toString());
		} 
			catch (NoSuchAlgorithmException e) 
		{
		    Log.e("no such an algorithm", e.toString());
		}
		return "";
	}
	
	/**
	 * On failure this returns one of several text messages instead of a fingerprint, so callers
	 * cannot assume the result is hex.
	 */
	public static String GetSHA1CertFingerprint(Context ctx) 
	// SHA1 fingerprint of the package's signing certificate.
	{	String fp = "(ERROR)";
		try
		{	PackageManager pgm = ctx.getPackageManager();
			String myAppPkgName = ctx.getPackageName();	// from pkg attrib in manifest
			PackageInfo packageInfo =
					pgm.getPackageInfo(myAppPkgName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;	// Signatures[] is array
						// of signers of the package.
			if (signatures.length == 0) fp = "ERROR: NO SIGNATURE.";
			else if (signatures.length > 1) fp =  "ERROR: MULTIPLE SIGNATURES";
			else
			{	// Only 1 sig.  Hash it via SHA1.
				byte[] rawCert = signatures[0].toByteArray();
				byte[] sha1 = 
						MessageDigest.getInstance("SHA1").digest(rawCert);
				// sha1[] is now signature SHA1 as byte[20].  It is shown
				// as colon-separated pairs of hex 0-F characters.
				StringBuilder hexString = new StringBuilder();
				// SHA-1 gives 20 bytes, which become 20 hex pairs joined by 19 colons, for example
				// "AB:01:…".
				for (int i=0; i< sha1.length; i++)
				{
				     if (i > 0) hexString.append(":");
				     byteToString(hexString, sha1[i]);
				}
				fp = hexString.toString();
			}
		}
		catch (PackageManager.NameNotFoundException ex) 
		{	ex.printStackTrace();
			fp = "(ERROR: package not found)" ;
		}
		catch (NoSuchAlgorithmException ex) 
		{	ex.printStackTrace();
			fp = "(ERROR: SHA1 algorithm not found)"; 
		}
		return fp;
	}
	
	public static void sendRequestToServer(Context context, String SKU, String registrationID, Boolean RegisterOrUnregister)
	{
		Log.v(TAG, "sending RequestToServer");
		
		// Stays "1" when the package lookup fails. Otherwise it becomes the manifest versionCode
		// as text.
		String appversion = "1";
		try
		{
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			appversion = "" + pinfo.versionCode;
				
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		UserId = AnalyticsAPI.AdvertisingID;
		// Without an advertising ID, no request is sent and the method returns quietly.
		if (UserId != null)
		{		
			// Three-letter ISO language code of the default locale, for example "eng" for English.
			String locale = Locale.getDefault().getISO3Language();
			String devicemodel = Build.MODEL;
			
			
			HttpClient httpclient = new DefaultHttpClient();		
			HttpPost httppost = new HttpPost(URL_REGISTRAR);
			try 
			{	        
				JSONObject json = new JSONObject();
				json.put("registrationID", registrationID);
				json.put("SKU", SKU);
				json.put("appversion", appversion);
				json.put("pid", UserId);
				json.put("gcalias", Build.USER);
				json.put("locale", locale);
				json.put("devicemodel", devicemodel);
				// "R" marks an unregistration request
				if (RegisterOrUnregister == false)
					json.put("R", "true");
				JSONArray postjson = new JSONArray();
				postjson.put(json);
				// The JSON object goes out as a header named "json", and the one-element array as
				// a client parameter "jsonpost"; no request body is set.
				httppost.setHeader("json", json.toString());
				httppost.getParams().setParameter("jsonpost",postjson);		
				HttpResponse response = httpclient.execute(httppost);
				StringBuilder sb = new StringBuilder();
				// The response is read to the end with its lines joined without separators. Read
				// errors are only printed.
				try
				{
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity().getContent()), 65728);
					String line = null;
					while ((line = reader.readLine()) != null) 
					{
						sb.append(line);
					}
					reader.close();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			} catch (Throwable e)
			{
				Log.w(TAG, "Server error");
				e.printStackTrace();
			}
			finally
			{
				// Runs on every path, including after a caught Throwable, so the client's
				// connections are released.
				httpclient.getConnectionManager().shutdown();
			}
		}
	} 

	
	/**
	 * Overwrites any payload that has not yet been read. commit() writes synchronously.
	 */
	public static void onReceivePayload(Context context, String payload)
	{

		// save onto SharedPrefs
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString(PAYLOAD_KEY, payload);
		editor.commit();
	}

	public static String getPayloadUserInfo(Context context)
	{
		String ret = null;

		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Null when no payload is stored; in that case nothing is removed.
		ret = settings.getString(PAYLOAD_KEY, null);
		
		// the payload is handed out only once
		if (ret != null)
		{
			final SharedPreferences.Editor editor = settings.edit();
			editor.remove(PAYLOAD_KEY);
			editor.commit();
		}
		
		return ret;
	}

}
