/*
 * Wrapper whose input and output types match; next returns the wrapped iterator's element
 * unchanged unless a subclass overrides it.
 */
package iterators;

import java.util.Iterator;

public abstract class AbstractTransformingIterator<E> extends AbstractIteratorWrapper<E, E> {
    protected AbstractTransformingIterator(Iterator<E> iterator) {
        super(iterator);
    }

    @Override
    public E next() {
        return delegate().next();
    }
}
