/*
 * Interface adding nothing beyond the getAnnotations method it inherits from AnnotationHolder.
 */
package app.reflect;

public interface Element2  extends AnnotationHolder {
}
