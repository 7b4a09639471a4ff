/*
 * Consumer whose accept may throw IOException, so lambdas can do I/O.
 */
package app.util.io;

import java.io.IOException;

@FunctionalInterface
public interface IoConsumer<T> {
    void accept(T t) throws IOException;
}
