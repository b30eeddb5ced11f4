/*
 * Forwards messages to LogUtils, so they appear under its debug tag.
 */
package com.bp.util;

public class Logger {

    public static void log(String msg) {
        LogUtils.d(msg);
    }
}
