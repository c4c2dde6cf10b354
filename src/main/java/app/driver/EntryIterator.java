package app.driver;

import com.google.gson.internal.OrderedMap;

/**
 * Iterator over the entry set of an {@link OrderedMap}.
 */
final class EntryIterator extends OrderedMap.MapIterator {

    private OrderedMap.EntrySet source;

    EntryIterator(OrderedMap.EntrySet owner) {
        // the base iterator is an inner class of the map that owns the entry set
        owner.outer.super();
        source = owner;
    }

    @Override
    public final Object next() {
        // Each step yields the next map entry, not a key or a value.
        return nextEntry();
    }
}
