package com.bp.util;

/**
 * The same events as EventTracker, under the name that the theme store uses.
 */
public class StatUtils extends EventTracker {
}
