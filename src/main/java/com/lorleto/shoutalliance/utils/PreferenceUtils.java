/*
 * Stores login, profile, search-history, cover and guide values in one private SharedPreferences
 * file named after the app's package. Every accessor fetches the preferences again through
 * getNormalPrefs, and string values pass through saveStringInfo and getStringInfo with "" as the
 * default. Login state is derived from a non-empty token. clearCache blanks only the four profile
 * strings and leaves the histories, the cover and the guide flag in place.
 */
package com.lorleto.shoutalliance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorleto.shoutalliance.application.MainApplication;

public class PreferenceUtils {
	private static final String TAG = "PreferenceUtils";
	/**
	 * Read from MainApplication when the class is first loaded, so the application instance must
	 * exist before any method here is called.
	 */
	private static final String PREFERENCE_NAME = MainApplication.getInstance().getPackageName();
	private static final String USER_TOKEN = "user_token";
	private static final String USER_PHONE = "user_phone";
	private static final String NICK_NAME = "nick_name";
	private static final String HEAD_URL = "head_url";
	private static final String SHOW_GUIDE = "showGuideV1";
	private static final String SEARCH_COURSE_HISTORY = "search_course_history";
	private static final String SEARCH_ARTICLE_HISTORY = "search_article_history";
	private static final String PLAY_IMAGE_COVER = "play_image_cover";

	private PreferenceUtils() {

	}

	public static SharedPreferences getNormalPrefs() {
		return MainApplication.getInstance().getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Writes empty strings instead of removing the keys. Reads treat "" the same as a missing key,
	 * because every string getter defaults to "".
	 */
	public static void clearCache() {
		saveUserToken("");
		saveNickName("");
		saveHeadUrl("");
		saveUserPhone("");
	}

	/**
	 * A missing or empty token both count as logged out.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(getUserToken());
	}

	public static void saveUserToken(String token) {
		saveStringInfo(USER_TOKEN, token);
	}

	public static String getUserToken() {
		return getStringInfo(USER_TOKEN, "");
	}

	public static void saveUserPhone(String user_phone) {
		saveStringInfo(USER_PHONE, user_phone);
	}

	public static String getUserPhone() {
		return getStringInfo(USER_PHONE, "");
	}

	public static void saveNickName(String nick_name) {
		saveStringInfo(NICK_NAME, nick_name);
	}

	public static String getNickName() {
		return getStringInfo(NICK_NAME, "");
	}

	public static void saveHeadUrl(String head_url) {
		saveStringInfo(HEAD_URL, head_url);
	}

	public static String getSearchCourseHistory() {
		return getStringInfo(SEARCH_COURSE_HISTORY, "");
	}

	public static String getSearchArticleHistory() {
		return getStringInfo(SEARCH_ARTICLE_HISTORY, "");
	}


	public static void saveSearchCourseHistory(String history) {
		saveStringInfo(SEARCH_COURSE_HISTORY, history);
	}

	public static void saveSearchArticleHistory(String history) {
		saveStringInfo(SEARCH_ARTICLE_HISTORY, history);
	}

	public static void savePlayImageCover(String cover) {
		saveStringInfo(PLAY_IMAGE_COVER, cover);
	}

	public static String getPlayImageCover() {
		return getStringInfo(PLAY_IMAGE_COVER, "");
	}

	public static String getHeadUrl() {
		getNormalPrefs();
		return getStringInfo(HEAD_URL, "");
	}

	/**
	 * Reads true until saveShowGuide stores false. A different SHOW_GUIDE key string would start
	 * from the default again, so every install would show the guide once more.
	 */
	public static boolean needShowGuide() {
		return getNormalPrefs().getBoolean(SHOW_GUIDE, true);
	}

	public static void saveShowGuide() {
		SharedPreferences sp = getNormalPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SHOW_GUIDE, false);
		editor.apply();
	}

	/**
	 * apply updates the in-memory values at once and writes to disk in the background, so an
	 * immediate read sees the new value.
	 */
	private static void saveStringInfo(String key, String value) {
		SharedPreferences sp = getNormalPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.apply();
	}

	private static String getStringInfo(String key, String defaultValue) {
		return getNormalPrefs().getString(key, defaultValue);
	}

}
