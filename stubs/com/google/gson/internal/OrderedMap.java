// Stand-in for the entry view and iterator base of Gson's LinkedTreeMap (both private in every served Gson), under the name this app's copy uses: only the members it calls.
package com.google.gson.internal;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps its entries in insertion order. */
public final class OrderedMap<K, V> extends LinkedHashMap<K, V> {

    /** The entry view; iterators over it are built against {@code outer}. */
    public final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        public final OrderedMap<K, V> outer = OrderedMap.this;

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new MapIterator<Map.Entry<K, V>>() {
                @Override
                public Map.Entry<K, V> next() {
                    return nextEntry();
                }
            };
        }

        @Override
        public int size() {
            return outer.size();
        }
    }

    /** Walks the entries in insertion order; subclasses pick what each step returns. */
    public abstract class MapIterator<T> implements Iterator<T> {
        private final Iterator<Map.Entry<K, V>> entries = OrderedMap.this.entrySet().iterator();

        @Override
        public final boolean hasNext() {
            return entries.hasNext();
        }

        protected final Map.Entry<K, V> nextEntry() {
            return entries.next();
        }

        @Override
        public final void remove() {
            entries.remove();
        }
    }
}
