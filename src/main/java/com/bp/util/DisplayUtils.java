package com.bp.util;

/** DimenUtils under the name that the search list uses. */
public class DisplayUtils extends DimenUtils {
}
