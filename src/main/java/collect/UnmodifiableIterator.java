package collect;

/** Marks an iterator whose remove is not supported. */
public interface UnmodifiableIterator {
}
