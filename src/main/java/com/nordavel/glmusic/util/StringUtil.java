/*
 * Validates phone input with a regular expression after removing spaces.
 */
package com.nordavel.glmusic.util;

/**
 * Text checks for input fields.
 */
public class StringUtil {

    /**
     * Checks a mainland mobile number: 11 digits, the first 1 and the second 3 to 9. Spaces are
     * ignored, so "138 0013 8000" passes as well as "13800138000".
     */
    public static boolean validatePhoneNumber(String phone) {
        // matches needs the whole string to fit, so "+8613800138000" or a 12-digit number fails.
        // Null returns false before any call is made.
        return phone != null && phone.replace(" ", "").matches("1[3-9]\\d{9}");
    }
}
