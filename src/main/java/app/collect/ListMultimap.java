package app.collect;

import java.util.List;

/**
 * A Multimap whose values for one key come back as a List.
 */
public interface ListMultimap<K, V> extends Multimap<K, V> {

    /**
     * Returns the values for the given key as a list
     */
    List<V> get(K key);
}
