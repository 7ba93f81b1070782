// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), MatcherRegistry.
package com.chenenyu.router;

import com.chenenyu.router.matcher.AbsMatcher;
import com.chenenyu.router.matcher.DirectMatcher;
import com.chenenyu.router.matcher.SchemeMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The matchers that compare a uri with the routes of the table, highest priority first. Starts
 * with the library's defaults: a DirectMatcher (0x1000) and a SchemeMatcher (0x100).
 */
public class MatcherRegistry {
    private static final List<AbsMatcher> registry = new ArrayList<>();

    static {
        registry.add(new DirectMatcher(0x1000));
        registry.add(new SchemeMatcher(0x100));
        Collections.sort(registry);
    }

    public static synchronized void register(AbsMatcher matcher) {
        if (matcher == null) return;
        registry.add(matcher);
        Collections.sort(registry);
    }

    public static synchronized void clear() {
        registry.clear();
    }

    public static synchronized List<AbsMatcher> getMatcher() {
        return new ArrayList<>(registry);
    }
}
