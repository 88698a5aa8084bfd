/*
 * Small checks: rounding a Double half-up to a given scale, and null or empty tests for lists,
 * objects and strings.
 */
package com.telsario.literature.utils;

import java.math.BigDecimal;
import java.util.List;

public class ValidateUtils {
	/**
	 * 
	 * @param v1
	 *            小数精度格式化
	 * @param scale
	 *            四舍五入的位数
	 * @return 格式化后的小数
	 */
	public static double roundDouble(Double v1, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = null;
		if (v1 == null) {
			// A null value rounds as 0.0.
			b1 = new BigDecimal("0.0");
		} else {
			// Double.toString gives the shortest decimal text, so 2.675 at scale 2 rounds to 2.68,
			// where new BigDecimal(2.675) would give 2.67.
			b1 = new BigDecimal(Double.toString(v1));
		}
		BigDecimal b2 = new BigDecimal("1");
		// Dividing by 1 only applies the scale and the rounding; 1.005 at scale 2 gives 1.01.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static boolean isListEmpty(List list) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isBlank(String str) {
		// Treats null, empty text, whitespace-only text and the literal text "null" as blank.
		return (str == null || str == "" || str.equals(null)
				|| "".equals(str.trim()) || "null".equals(str)) ? true : false;
	}
}
