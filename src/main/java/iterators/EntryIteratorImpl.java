/*
 * Exposes one shared instance as EMPTY, typed as MapEntryIterator; getValue throws as inherited,
 * and the protected constructor limits further instances.
 */
package iterators;

import app.collect.MapEntryIterator;
import app.collect.SimpleIterator;

public class EntryIteratorImpl<K, V> extends AbstractEntryIterator<K, V> implements MapEntryIterator<K, V>, SimpleIterator<K> {
    public static final MapEntryIterator EMPTY = new EntryIteratorImpl<>();

    protected EntryIteratorImpl() {
    }
}
