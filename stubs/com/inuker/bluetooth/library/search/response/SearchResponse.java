// Stand-in for the BLE client library's search response.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onDeviceFounded(SearchResult device);

    /**
     * Empty default here; the library also declares onSearchStarted and onSearchCanceled, all
     * abstract.
     */
    default void onSearchStopped() {
    }
}
