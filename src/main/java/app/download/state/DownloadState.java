/*
 * Lists the states a download moves through and, once at class load, builds a lookup from each
 * constant's name to the constant.
 */
package app.download.state;

import java.util.HashMap;
import java.util.Map;

public enum DownloadState {
    NEW,
    INITIALIZED,
    STARTED,
    STOPPED,
    SUCCEED,
    FAILED,
    UNKNOWN;

    /**
     * Keys come from toString(), which here equals each constant's name because no constant
     * overrides it.
     */
    public static final Map<String, DownloadState> nameMap;

    DownloadState() {
    }

    static {
        nameMap = new HashMap<>();
        for (DownloadState enumState : values()) {
            nameMap.put(enumState.toString(), enumState);
        }
    }
}
