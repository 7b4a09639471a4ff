/*
 * Joins the raw Map type with KeyedMap's lastKey; declares nothing itself.
 */
package app.collect;

import java.util.Map;

public interface BiKeyMap<K, V> extends Map, KeyedMap<K, V> {

}
