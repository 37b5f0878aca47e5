/*
 * Builds a request signature from the parameter map alone, so the same map always gives the same
 * 32-character hex string.
 */
package com.nordavel.glmusic.web;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters.
 */
public class WebUtil {

    /**
     * Signs the parameters sorted by key: the MD5 of "key1=value1&amp;key2=value2...", in lower-case
     * hex. The project holds no secret, so nothing else goes into it.
     */
    public static String getSignature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // A sorted copy fixes the order whatever the map's own order: {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // %02x pads each byte to two digits and prints negative bytes as unsigned, so the
                // 16 MD5 bytes give 32 characters.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
