/*
 * Combines ListIterator with SimpleIterator and ElementIterator; adds no methods.
 */
package app.collect;

import java.util.ListIterator;

public interface BidirectionalIterator<E> extends ListIterator<E>, SimpleIterator<E>, ElementIterator<E> {
}
