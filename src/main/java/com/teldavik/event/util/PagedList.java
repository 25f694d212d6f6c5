/*
 * Serializable page of results: a list of items plus the token for the next page. The shared empty
 * page has a null token and serves every type parameter through an unchecked cast.
 */
package com.teldavik.event.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PagedList<T> implements Serializable {

    @SuppressWarnings("rawtypes")
    private static final PagedList EMPTY_LIST = new PagedList(Collections.emptyList(), null);

    private final List<T> data;
    private final String nextPageNO;

    @SuppressWarnings("unchecked")
    public static <T> PagedList<T> emptyList() {
        // One instance serves every T; its list is Collections.emptyList, which rejects adds.
        return (PagedList<T>) EMPTY_LIST;
    }

    public PagedList(final List<T> data, final String nextPageNO) {
        this.data = data;
        this.nextPageNO = nextPageNO;
    }

    public List<T> getData() {
        return data;
    }

    public String getNextPageNO() {
        return nextPageNO;
    }
}
