/*
 * Base addresses for the live and test servers, plus the status code treated as unauthorized.
 */
package com.selvenor.net.api;

public class ApiConstants {
    public static final String BASE_URL = "http://api2.app.example/";
    public static final String TEST_BASE_URL = "http://test-api.app.example/";
    public static final int UNAUTHORIZED_CODE = 401;
}
