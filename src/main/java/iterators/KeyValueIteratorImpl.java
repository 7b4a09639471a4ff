/*
 * Exposes one shared instance as EMPTY, typed as KeyValueIterator; getValue throws as inherited,
 * and only subclasses or this package can construct more.
 */
package iterators;

import app.collect.KeyValueIterator;
import app.collect.SimpleIterator;

public class KeyValueIteratorImpl<K, V> extends AbstractEntryIterator<K, V> implements KeyValueIterator<K, V>, SimpleIterator<K> {
    public static final KeyValueIterator EMPTY = new KeyValueIteratorImpl<>();

    protected KeyValueIteratorImpl() {
    }
}
