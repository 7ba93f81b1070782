// Stand-in for OkGo 2.x (com.lzy.net:okgo), cache.CacheMode.
package com.lzy.okgo.cache;

/** How a request uses the response cache. */
public enum CacheMode {
    /** HTTP's own cache rules (304). */
    DEFAULT,
    /** No cache. */
    NO_CACHE,
    /** Request; on failure use the cache. */
    REQUEST_FAILED_READ_CACHE,
    /** Use the cache when there is one, else request. */
    IF_NONE_CACHE_REQUEST,
    /** Answer from the cache first, then request and answer again. */
    FIRST_CACHE_THEN_REQUEST
}
