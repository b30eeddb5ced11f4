/*
 * True only for an index inside a non-null collection; a null or empty collection always gives
 * false.
 */
package com.bp.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isValidIndex(int index, Collection<?> collection) {
        return collection != null && index >= 0 && index < collection.size();
    }
}
