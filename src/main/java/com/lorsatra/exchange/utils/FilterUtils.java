/*
 * Selects list items with a Filter.
 */
package com.lorsatra.exchange.utils;

import java.util.ArrayList;
import java.util.List;

public class FilterUtils {

    /**
     * Returns a new list of the items that pass, in their original order, leaving resources
     * untouched; an empty input gives an empty list.
     */
    public static <T> List<T> filterList(List<T> resources, Filter<T> filter) {
        List<T> lists = new ArrayList<T>();
        for (T t : resources) {
            if (filter.filter(t)) {
                lists.add(t);
            }
        }
        ((ArrayList<T>) lists).trimToSize();
        return lists;
    }

}
