/*
 * Marker interface that adds no members beyond those of x0_2.
 */
package app.document.xml;

import J3.x0_2;

public interface XmlTypeMarker extends x0_2 {
}
