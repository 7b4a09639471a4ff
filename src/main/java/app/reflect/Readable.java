/*
 * Callable value whose nested ReadableAccessor is a FunctionLike used to read it.
 */
package app.reflect;

public interface Readable<V> extends Callable<V> {
    @Override
    Object call(Object... args);

    interface ReadableAccessor<V> extends FunctionLike<V> {
        @Override
        Object call(Object... args);
    }
}
