/*
 * Phone number text helpers: stripExceptNumbers keeps only the digits of a number as typed.
 */
package org.telegram.PhoneFormat;

public class PhoneFormat {

    public static String stripExceptNumbers(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder res = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                res.append(c);
            }
        }
        return res.toString();
    }

    /**
     * The number laid out by its country's rules. The build ships no country rules, so the number
     * comes back as it was given.
     */
    public String format(String orig) {
        return orig;
    }
}
