/*
 * Predicate deciding whether FilterUtils.filterList keeps an item.
 */
package com.lorsatra.exchange.utils;

public interface Filter<T> {
    boolean filter(T item);
}
