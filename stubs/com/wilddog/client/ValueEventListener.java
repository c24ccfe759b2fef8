/*
 * Stand-in for the Wilddog client's ValueEventListener.
 */
package com.wilddog.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}
