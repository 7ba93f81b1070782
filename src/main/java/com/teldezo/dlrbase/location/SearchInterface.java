package com.teldezo.dlrbase.location;

/**
 * The address search screen: asked by the result list to load more results.
 */
public interface SearchInterface {
    void pull();
}
