/*
 * The app's shared worker queues.
 */
package org.telegram.messenger;

public class Utilities {

    public static final DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static final DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static final DispatchQueue searchQueue = new DispatchQueue("searchQueue");
    public static final DispatchQueue phoneBookQueue = new DispatchQueue("phoneBookQueue");
    public static final DispatchQueue themeQueue = new DispatchQueue("themeQueue");

    /* Lower-case hex of the bytes; null gives null. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /* The bytes of a hex string; null or empty text gives null. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /* Lower-case hex MD5 of the UTF-8 text; null for null text. */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            FileLog.e(e);
            return null;
        }
    }
}
