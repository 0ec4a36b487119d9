/*
 * Holds one recently viewed product as thirteen plain string fields: the only constructor fills
 * them all at once, and matching getters and setters then read or replace them one at a time.
 * Nothing is parsed, checked or derived, so prices, flags and URLs come back exactly as they were
 * passed in, null included. The fields are also public, so code can read or change them directly
 * as well as through the accessors.
 */
package com.pelrobex.others;

public class RecentViewedDetails {
    /**
     * The null initializers are always overwritten, because the only constructor assigns every
     * field; a field is null afterwards only when null was passed to the constructor or a setter.
     */
    public String productName = null;
    public String productImage = null;
    public String productCode = null;
    /**
     * Both prices are kept as text, so no number format, currency or rounding is applied here;
     * comparing or adding them needs the caller to parse them first.
     */
    public String webprice = null;
    public String discountprice = null;
    public String productID = null;
    public String productTransID = null;
    /**
     * Kept as a string rather than a boolean, so the spelling of true or false is whatever callers
     * pass; this class never tests it.
     */
    public String isLoginMandatory = null;
    public String fromLoginDetails = null;
    public String fromHomeDetails = null;
    public String categoryURL = null;
    public String nameURL = null;
    public String transCode = null;

    /**
     * The argument order differs from the field order: productTransID comes third, before productCode.
     * Callers must pass values in this order, because swapping two strings still compiles and
     * would quietly store the wrong values.
     */
    public RecentViewedDetails(String productName, String productImage, String productTransID, String productCode, String webprice, String discountprice, String productID, String isLoginMandatory, String fromLoginDetails, String fromHomeDetails, String categoryURL, String nameURL, String transCode)
    {
        this.productName = productName;
        this.productImage = productImage;
        this.productTransID = productTransID;
        this.productCode = productCode;
        this.webprice = webprice;
        this.discountprice = discountprice;
        this.productID = productID;
        this.isLoginMandatory = isLoginMandatory;
        this.fromLoginDetails = fromLoginDetails;
        this.fromHomeDetails = fromHomeDetails;
        this.categoryURL = categoryURL;
        this.nameURL = nameURL;
        this.transCode = transCode;
    }


    /**
     * Returns the stored reference as is; no default is substituted when it is null.
     */
    public String getCategoryURL() {
        return categoryURL;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getFromHomeDetails() {
        return fromHomeDetails;
    }

    public String getFromLoginDetails() {
        return fromLoginDetails;
    }

    public String getIsLoginMandatory() {
        return isLoginMandatory;
    }

    public String getNameURL() {
        return nameURL;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTransID() {
        return productTransID;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getWebprice() {
        return webprice;
    }

    /**
     * Like every setter here, this stores the argument without checks, so null or an empty string
     * replaces the old value.
     */
    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public void setDiscountprice(String discountprice) {
        this.discountprice = discountprice;
    }

    public void setFromHomeDetails(String fromHomeDetails) {
        this.fromHomeDetails = fromHomeDetails;
    }

    public void setFromLoginDetails(String fromLoginDetails) {
        this.fromLoginDetails = fromLoginDetails;
    }

    public void setIsLoginMandatory(String isLoginMandatory) {
        this.isLoginMandatory = isLoginMandatory;
    }

    public void setNameURL(String nameURL) {
        this.nameURL = nameURL;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTransID(String productTransID) {
        this.productTransID = productTransID;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setWebprice(String webprice) {
        this.webprice = webprice;
    }
}
