/*
 * Linear searches returning the first element a Matcher accepts, or null when none does.
 */
package com.teldezo.dlrbase.request;

import com.teldezo.dlrbase.interfaces.Matcher;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Finder {

    public static <T> T findFromList(List<T> l, Matcher<T> matcher) {
        for (T t : l) {
            // Null list items are skipped before the matcher sees them.
            if (t != null && matcher.match(t)) {
                return t;
            }
        }
        return null;
    }

    public static <K, V> V findFromMap(Map<K, V> m, Matcher<V> matcher) {
        Set<Map.Entry<K, V>> es = m.entrySet();
        // Order follows the map's own entry iteration, so with several matches the one returned
        // depends on the map type.
        for (Map.Entry<K, V> e : es) {
            if (matcher.match(e.getValue())) {
                return e.getValue();
            }
        }
        return null;
    }
}
