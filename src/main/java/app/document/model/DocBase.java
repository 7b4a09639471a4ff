/*
 * Marker interface that adds no members beyond those of E0_2.
 */
package app.document.model;

import J3.E0_2;

public interface DocBase extends E0_2 {
}
