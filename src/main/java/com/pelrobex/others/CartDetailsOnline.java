/*
 * Describes one product entry with a name, an image, ids and codes, two price strings, several
 * text flags, two URL fragments and a boolean check state. Every field is public and mirrored by a
 * getter and setter. The sole constructor fills all thirteen fields, so instances start fully
 * populated from whatever the caller passes, nulls included.
 */
package com.pelrobex.others;

public class CartDetailsOnline {
    public String name = null, image = null;
    public String productCode = null;
    /**
     * Prices stay as text; no arithmetic or formatting happens in this class, so any numeric use
     * needs parsing by the caller.
     */
    public String price = null, disCountPrice = null;
    /**
     * These seven text values are stored as given; flags such as isLoginMandatory are not
     * interpreted here.
     */
    public String productID=null,producttransID = null,isLoginMandatory =null,fromLoginDetails=null,fromHomeDetails= null,categoryURL = null,nameURL=null;
    /**
     * Has no initialiser, but the constructor always sets it, so its Java default of false never
     * shows through.
     */
    public boolean checkedvalue;

    public String getCategoryURL() {
        return categoryURL;
    }

    public String getNameURL() {
        return nameURL;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public String getFromHomeDetails() {
        return fromHomeDetails;
    }

    public String getFromLoginDetails() {
        return fromLoginDetails;
    }

    public String getImage() {
        return image;
    }

    public String getIsLoginMandatory() {
        return isLoginMandatory;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getProducttransID() {
        return producttransID;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public void setNameURL(String nameURL) {
        this.nameURL = nameURL;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public void setFromHomeDetails(String fromHomeDetails) {
        this.fromHomeDetails = fromHomeDetails;
    }

    public void setFromLoginDetails(String fromLoginDetails) {
        this.fromLoginDetails = fromLoginDetails;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLoginMandatory(String isLoginMandatory) {
        this.isLoginMandatory = isLoginMandatory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProducttransID(String producttransID) {
        this.producttransID = producttransID;
    }

    public boolean isCheckedvalue() {
        return checkedvalue;
    }

    public void setCheckedvalue(boolean checkedvalue) {
        this.checkedvalue = checkedvalue;
    }

    /**
     * Parameter order differs from field declaration order: producttransID comes before
     * productCode, and price, disCountPrice and productID follow. With twelve adjacent String
     * parameters a swapped pair still compiles, so call sites must match this order; the boolean
     * comes last.
     */
    public CartDetailsOnline(String name, String image, String producttransID, String productCode, String price,String disCountPrice,String productID, String isLoginMandatory, String fromLoginDetails, String fromHomeDetails, String categoryURL, String nameURL,boolean checkedvalue) {
        this.name = name;
        this.image = image;
        this.producttransID = producttransID;
        this.productCode = productCode;
        this.price = price;
        this.disCountPrice=disCountPrice;
        this.productID=productID;
        this.isLoginMandatory=isLoginMandatory;
        this.fromLoginDetails=fromLoginDetails;
        this.fromHomeDetails=fromHomeDetails;
        this.categoryURL=categoryURL;
        this.nameURL=nameURL;
        this.checkedvalue=checkedvalue;
    }
}
