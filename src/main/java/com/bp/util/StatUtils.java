package com.bp.util;

/** EventTracker under the name that the theme store uses. */
public class StatUtils extends EventTracker {
}
