/*
 * Holds one attribute value, with its code and a selection marker, as three strings that the
 * constructor sets and the setters can change.
 */
package com.pelrobex.others;

public class P_AttributeDetails {
    public String attValue = null;
    /**
     * The selection state is a string, not a boolean, so any check must compare text, and nothing
     * here limits which values it may hold.
     */
    public String attValueselected = null;
    public String attValueCode = null;

    public P_AttributeDetails(String attValue, String attValueselected, String attValueCode){
        this.attValue = attValue;
        this.attValueselected = attValueselected;
        this.attValueCode = attValueCode;
    }

    public String getAttValue() {
        return attValue;
    }

    public String getAttValueCode() {
        return attValueCode;
    }

    public String getAttValueselected() {
        return attValueselected;
    }

    public void setAttValue(String attValue) {
        this.attValue = attValue;
    }

    public void setAttValueCode(String attValueCode) {
        this.attValueCode = attValueCode;
    }

    public void setAttValueselected(String attValueselected) {
        this.attValueselected = attValueselected;
    }
    
}
