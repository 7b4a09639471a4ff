/*
 * Iterates keys as elements and exposes getValue from MapEntryIterator.
 */
package app.collect;

public interface KeyValueIterator<K,V> extends MapEntryIterator<K,V>, ElementIterator<K> {

}
