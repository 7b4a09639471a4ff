/*
 * Readable value exposing get and a setter accessor; the nested PropertyAccessor is a readable
 * accessor also typed as P0.a_2.
 */
package app.reflect;

public interface Property<V> extends Readable<V>, P0.a_2<V> {
    PropertyAccessor<V> getSetter();

    @Override
    Object call(Object... args);

    V get();

    interface PropertyAccessor<V> extends Readable.ReadableAccessor<V>, P0.a_2<V> {
        @Override
        Object call(Object... args);
    }
}
