/*
 * Classifies cssType codes. Two fixed lists decide which recommendation and ad blocks ChannelView
 * builds when appending, and a third test picks the single-book codes 9, 11 and 13.
 */
package com.telsario.literature.view.channel;

public class ChannelTypeUtils {

	private static final int []recommendTypes= {1, 2, 3, 4, 8, 5, 12, 13, 11, 9};
	private static final int []adTypes = {2, 3, 1, 4, 5, 6, 15, 14};

	public static boolean isRecommendType(int cssType){
		for (int i = 0; i < recommendTypes.length; i++) {
			if (cssType == recommendTypes[i])
				return true;
		}
		return false;
	}

	public static boolean isAdType(int cssType){
		for (int i = 0; i < adTypes.length; i++) {
			if (cssType == adTypes[i])
				return true;
		}
		return false;
	}

	public static boolean isSingleBookType(int cssType){
		return cssType == 13
				||cssType == 11
				||cssType == 9;
	}
}
