/*
 * Sends every API request through one shared asynchronous HTTP client, joining the fixed base URL
 * to the given path. Both get and post pass params through addApiKey, which asks generator for the
 * current timestamp and an HMAC-SHA256 signature over the API key followed by that timestamp. Each
 * request is therefore signed at the moment it is made, and the response goes straight to the
 * caller's JSON handler.
 */
package se.zalrenex.bilweb.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generell basklass med autentiseringsmetoder.
 *
 */
public class BWBilwebAPI {

	private static final String URL_LIVE = "https://api.carlistings.example/";
	private static final String API_KEY = "YOUR_API_KEY";
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Hanterar en GET-request med autentisering (AyncHttpClient-lib).
	 * 
	 * @param urlString
	 *            Får path
	 * @param params
	 *            RequestParams
	 * @param responseHandler
	 *            JSON-svar
	 */
	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler responseHandler) {
		client.get(URL_LIVE + urlString, addApiKey(params), responseHandler);
	}

	public static void post(String urlString, RequestParams params, JsonHttpResponseHandler responseHandler) {
		client.post(URL_LIVE + urlString, addApiKey(params), responseHandler);
	}

	public static void cancelRequests(Context context){
		// Passing true lets requests that are already running be interrupted, not only queued
		// ones.
		client.cancelRequests(context, true);
	}

	/**
	 * Adds to the caller's RequestParams object itself, not a copy, and creates an empty one when
	 * given null.
	 */
	private static RequestParams addApiKey(RequestParams params) {

		if (params == null) {
			params = new RequestParams();
		}

		Map<String, String> gen = generator();

		params.put("api_key", API_KEY);
		params.put("timestamp", gen.get("t"));
		params.put("secret_key", gen.get("s"));

		return params;
	}

	/**
	 * Skapar variablerna för API-nyckeln.
	 * 
	 * @return HashMap med valuefarna s(ecret_key) och t(imestamp)
	 */
	private static Map<String, String> generator() {

		// Whole seconds since the epoch; this same string is both sent as timestamp and signed.
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();

		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("s", HMAC_encode("YOUR_HMAC_KEY", API_KEY + ts));
		parameterMap.put("t", ts);
		return parameterMap;
	}

	private static String HMAC_encode(String key, String data) {
		try {
			Charset asciiCs = Charset.forName("US-ASCII");
			final Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			final SecretKeySpec secret_key = new SecretKeySpec(asciiCs.encode(key).array(), "HmacSHA256");
			sha256_HMAC.init(secret_key);

			final byte[] mac_data = sha256_HMAC.doFinal(asciiCs.encode(data).array());
			String s = "";
			// Hex-kodar varje byte med två tecken
			for (final byte element : mac_data) {
				// Adding 0x100 forces three hex digits so substring(1) keeps exactly two: byte
				// 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
				s += Integer.toString((element & 0xff) + 0x100, 16).substring(1);
			}
			return s;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
