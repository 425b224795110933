/*
 * Hashes a string's bytes in the given charset with MD5 and returns ByteUtils.toHexString of the
 * digest, or null if any exception occurs, such as an unknown charset.
 */
package com.solvifen.tax.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String data, String charset) {
        try {
            byte[] bytes = data.getBytes(charset);
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte hash[] = algorithm.digest();
            return ByteUtils.toHexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
