package com.elsaria.wsmobilehosp.logic.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 15 digits (first generation) or 17 digits and a check character (second generation).
     */
    public static Pattern idCardPattern = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    private static final Pattern phonePattern = Pattern.compile("^1[3-9]\\d{9}$");

    private static final int[] idCardWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String idCardCheckCodes = "10X98765432";

    /**
     * Null, "" and text of spaces only are blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Only null and the empty string are empty. Numbers and other objects never are.
     */
    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof String && ((String) value).length() == 0);
    }

    /**
     * The first text that is not blank, or "" when all are.
     */
    public static String firstNonBlank(String... texts) {
        for (String text : texts) {
            if (!isBlank(text)) {
                return text;
            }
        }
        return "";
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phonePattern.matcher(phone).matches();
    }

    public static boolean isIdCard(String idCard) {
        return idCard != null && idCardPattern.matcher(idCard).matches();
    }

    /**
     * True only for an 18-character (second generation) number whose last character is the
     * checksum of the first 17 digits.
     */
    public static boolean checkIdCardChecksum(String idCard, Context context) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idCard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * idCardWeights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == idCardCheckCodes.charAt(sum % 11);
    }

    /**
     * At least two of the three kinds: letters, digits, other characters.
     */
    public static boolean isPassword(String password) {
        if (password == null) {
            return false;
        }
        boolean letter = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                other = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0) >= 2;
    }

    /**
     * Keeps the first and the last characters and stars the rest: ("13812345678", 3, 4) gives
     * "138****5678". Text too short to hide anything is returned as it is.
     */
    public static String maskMiddle(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }

    /**
     * Cuts the text to maxBytes display bytes, counting a non-ASCII (Chinese) character as 2, and
     * marks a cut with "...". Null gives "".
     */
    public static String ellipsizeByBytes(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            bytes += text.charAt(i) < 0x80 ? 1 : 2;
            if (bytes > maxBytes) {
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }

    /**
     * Rounds half up to the given number of decimals, with '.' and no grouping, so the result
     * parses back as a double: (3.456, 2) gives "3.46".
     */
    public static String formatDecimal(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A number or numeric text, formatted as above. Null or blank text gives "".
     */
    public static String formatDecimal(Object value, int digits) {
        if (value == null || isBlank(value.toString())) {
            return "";
        }
        return formatDecimal(Double.parseDouble(value.toString().trim()), digits);
    }

    /**
     * A distance in metres: below 1000 as whole metres ("850m"), else kilometres with one
     * decimal ("1.3km").
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return formatDecimal(meters / 1000, 1) + "km";
    }

    /**
     * The path or URL itself when it names a file, that is when text follows its last "/".
     * Otherwise null, which image loaders take as "no image" while they reject an empty path.
     */
    public static String getFileNameOrNull(String path) {
        if (isBlank(path) || path.substring(path.lastIndexOf("/") + 1).trim().length() == 0) {
            return null;
        }
        return path.trim();
    }

    /**
     * Today moved by amount units ("YEAR", "MONTH", "DAY"; "TODAY" or any other unit counts
     * days), formatted with pattern.
     */
    public static String shiftDate(String pattern, String unit, int amount) {
        return shiftDateFrom(new Date(), pattern, unit, amount);
    }

    public static String shiftDate(Date date, String pattern, String unit, int amount) {
        return shiftDateFrom(date, pattern, unit, amount);
    }

    /**
     * The date moved by amount units, formatted with pattern. An empty pattern means
     * "yyyy-MM-dd".
     */
    public static String shiftDateFrom(Date date, String pattern, String unit, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if ("YEAR".equals(unit)) {
            calendar.add(Calendar.YEAR, amount);
        } else if ("MONTH".equals(unit)) {
            calendar.add(Calendar.MONTH, amount);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, amount);
        }
        return new SimpleDateFormat(isBlank(pattern) ? "yyyy-MM-dd" : pattern, Locale.getDefault())
                .format(calendar.getTime());
    }

    /**
     * Today moved by amount units, as "yyyy-MM-dd".
     */
    public static String shiftDateFromNow(String unit, int amount) {
        return shiftDateFrom(new Date(), "yyyy-MM-dd", unit, amount);
    }
}
