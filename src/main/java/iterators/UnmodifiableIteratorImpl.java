/*
 * Wraps an iterator so it can be read but not changed: hasNext and next pass through, while remove
 * always throws UnsupportedOperationException. The factory of rejects null and returns an iterator
 * that already implements UnmodifiableIterator as it is, so wrapping twice adds no extra layer.
 */
package iterators;

import java.util.Iterator;

import collect.UnmodifiableIterator;

public final class UnmodifiableIteratorImpl<E> implements Iterator<E>, UnmodifiableIterator {
    private final Iterator<? extends E> delegate;

    /**
     * Private, so every instance is created through of and passes its null check.
     */
    private UnmodifiableIteratorImpl(Iterator<? extends E> iterator) {
        this.delegate = iterator;
    }

    public static <E> Iterator<E> of(Iterator<? extends E> iterator) {
        if (iterator == null) {
            throw new NullPointerException("Iterator must not be null");
        }
        if (iterator instanceof UnmodifiableIterator) {
            // The unchecked cast only widens the element type view; the same object is returned.
            return (Iterator<E>) iterator;
        }
        return new UnmodifiableIteratorImpl<>(iterator);
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public E next() {
        return this.delegate.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }
}
