/*
 * Stand-in for the Wilddog client's OnDisconnect: writes queued until the connection drops
 * (Wilddog.goOffline()).
 */
package com.wilddog.client;

import java.util.Map;

public class OnDisconnect {
    private final Wilddog ref;

    OnDisconnect(Wilddog ref) {
        this.ref = ref;
    }

    public void removeValue() {
        ref.queueOnDisconnect(ref.valueWrite(null));
    }

    public void updateChildren(Map<String, Object> children) {
        ref.queueOnDisconnect(ref.childWrites(children));
    }
}
