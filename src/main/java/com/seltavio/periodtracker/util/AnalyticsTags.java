/*
 * Builds debug-only label strings listing which ad slots are switched on, read from public static
 * flags that other code can change at runtime. Each getter returns a JSON-style array of quoted
 * short tags in debug mode and an empty string otherwise.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.GlobalPrefs;

public class AnalyticsTags {

	/**
	 * All flags start true, so until changed every tag appears in the output.
	 */
	public static boolean fiHomeEnabled = true;
	public static boolean fiRightEnabled = true;
	public static boolean aiHomeEnabled = true;
	public static boolean aiRightEnabled = true;
	public static boolean vkInterEnabled = true;
	public static boolean anHomeEnabled = true;
	public static boolean anRightEnabled = true;
	public static boolean fnHomeEnabled = true;
	public static boolean vkEnabled = true;
	public static boolean sEnabled = true;

	//分析插页广告的开启关闭状态的tag
	public static String getInterstitialTags(Context context) {
		if (GlobalPrefs.isDebugMode(context)) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			if (fiHomeEnabled) {
				builder.append("\"").append("f-i-h").append("\",");
			}
			if (fiRightEnabled) {
				builder.append("\"").append("f-i-r").append("\",");
			}
			if (aiHomeEnabled) {
				builder.append("\"").append("a-i-h").append("\",");
			}
			if (aiRightEnabled) {
				builder.append("\"").append("a-i-r").append("\",");
			}
			if (vkInterEnabled) {
				builder.append("\"").append("vk").append("\",");
			}
			builder.append("]");
			// Each tag is followed by a comma, and replacing ",]" strips the last one. With only
			// fiHomeEnabled and vkInterEnabled true the result is ["f-i-h","vk"]; with none true
			// it is [].
			return builder.toString().replace(",]", "]");
		}
		return "";
	}

	/**
	 * Gives the same result as getInterstitialTags.
	 */
	public static String getInterstitialAdTag(Context context) {
		return getInterstitialTags(context);
	}

	//分析原生广告的开启关闭状态的tag
	public static String getNativeTags(Context context) {
		if (GlobalPrefs.isDebugMode(context)) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			if (anHomeEnabled) {
				builder.append("\"").append("a-n-h").append("\",");
			}
			if (anRightEnabled) {
				builder.append("\"").append("a-n-r").append("\",");
			}
			if (fnHomeEnabled) {
				builder.append("\"").append("f-n-h").append("\",");
			}
			if (vkEnabled) {
				builder.append("\"").append("vk").append("\",");
			}
			if (sEnabled) {
				builder.append("\"").append("s").append("\",");
			}
			builder.append("]");
			return builder.toString().replace(",]", "]");
		}
		return "";
	}

	//分析视频广告的开启关闭状态的tag
	public static String getVideoTags(Context context) {
		if (GlobalPrefs.isDebugMode(context)) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			if (anHomeEnabled) {
				builder.append("\"").append("a-v-h").append("\",");
			}
			if (anRightEnabled) {
				builder.append("\"").append("a-v-r").append("\",");
			}
			if (fnHomeEnabled) {
				builder.append("\"").append("f-v-h").append("\",");
			}
			if (vkEnabled) {
				builder.append("\"").append("vk").append("\",");
			}
			builder.append("]");
			return builder.toString().replace(",]", "]");
		}
		return "";
	}

}
