// Stand-in for the Baidu map SDK's SearchResult (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core;

/**
 * Base of the search results; {@link #error} tells whether the search found an answer.
 */
public class SearchResult {

    /**
     * Only two codes here. The real enum has many more.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
