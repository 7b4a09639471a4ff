package iterators;

import java.util.Iterator;

public abstract class AbstractIteratorWrapper<I, O> implements Iterator<O> {
    private final Iterator<I> delegate;

    protected AbstractIteratorWrapper(Iterator<I> iterator) {
        // Rejecting null here means later calls never meet a null delegate.
        if (iterator == null) {
            throw new NullPointerException("Iterator must not be null");
        }
        this.delegate = iterator;
    }

    protected Iterator<I> delegate() {
        return this.delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
