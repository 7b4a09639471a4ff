package app.collect;

import java.util.Iterator;

/**
 * next() yields keys, not entries; the paired value is read separately.
 */
public interface MapEntryIterator<K,V> extends Iterator<K> {

    @Override
    boolean hasNext();

    @Override
    K next();

    /**
     * Returns the value for the most recently returned entry
     */
    V getValue();
}
