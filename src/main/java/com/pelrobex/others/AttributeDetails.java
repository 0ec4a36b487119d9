/*
 * Holds one product attribute entry as six text values: the product's code and name, plus an
 * attribute's type, value, selection state and its own product code. Fields are public and also
 * exposed through getters and setters, so both routes read and change the same state. Nothing is
 * validated or parsed.
 */
package com.pelrobex.others;

public class AttributeDetails {
    public String productCode = null, productName = null;
    public String attributetype = null, attributetypevalue = null, attributetypeisselected = null, attributeproductcode = null;

    /**
     * Arguments are assigned by position, and all six are Strings, so passing them in the wrong
     * order compiles and silently swaps values. The null initialisers above are always overwritten
     * here.
     */
    public AttributeDetails(String productCode, String productName, String attributetype, String attributetypevalue, String attributetypeisselected, String attributeproductcode) {
        this.productCode = productCode;
        this.productName = productName;
        this.attributetype = attributetype;
        this.attributetypevalue = attributetypevalue;
        this.attributetypeisselected = attributetypeisselected;
        this.attributeproductcode = attributeproductcode;
    }

    public String getAttributeproductcode() {
        return attributeproductcode;
    }

    public String getAttributetype() {
        return attributetype;
    }

    /**
     * The selection state is kept as text; this class never turns it into a boolean.
     */
    public String getAttributetypeisselected() {
        return attributetypeisselected;
    }

    public String getAttributetypevalue() {
        return attributetypevalue;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setAttributeproductcode(String attributeproductcode) {
        this.attributeproductcode = attributeproductcode;
    }

    public void setAttributetype(String attributetype) {
        this.attributetype = attributetype;
    }

    public void setAttributetypeisselected(String attributetypeisselected) {
        this.attributetypeisselected = attributetypeisselected;
    }

    public void setAttributetypevalue(String attributetypevalue) {
        this.attributetypevalue = attributetypevalue;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
