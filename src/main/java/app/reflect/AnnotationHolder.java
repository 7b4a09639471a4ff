/*
 * Interface for anything that exposes its annotations as a list.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.util.List;

public interface AnnotationHolder {
    List<Annotation> getAnnotations();
}
