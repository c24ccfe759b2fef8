/*
 * Stand-in for the Wilddog realtime service's client, which can't be had here. It keeps one
 * in-memory tree per app host, shared by every reference in the process, and holds only the
 * members this project calls.
 */
package com.wilddog.client;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Wilddog {
    private static final Map<String, Host> HOSTS = new HashMap<>();
    /** Writes queued through onDisconnect, applied in order when the connection drops. */
    private static final List<Runnable> ON_DISCONNECT = new ArrayList<>();

    private final Host host;
    private final List<String> path;

    /** The url's host names the app's tree; its path, split on "/", names the node. */
    public Wilddog(String url) {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        synchronized (HOSTS) {
            host = HOSTS.computeIfAbsent(name, key -> new Host());
        }
        path = segments(new ArrayList<>(), slash < 0 ? "" : rest.substring(slash));
    }

    private Wilddog(Host host, List<String> path) {
        this.host = host;
        this.path = path;
    }

    private static List<String> segments(List<String> into, String path) {
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                into.add(segment);
            }
        }
        return into;
    }

    public Wilddog child(String pathString) {
        return new Wilddog(host, segments(new ArrayList<>(path), pathString));
    }

    /** Replaces the node; null removes it. */
    public void setValue(Object value) {
        host.write(valueWrite(value));
    }

    /** Merges: children the map doesn't name keep their values. */
    public void updateChildren(Map<String, Object> children) {
        host.write(childWrites(children));
    }

    public void removeValue() {
        setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    Map<List<String>, Object> valueWrite(Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, value);
        return writes;
    }

    Map<List<String>, Object> childWrites(Map<String, Object> children) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            writes.put(child(entry.getKey()).path, entry.getValue());
        }
        return writes;
    }

    void queueOnDisconnect(Map<List<String>, Object> writes) {
        synchronized (ON_DISCONNECT) {
            ON_DISCONNECT.add(() -> host.write(writes));
        }
    }

    /** The connection drops: every write queued through onDisconnect takes effect, in order. */
    public static void goOffline() {
        List<Runnable> queued;
        synchronized (ON_DISCONNECT) {
            queued = new ArrayList<>(ON_DISCONNECT);
            ON_DISCONNECT.clear();
        }
        queued.forEach(Runnable::run);
    }

    /**
     * In this stub the listener runs before this call returns; the real Wilddog client delivers
     * the value later, not within the call.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(host.snapshot(path));
    }

    /** Fires now and after every write that changes the value here, until removed. */
    public void addValueEventListener(ValueEventListener listener) {
        host.listen(new Listening(path, listener));
    }

    public void removeEventListener(ValueEventListener listener) {
        host.unlisten(path, listener);
    }

    private static final class Listening {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Listening(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private static final class Host {
        private final Map<String, Object> root = new LinkedHashMap<>();
        private final List<Listening> listenings = new ArrayList<>();

        synchronized DataSnapshot snapshot(List<String> path) {
            return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), plain(read(path)));
        }

        void listen(Listening listening) {
            DataSnapshot now;
            synchronized (this) {
                listening.last = plain(read(listening.path));
                listenings.add(listening);
                now = snapshot(listening.path);
            }
            listening.listener.onDataChange(now);
        }

        synchronized void unlisten(List<String> path, ValueEventListener listener) {
            listenings.removeIf(listening -> listening.path.equals(path) && listening.listener == listener);
        }

        /**
         * Listeners are called before setValue or updateChildren returns in this stub; the real
         * client raises these events later.
         */
        void write(Map<List<String>, Object> writes) {
            List<Runnable> calls = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
                    put(entry.getKey(), plain(entry.getValue()));
                }
                for (Listening listening : listenings) {
                    Object now = plain(read(listening.path));
                    if (!Objects.equals(now, listening.last)) {
                        listening.last = now;
                        DataSnapshot snapshot = snapshot(listening.path);
                        calls.add(() -> listening.listener.onDataChange(snapshot));
                    }
                }
            }
            calls.forEach(Runnable::run);
        }

        private Object read(List<String> path) {
            Object node = root;
            for (String segment : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(segment);
            }
            return node;
        }

        @SuppressWarnings("unchecked")
        private void put(List<String> path, Object value) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
                return;
            }
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(segment);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        return;
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(segment, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                node.put(last, value);
            }
            // A node left with no children no longer exists.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        }

        /** A deep copy as the tree keeps it: maps of children, arrays as lists, no empty node. */
        private static Object plain(Object value) {
            if (value instanceof Map) {
                Map<String, Object> copy = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object child = plain(entry.getValue());
                    if (child != null) {
                        copy.put(String.valueOf(entry.getKey()), child);
                    }
                }
                return copy.isEmpty() ? null : copy;
            }
            if (value instanceof Collection) {
                value = ((Collection<?>) value).toArray();
            }
            if (value != null && value.getClass().isArray()) {
                List<Object> copy = new ArrayList<>();
                for (int i = 0; i < Array.getLength(value); i++) {
                    copy.add(plain(Array.get(value, i)));
                }
                return copy;
            }
            return value;
        }
    }
}
