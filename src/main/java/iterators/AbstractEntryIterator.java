/*
 * Adds to AppInitHelper a value accessor that always throws IllegalStateException.
 */
package iterators;

public abstract class AbstractEntryIterator<K, V> extends AppInitHelper<K> {
    public V getValue() {
        throw new IllegalStateException("Iterator contains no elements");
    }
}
