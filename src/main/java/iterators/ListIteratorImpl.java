/*
 * One shared instance is published twice, as EMPTY and as the raw EMPTY_LIST_ITERATOR; that
 * assignment compiles without a cast, so BidirectionalIterator extends ListIterator.
 */
package iterators;

import java.util.ListIterator;

import app.collect.BidirectionalIterator;

public class ListIteratorImpl<E> extends AppInitHelper<E> implements BidirectionalIterator<E> {
    public static final BidirectionalIterator EMPTY = new ListIteratorImpl<>();
    public static final ListIterator EMPTY_LIST_ITERATOR = EMPTY;

    protected ListIteratorImpl() {
    }
}
