package com.telsario.literature.utils;

/**
 * Static screen sizes that are assigned elsewhere; each stays 0 until it is set.
 */
public class ScreenConstants {
    public static int screenHeight;
    public static int screenWidth;
    public static int realScreenWidth;
	public static int realScreenHeight;
}
