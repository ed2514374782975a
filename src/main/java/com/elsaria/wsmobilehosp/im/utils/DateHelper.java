/*
 * Formats second-based timestamps for display and tells whether two of them are more than five
 * minutes apart.
 */
package com.elsaria.wsmobilehosp.im.utils;

import android.annotation.SuppressLint;

import java.sql.Date;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class DateHelper {
	/**
	 * 是否超过5分钟间隔
	 */
	public static final long DIS_INTERVAL = 5 * 60L;// 5分钟
	public static String GetStringFormat(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		// Input is in seconds; times 1000 gives the milliseconds that Date expects.
		return sdf.format(new Date(timestamp * 1000L));
	}
	/**
	 * 超过5分钟
	 */
	public static boolean LongInterval(long timestamp,long lastTimestamp){
		if((timestamp - lastTimestamp) > DIS_INTERVAL){
			return true;
		}
		return false;
	}
}
