// Stand-in for the linked string map behind Gson's JsonObject, whose key/value views and iterator base are private in every served Gson: only the members this app calls.
package com.google.gson.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedNodeMap<V> {
    /** Sentinel of the circular list that keeps the entries in insertion order. */
    final Node<V> header = new Node<V>(null);

    /** One entry: {@code node} holds its key. */
    public static final class Node<V> {
        public final String node;
        public V value;
        Node<V> next = this;

        Node(String key) {
            this.node = key;
        }
    }

    /** The key view; its iterator is built against {@code this$0}. */
    public final class KeySet {
        public final LinkedNodeMap<V> this$0 = LinkedNodeMap.this;
    }

    /** The value view; its iterator is built against {@code this$0}. */
    public final class Values {
        public final LinkedNodeMap<V> this$0 = LinkedNodeMap.this;
    }

    /** Walks the entries in insertion order; subclasses pick what each step returns. */
    public abstract class BaseIterator<T> implements Iterator<T> {
        private Node<V> upcoming = header.next;

        protected BaseIterator(byte unused) {
        }

        @Override
        public final boolean hasNext() {
            return upcoming != header;
        }

        protected final Node<V> nextNode() {
            if (upcoming == header) {
                throw new NoSuchElementException();
            }
            Node<V> current = upcoming;
            upcoming = current.next;
            return current;
        }
    }
}
