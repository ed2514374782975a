package com.elsaria.wsmobilehosp.im.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class Util {
    /**
     * An account name is 4 to 24 letters, digits or underscores; otherwise a toast says so.
     */
    public static boolean validUsername(Activity activity, String username) {
        if (username.matches("\\w{4,24}")) {
            return true;
        }
        showToast(activity, "用户名为4-24位字母、数字或下划线");
        return false;
    }

    /**
     * A password is 6 to 16 characters; otherwise a toast says so.
     */
    public static boolean validPassword(Activity activity, String password) {
        if (password.length() >= 6 && password.length() <= 16) {
            return true;
        }
        showToast(activity, "密码为6-16位");
        return false;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
