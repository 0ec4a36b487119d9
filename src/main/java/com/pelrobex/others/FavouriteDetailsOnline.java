/*
 * Describes one saved product entry: name, image, ids and codes, two price strings, text flags,
 * category and name URL fragments, a transaction code, a quantity, and two independent booleans,
 * checkedvalue and selected. The single constructor sets all sixteen fields. Public fields and
 * matching getters and setters read and change the same state, without validation.
 */
package com.pelrobex.others;

public class FavouriteDetailsOnline {
    public String name = null, image = null;
    public String productCode = null;
    /**
     * Prices are Strings, so any arithmetic needs parsing by the caller.
     */
    public String price = null, disCountPrice = null;
    /**
     * Quantity is text too, so a count such as "2" must be converted before use; nothing here
     * checks that it is numeric.
     */
    public String productID = null, producttransID = null, isLoginMandatory = null, fromLoginDetails = null, fromHomeDetails = null, categoryURL = null, nameURL = null,transCode = null,quantity =null;
    /**
     * The two flags are separate state; setting one never changes the other.
     */
    public boolean checkedvalue, selected;

    /**
     * Parameters run name, image, producttransID, productCode, price, disCountPrice, productID,
     * isLoginMandatory, fromLoginDetails, fromHomeDetails, categoryURL, nameURL, checkedvalue,
     * transCode, quantity and selected. The first thirteen match CartDetailsOnline's constructor,
     * and the last three are appended. The two booleans sit at positions thirteen and sixteen, so
     * swapping them compiles unnoticed.
     */
    public FavouriteDetailsOnline(String name, String image, String producttransID, String productCode, String price,String disCountPrice,String productID, String isLoginMandatory, String fromLoginDetails, String fromHomeDetails, String categoryURL, String nameURL,boolean checkedvalue,String transCode,String quantity, boolean selected) {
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
        this.transCode=transCode;
        this.quantity=quantity;
        this.selected=selected;
    }

    public String getCategoryURL() {
        return categoryURL;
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

    public String getNameURL() {
        return nameURL;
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

    public String getQuantity() {
        return quantity;
    }

    public String getTransCode() {
        return transCode;
    }

    public boolean isCheckedvalue() {
        return checkedvalue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public void setCheckedvalue(boolean checkedvalue) {
        this.checkedvalue = checkedvalue;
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

    public void setNameURL(String nameURL) {
        this.nameURL = nameURL;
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

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }
}
