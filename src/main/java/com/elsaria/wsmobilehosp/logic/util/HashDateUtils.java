package com.elsaria.wsmobilehosp.logic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HashDateUtils {
    /**
     * Starts at Sunday because Calendar.SUNDAY is 1, so DAY_OF_WEEK minus 1 indexes it: Saturday
     * (7) gives index 6.
     */
    private static final String[] weekdayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. "2024-01-01" gives "星期一"; "" if it does not parse.
     */
    public static String getWeekdayName(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parser is lenient and stops after the date, so "2024-13-01" becomes 2025-01-01
            // and trailing text is ignored.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return "";
        }
        return weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
