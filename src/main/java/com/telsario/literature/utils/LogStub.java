/*
 * Logging entry points whose bodies are empty, so every call does nothing.
 */
package com.telsario.literature.utils;

public class LogStub {
    public static void log(int priority, String tag, String msg) {
    }

    public static void logException(Throwable exception) {
    }

    public static void logError(Throwable exception) {

    }
}
