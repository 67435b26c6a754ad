/*
 * Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more; null is rejected.
 */
package com.rentezo.util;

/**
 * 其他判断
 */
public class Other {

	/** 是否为 11 位手机号 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}
}
