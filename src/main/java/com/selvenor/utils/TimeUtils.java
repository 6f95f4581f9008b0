/*
 * Parses server times written in UTC, in either of two ISO 8601 forms, and formats them in the
 * device's time zone. It also formats and parses local times by pattern and turns a millisecond
 * count into minutes and seconds. parseUTC feeds UTC2String and getFriendlyTimeSpanByUTC, and both
 * of those return "" for blank or unparseable input.
 */
package com.selvenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the app. The server writes times in UTC as ISO 8601 ("2017-08-01T12:30:00.000Z");
 * they are shown in the device's time zone.
 */
public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * The patterns are tried in order: with milliseconds first, then without.
     */
    private static final String[] UTC_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    private static Date parseUTC(String utc) {
        if (StringUtils.isSpace(utc)) return null;
        for (String pattern : UTC_PATTERNS) {
            // A new SimpleDateFormat is made for each use because the class is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // The 'Z' in the pattern is quoted literal text, so it sets no zone; without this line
            // the time would be read in the device's zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // The first pattern that parses wins; a string without milliseconds fails the
                // first pattern at ".SSS" and is read by the second.
                return format.parse(utc);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String UTC2String(String utc) {
        return UTC2String(utc, DEFAULT_PATTERN);
    }

    /** "" when the time can't be read. */
    public static String UTC2String(String utc, String pattern) {
        Date date = parseUTC(utc);
        // date2String formats in the default zone, so the output is local time.
        return date == null ? "" : date2String(date, pattern);
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date string2Date(String time, String pattern) {
        try {
            // Parsed in the device's zone; text that doesn't match the pattern gives null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getNowTimeString(String pattern) {
        return date2String(new Date(), pattern);
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /** Seconds since the epoch. */
    public static long getNowUNIXTimeMills() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getEnglishMonth() {
        // Calendar.MONTH is 0-based with January as 0, so it indexes the array directly.
        return MONTHS[Calendar.getInstance().get(Calendar.MONTH)];
    }

    /** Milliseconds as "mm:ss". */
    public static String mills2Minute(String mills) {
        // Example: "125500" gives 125.5 s, truncated to 125, which formats as "02:05". Blank input
        // gives "00:00", and a non-number throws NumberFormatException.
        long seconds = StringUtils.isSpace(mills) ? 0 : (long) (Double.parseDouble(mills) / 1000);
        // Minutes are not capped: 3,600,000 ms gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    public static String getFriendlyTimeSpanByUTC(String utc) {
        Date date = parseUTC(utc);
        if (date == null) return "";
        // A time in the future gives a negative span and falls into the first case.
        long span = System.currentTimeMillis() - date.getTime();
        if (span < 60 * 1000L) return "刚刚";
        // Example: a span of 150,000 ms gives 150000 / 60000 = 2, so "2分钟前".
        if (span < 60 * 60 * 1000L) return span / (60 * 1000L) + "分钟前";
        if (span < 24 * 60 * 60 * 1000L) return span / (60 * 60 * 1000L) + "小时前";
        // The long factor comes last: 30*24*60*60 is 2,592,000 as an int, and multiplying by 1000L
        // yields 2,592,000,000, which would overflow int.
        if (span < 30 * 24 * 60 * 60 * 1000L) return span / (24 * 60 * 60 * 1000L) + "天前";
        return date2String(date, "yyyy-MM-dd");
    }
}
