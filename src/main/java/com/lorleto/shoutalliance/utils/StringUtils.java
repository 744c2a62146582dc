/*
 * Static string helpers for resource lookup, cache file naming, URL suffixes and clock-style time
 * formatting.
 */
package com.lorleto.shoutalliance.utils;

import com.lorleto.shoutalliance.application.MainApplication;

public class StringUtils {

	private static final String TAG = StringUtils.class.getSimpleName();

	private StringUtils() {

	}

	public static String getSplitString() {
		return "!!";
	}

	public static String getString(int stringId) {
		return MainApplication.getInstance().getString(stringId);
	}

	/**
	 * The name is stable for the same inputs. For example, id 7, title "A" and format "MP3" give
	 * the MD5 of "id7titleAformatMP3" plus ".mp3".
	 */
	public static String getFileNameByIdTitleFormat(int id, String title, String format) {
		String originalName = "id" + id + "title" + title + "format" + format;
		return Md5Utils.toMD5(originalName) + "." + format.toLowerCase();
	}

	/**
	 * Returns the text from the last dot on, so "a/b.mp3" gives ".mp3". Without a dot, lastIndexOf
	 * returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static String getSuffixFromUrl(String url) {
		return url.substring(url.lastIndexOf("."));
	}

	/**
	 * For example, 3725 s gives 0 days, 1 hour, 2 minutes and 5 seconds, which formats as
	 * "01:02:05". Anything under an hour gives "mm:ss", with "00:ss" for values under a minute.
	 */
	public static String formatTimeSecondToHour(int seconds) {
		int day = seconds / (24 * 3600);
		int hour = seconds % (24 * 3600) / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		String dateTime = "";
		if (day > 0) {
			dateTime = formatNum(day) + ":" + formatNum(hour) + ":"
					+ formatNum(minute) + ":" + formatNum(second);
		} else if (hour > 0) {
			dateTime = formatNum(hour) + ":" + formatNum(minute) + ":"
					+ formatNum(second);
		} else if (minute > 0) {
			dateTime = formatNum(minute) + ":" + formatNum(second);
		} else {
			dateTime = formatNum(minute) + ":" + formatNum(second);
		}

		return dateTime;
	}

	public static String formatNum(int i) {
		return i < 10 ? "0" + i : String.valueOf(i);
	}

}
