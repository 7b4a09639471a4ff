/*
 * Subtype of Iterator with no methods; BidirectionalIterator also extends it.
 */
package app.collect;

import java.util.Iterator;

public interface SimpleIterator<E> extends Iterator<E> {
}
