/*
 * Subtype of Iterator with no methods; KeyValueIterator and BidirectionalIterator extend it.
 */
package app.collect;

import java.util.Iterator;

public interface ElementIterator<E> extends Iterator<E> {

}
