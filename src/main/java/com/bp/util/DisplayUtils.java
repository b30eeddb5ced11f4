package com.bp.util;

/**
 * The same conversions as DimenUtils, under the name that the search list uses.
 */
public class DisplayUtils extends DimenUtils {
}
