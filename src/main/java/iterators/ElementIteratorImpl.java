/*
 * Exposes one shared instance as EMPTY, typed as ElementIterator; the protected constructor limits
 * creation to subclasses and this package.
 */
package iterators;

import app.collect.ElementIterator;
import app.collect.SimpleIterator;

public class ElementIteratorImpl<E> extends AppInitHelper<E> implements ElementIterator<E>, SimpleIterator<E> {
    public static final ElementIterator EMPTY = new ElementIteratorImpl<>();

    protected ElementIteratorImpl() {
    }
}
