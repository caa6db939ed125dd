package com.melredor.sdk.utils;

import android.util.Log;

import com.melredor.sdk.MLSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests to the SDK server: form posts with the SDK's headers, signed with the app key.
 */
public class MLHttpUtils {
    /**
     * Used as both the connect and the read timeout, in ms. The read limit applies to each read,
     * not to the whole answer.
     */
    private static final int TIMEOUT = 10000;

    /**
     * The headers of every SDK request: app, channel, SDK version, device and the server's time.
     */
    public static Map<String, String> getHeaderParams() {
        MLSDK sdk = MLSDK.getInstance();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-App-Id", String.valueOf(sdk.getAppID()));
        headers.put("X-Channel", String.valueOf(sdk.getCurrChannel()));
        headers.put("X-Sdk-Version", sdk.getSDKVersionCode());
        headers.put("X-Device-Id", sdk.getImei(sdk.getContext()));
        // Device seconds plus the offset from getCurTime(): a device at 1000 with an offset of 5
        // sends 1005.
        headers.put("X-Time", String.valueOf(System.currentTimeMillis() / 1000 + sdk.getCurTime()));
        return headers;
    }

    /**
     * MD5 of every parameter and "X-" header (but the signature's own), sorted by name, as
     * "name=value&" pairs followed by "key=" and the app key; header names count in lower case.
     */
    public static String Sign(Map<String, String> params, Map<String, String> headers, String appKey) {
        // A TreeMap sorts by name, so the signed text never depends on HashMap order. Parameters
        // are put after headers and win on equal names.
        Map<String, String> signed = new TreeMap<String, String>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Locale.ROOT keeps the lowering the same under locales such as Turkish, where 'I'
            // lowers differently.
            String name = header.getKey().toLowerCase(Locale.ROOT);
            // x-app-sign is left out: the signature is computed before that header is added and
            // must not cover itself.
            if (name.startsWith("x-") && !name.equals("x-app-sign")) {
                signed.put(name, header.getValue());
            }
        }
        signed.putAll(params);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // Values are not URL-encoded here. For params {b=2, a=1} and X-Time=9 the text is
            // "a=1&b=2&x-time=9&key=" followed by the app key.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The trailing '&' of the last pair sits right before "key=".
        text.append("key=").append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // %02x keeps leading zeros and lower case, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Not expected, since every Java platform must provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts the parameters as a form; returns the answer's body, or null when the server cannot be
     * reached.
     */
    public static String sendPost(String url, Map<String, String> params, Map<String, String> headers) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Names are sent as they are and only values are encoded, so names must already be
                // form-safe. A null value throws here, which is why postSigned drops them.
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers are set after Content-Type, so a header of that name would replace it.
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For answers of 400 and above the body is read from the error stream, so HTTP errors
            // still return text rather than null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops at -1, the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            Log.e("MLSDK", "post " + url + " failed: " + e);
            // Null here means only that the request failed in I/O.
            return null;
        }
    }

    /**
     * Posts the parameters that have a value to a path of the SDK server (ML_URL), signed.
     */
    public static String postSigned(String path, Map<String, String> params) {
        Map<String, String> body = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are dropped before signing, so the signed set and the sent body match.
            if (entry.getValue() != null) {
                body.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> headers = getHeaderParams();
        // Signing happens after the headers are built, so X-Time is covered. The map gains the
        // signature only afterwards.
        headers.put("X-App-Sign", Sign(body, headers, MLSDK.getInstance().getAppKey()));
        // Paths start with '/', so the main URL is expected without a trailing slash.
        return sendPost(MLSDK.getInstance().getMainURL() + path, body, headers);
    }
}
