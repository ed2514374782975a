// Stand-in for the Tencent Open SDK's Util: the one helper the app calls.
package com.tencent.open.utils;

public class Util {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
