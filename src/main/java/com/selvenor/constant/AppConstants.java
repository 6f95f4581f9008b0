package com.selvenor.constant;

public class AppConstants {
    /** Debug switch: off in the app; turns on extra logging and test-only screens. */
    public static boolean isDebug = false;
    /** uid that callers get while nobody is logged in. */
    public static final String VISITOR_UID = "visitor";
}
