/*
 * Null and emptiness checks for strings, collections, maps, arrays and objects, each a null test
 * followed by a size or length test, returning a boxed Boolean without throwing on null input.
 */
package com.quamefen.android.utils;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    public static Boolean isNull(Object object) {
        return object == null ? true : false;
    }

    /**
     * Trims first, so null, "" and "   " all count as blank.
     */
    public static Boolean isBlank(String string) {
        return isNull(string) || string.trim().length() == 0 ? true : false;
    }

    public static Boolean isCollectionEmpty(Collection<?> collection) {
        return isNull(collection) || collection.size() == 0 ? true : false;
    }

    public static Boolean isMapNotEmpty(Map<?, ?> map) {
        return isNotNull(map) && !map.isEmpty() ? true : false;
    }

    public static Boolean isArrayNotEmpty(Object[] array) {
        return isNotNull(array) && array.length > 0 ? true : false;
    }

    public static Boolean isNotNull(Object object) {
        return object != null ? true : false;
    }

    public static Boolean isNotBlank(String string) {
        return isNotNull(string) && string.trim().length() > 0 ? true : false;
    }

    public static Boolean isCollectionNotEmpty(Collection<?> collection) {
        return isNotNull(collection) && collection.size() > 0 ? true : false;
    }

    /**
     * Unlike isNotBlank, a string of spaces counts as not empty.
     */
    public static Boolean isNotEmpty(String string) {
        return isNotNull(string) && string.length() > 0 ? true : false;
    }

    public static Boolean isEmpty(String string) {
        return !isNotEmpty(string);
    }

    public static Boolean isNotEmpty(Collection<?> collection) {
        return isCollectionNotEmpty(collection);
    }

    public static Boolean isEmpty(Collection<?> collection) {
        return isCollectionEmpty(collection);
    }

    /**
     * Only tests for null: an empty String or collection held in an Object-typed reference still
     * counts as not empty, because the overload is chosen by the static type at compile time.
     */
    public static Boolean isNotEmpty(Object object) {
        return isNotNull(object);
    }

}
