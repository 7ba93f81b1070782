package com.teldezo.dlrbase.interfaces;

/**
 * 匹配条件, used by Finder to pick items from a list or map.
 */
public interface Matcher<T> {
    boolean match(T item);
}
