/*
 * Detects the device's vendor system by reading Android system properties through the getprop
 * shell command. It also checks for a display notch through a vendor class loaded by reflection.
 * getRomName queries properties in a fixed order and names the first one that is set, and
 * isVivoRom builds on it.
 */
package com.telsario.literature.utils;

import android.os.Build;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			// Each call starts a getprop process and reads only the first line of its output; an
			// IOException yields null.
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

	// 通过 vivo 的 FtFeature 判断是否有刘海屏，任何异常都视为没有
	public static boolean hasVivoNotch(){
		boolean isSupportNotch = false;
		try {
			Class ftFeature = ReaderApplication.instance.getClassLoader().loadClass("android.util.FtFeature");
			Method method = ftFeature.getMethod("isFeatureSupport", int.class);
			// The reflected method is invoked with the Class object as receiver; isSupportNotch
			// stays false unless invoke returns normally.
			isSupportNotch = (boolean) method.invoke(ftFeature, 0x00000020);
		} catch (ClassNotFoundException e) {
			Logger.logErrorFormat("Notch-Vivo", "hasNotchAtVivo ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Logger.logErrorFormat("Notch-Vivo", "hasNotchAtVivo NoSuchMethodException");
		} catch (Exception e) {
			Logger.logErrorFormat("Notch-Vivo", "hasNotchAtVivo Exception");
		} finally {
			// Returning from finally means any exception or error thrown above ends in false being
			// returned.
			return isSupportNotch;
		}
	}

	public static String getManufacturer() {
		// Null becomes an empty string; otherwise the value is uppercased in the default locale.
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
	}

	public static boolean isVivoRom() {
		// True only when no property checked earlier in getRomName is set and ro.vivo.os.version
		// is non-empty.
		return "VIVO".equals(getRomName());
	}

	// 根据系统属性判断 ROM 类型
	public static String getRomName() {
		// Up to five getprop processes run per call; TextUtils.isEmpty treats both a null and an
		// empty reading as unset, and an unmatched system yields an empty string.
		if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {  //小米
			return "MIUI";
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) { //华为
			return "EMUI";
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) { //oppo
			return "OPPO";
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) { //锤子
			return "SMARTISAN";
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) { //VIVO
			return "VIVO";
		} else {
			return "";
		}
	}
}
