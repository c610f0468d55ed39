/*
 * Null-safe check that a string has at least one character.
 */
package com.tencent.shared.base.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
