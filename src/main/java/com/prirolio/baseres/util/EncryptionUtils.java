/*
 * Computes the signature string sent with requests: the UTF-8 bytes of key set up an HMAC-MD5, the
 * UTF-8 bytes of data are run through it, and the 16-byte digest is written out as hex.
 */
package com.prirolio.baseres.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signatures sent with requests.
 */
public class EncryptionUtils {

    /**
     * HMAC-MD5 of data under key, as 32 lower-case hex digits.
     */
    public static String getHMacMd5Str(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacMD5"));
            byte[] bytes = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0 to 255, so each byte is exactly two digits: 10 prints as 0a and
                // -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup or hashing yields the empty string instead of an exception.
            return "";
        }
    }
}
