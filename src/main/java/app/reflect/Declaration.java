/*
 * Combines Named and AnnotationHolder for a declaration that reports its name.
 */
package app.reflect;

public interface Declaration<T> extends Named, AnnotationHolder {
    String getName();
}
