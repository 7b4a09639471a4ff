package app.collect;

import java.util.Map;

/**
 * @param <K> The key type
 * @param <V> The value type
 */
public interface KeyedMap<K, V> extends Map {

    /**
     * Returns the last key
     */
    K lastKey();


}
