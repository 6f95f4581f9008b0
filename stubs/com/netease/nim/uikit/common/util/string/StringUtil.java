/*
 * Stand-in for the NetEase IM UI kit (not served here): random unique names.
 */
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    /** A random UUID without dashes (32 characters). */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A random UUID with dashes (36 characters). */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
