/*
 * Marker interface that adds no members beyond those of x0_2.
 */
package app.document.model;

import J3.x0_2;

public interface TagValue extends x0_2 {
}
