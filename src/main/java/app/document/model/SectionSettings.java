/*
 * Settings pairing a text container with cell-level ElementSettings.
 */
package app.document.model;

import J3.x0_2;

public interface SectionSettings extends x0_2 {
    TextContainer getTextPart();
    ElementSettings getCellInfo();
}
