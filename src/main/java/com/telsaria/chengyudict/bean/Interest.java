/*
 * Holds a title, description and icon string set once in the constructor; with no setters and
 * private fields, the values never change afterwards.
 */
package com.telsaria.chengyudict.bean;

public class Interest {
    private String interestTitle;
    private String interestDesc;
    private String interestIcon;

    /**
     * Arguments are stored as given, without any checks.
     */
    public Interest(String interestTitle, String interestDesc, String interestIcon) {
        this.interestTitle = interestTitle;
        this.interestDesc = interestDesc;
        this.interestIcon = interestIcon;
    }

    public String getInterestTitle() {
        return interestTitle;
    }

    public String getInterestDesc() {
        return interestDesc;
    }

    public String getInterestIcon() {
        return interestIcon;
    }

}
