/*
 * The app's shared worker queues.
 */
package org.telegram.messenger;

/**
 * Static helpers with no instance state; the queues and the random source below are static and
 * shared by every caller.
 */
public class Utilities {

    /**
     * Static finals, built once when the class is first used, so every caller that posts to one of
     * these queues reaches the same object.
     */
    public static final DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static final DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static final DispatchQueue searchQueue = new DispatchQueue("searchQueue");
    public static final DispatchQueue phoneBookQueue = new DispatchQueue("phoneBookQueue");
    public static final DispatchQueue themeQueue = new DispatchQueue("themeQueue");

    /**
     * The maximum comes before the minimum. clamp(5f, 3f, 0f) gives 3 and clamp(-1f, 3f, 0f) gives
     * 0. When max is below min the result is min, because Math.max is applied last.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(min, Math.min(max, value));
    }

    /** A blurred copy, scaled down so that its longer side is at most 100 px. */
    public static android.graphics.Bitmap stackBlurBitmapMax(android.graphics.Bitmap bitmap, boolean round) {
        // Works on a small copy, averages each pixel with its neighbours in two passes, and builds
        // a new ARGB_8888 bitmap from the result; the source bitmap is only read.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Only ever shrinks. A 400x200 bitmap gets scale 0.25 and becomes 100x50, while an 80x60
        // one keeps scale 1.
        float scale = Math.min(1f, 100f / Math.max(w, h));
        // Each side is at least 1 pixel, so a very thin bitmap still gives a valid size for
        // createScaledBitmap.
        int sw = Math.max(1, Math.round(w * scale));
        int sh = Math.max(1, Math.round(h * scale));
        android.graphics.Bitmap small = android.graphics.Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] pixels = new int[sw * sh];
        small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        // The radius is one twentieth of the longer side. For 100x50 it is 5, an 11-pixel window,
        // and it is never below 1.
        int radius = Math.max(1, Math.max(sw, sh) / 20);
        int[] out = new int[pixels.length];
        // Two box passes: the first runs along rows and the second along columns. Each pass reads
        // pixels and writes out.
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            for (int y = 0; y < sh; y++) {
                for (int x = 0; x < sw; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        // Samples past an edge repeat the edge pixel, so n is always 2 * radius +
                        // 1 and edge pixels are not darkened by missing neighbours.
                        int xx = horizontal ? Math.max(0, Math.min(sw - 1, x + k)) : x;
                        int yy = horizontal ? y : Math.max(0, Math.min(sh - 1, y + k));
                        int c = pixels[yy * sw + xx];
                        // The unsigned shift keeps alpha in 0..255 even though an opaque pixel is
                        // a negative int.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    // Integer division truncates. Each average stays within 0..255, so the four
                    // channels never overlap when they are shifted back together.
                    out[y * sw + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            // The swap lets the next pass read this pass's output. After the second pass, pixels
            // holds the final result.
            int[] t = pixels;
            pixels = out;
            out = t;
        }
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(sw, sh, android.graphics.Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, sw, 0, 0, sw, sh);
        return result;
    }

    /* Lower-case hex of the bytes; null gives null. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Each byte becomes exactly two characters, so the capacity is exact.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking the high nibble makes a negative byte give its unsigned digits: (byte) -1
            // becomes "ff".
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
        // Character.digit accepts both cases, so "0aFf" gives {0x0a, (byte) 0xff}.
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
            // The UTF-8 bytes are hashed, so the same text gives the same 32 hex characters (16
            // digest bytes) on every device.
            return bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            // A missing algorithm is logged and answered with null, the same as for null text.
            FileLog.e(e);
            return null;
        }
    }

    /** The value held between min and max. */
    public static int clamp(int value, int max, int min) {
        // Takes its arguments in the same order as the float version: clamp(12, 10, 0) is 10 and
        // clamp(-3, 10, 0) is 0.
        return Math.max(Math.min(value, max), min);
    }

    /** The value held within 0..1. */
    public static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /* Random numbers for local names and ids. */
    public static final java.security.SecureRandom random = new java.security.SecureRandom();
}
