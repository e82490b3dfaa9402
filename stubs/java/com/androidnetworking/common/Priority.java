// Stand-in for the Fast Android Networking library: request priority (the app only uses HIGH).
// Requests run one after another on a single thread, so the priority is kept but not used.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
