package app.collect;

import java.util.Collection;
import java.util.Map;

/**
 * Key-value store in which one key may hold several values
 *
 * @param <K> The key type
 * @param <V> The value type
 */
public interface Multimap<K,V> {


    /**
     * Associates the given value to the key
     */
    boolean put(K key, V value);


    /**
     * Whether the given key-value pair is present
     */
    boolean containsEntry(Object key, Object value);


    /**
     * Returns a map view from each key to its values
     */
    Map<K, Collection<V>> asMap();

}
