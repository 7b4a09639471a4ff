/*
 * Model element with no methods of its own, carrying a static d instance and the B from its
 * getType.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface CtSettingsType extends x0_2 {
    public static final d<CtSettingsType> CTSETTINGS_TYPE
            = new d<>(f3.a_2.J, "ctsettingsd6a5type");
    public static final B CTSETTINGS_ELEMENT_TYPE = CTSETTINGS_TYPE.getType();
}
