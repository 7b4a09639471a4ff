/*
 * One shared instance is published as EMPTY and as the raw EMPTY_ITERATOR, which needs no cast
 * because SimpleIterator extends Iterator.
 */
package iterators;

import java.util.Iterator;

import app.collect.SimpleIterator;

public class SimpleIteratorImpl<E> extends AppInitHelper<E> implements SimpleIterator<E> {
    public static final SimpleIterator EMPTY = new SimpleIteratorImpl<>();
    public static final Iterator EMPTY_ITERATOR = EMPTY;

    protected SimpleIteratorImpl() {
    }
}
