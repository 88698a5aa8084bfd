/*
 * Switches the status bar to dark icons and text on Android 4.4 and later. It tries a MIUI window
 * flag, then a Meizu layout flag, then the standard light-status-bar flag on Android 6.0+.
 * setStatusBarDarkMode returns a code for the approach that worked (1 MIUI, 2 Meizu, 3 standard, 0
 * none). A caller can keep that code and pass it to applyStatusBarMode to reapply that approach
 * directly. Both vendor methods work through reflection and report success as a boolean.
 */
package com.telsario.literature.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

	/**
	 * The order of attempts decides the code: a MIUI success returns 1 before Meizu is tried, and
	 * the standard flags are used only when both reflective attempts fail.
	 */
	public static int setStatusBarDarkMode(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if(setMiuiStatusBarDark(activity, true)) {
				return 1;
			} else if (setMeizuStatusBarDark(activity.getWindow(), true)){
				return 2;
			} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				return 3;
			}
		}
		return 0;  //不能改变状态栏颜色
	}

	/**
	 * Any code other than 1, 2 or 3, including 0, leaves the window unchanged.
	 */
	public static void applyStatusBarMode(Activity activity, int sbmode) {
		if (sbmode == 1) {
			setMiuiStatusBarDark(activity, true);
		} else if (sbmode == 2){
			setMeizuStatusBarDark(activity.getWindow(), true);
		} else if (sbmode == 3){
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * 设置状态栏字体图标颜色
	 */
	public static boolean setMiuiStatusBarDark(Activity activity, boolean darkmode) {
		Window window = activity.getWindow();
		if (window != null) {
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The flag is read from a static field, so the object passed to getInt is ignored.
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				// When dark, the flag is passed as both the value and the mask; otherwise 0 is
				// passed with the same mask.
				extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
			} catch (Exception e) {
				// Any reflection failure, such as the class being absent, returns false so
				// setStatusBarDarkMode moves on to the next approach.
				return false;
			}

			try{
				// On Android 6.0+ the standard flags are set as well; errors here are ignored and
				// do not change the true result.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (darkmode) {
						activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
					} else {
						activity.getWindow().getDecorView().setSystemUiVisibility(0);
					}
				}
			} catch(Exception e){
			}

			return true;
		}
		return false;
	}

	/**
	 * 设置魅族状态栏图标为深色和魅族特定的文字风格
	 * 可以用来判断是否为Flyme用户
	 * @param win 应用的 window 对象
	 * @param dark 是否把状态栏图标及文字颜色设置为深色
	 * @return 是否成功
	 */
	public static boolean setMeizuStatusBarDark(Window win, boolean dark) {

		if (win != null) {
			// result becomes true only after every reflective step and setAttributes complete; any
			// exception leaves it false.
			boolean result = false;
			try {
				//取得相关常量的类
				Class layout = WindowManager.LayoutParams.class;
				//取得源 flag 的属性实例
				Field darkFlag = layout.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				//取得 window 当前拥有的 flag
				WindowManager.LayoutParams winParams = win.getAttributes();
				Field meizuFlags = layout.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				//flag 的取值转换
				int darkIconFlag = darkFlag.getInt(null);
				int flags = meizuFlags.getInt(winParams);
				//设置或清除 flag
				if (dark) {
					// Setting or clearing only the dark-icon bit keeps any other bits already in
					// meizuFlags.
					flags |= darkIconFlag;
				} else {
					flags &= ~darkIconFlag;
				}
				meizuFlags.setInt(winParams, flags);
				//重新设置 flag
				win.setAttributes(winParams);
				result = true;
			} catch (Exception ignored) {

			}
			return result;
		}
		return false;
	}

}
