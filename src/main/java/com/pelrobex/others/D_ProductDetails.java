/*
 * Holds one product's id, code, name, web and discount prices, an out-of-stock value and an update
 * time, all as Strings. The constructor sets all seven. Public fields, getters and setters give
 * equal access to the same values, with no checks or conversion.
 */
package com.pelrobex.others;

public class D_ProductDetails {
    public String productCode = null;
    public String productID = null;
    public String productName = null;
    public String webPrice = null;
    public String discountPrice= null;
    /**
     * Stored as text; this class does not define which values mean out of stock.
     */
    public String outofstockvalue=null;
    public String updateTime = null;

    /**
     * productCode comes sixth here though it is declared first, and updateTime comes last; since
     * every parameter is a String, a misordered call still compiles.
     */
    public D_ProductDetails(String productID, String productName, String webPrice, String discountPrice, String outofstockvalue, String productCode,String updateTime) {
        this.productID = productID;
        this.productName = productName;
        this.webPrice = webPrice;
        this.discountPrice = discountPrice;
        this.outofstockvalue = outofstockvalue;
        this.productCode = productCode;
        this.updateTime=updateTime;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOutofstockvalue() {
        return outofstockvalue;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWebPrice() {
        return webPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setOutofstockvalue(String outofstockvalue) {
        this.outofstockvalue = outofstockvalue;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebPrice(String webPrice) {
        this.webPrice = webPrice;
    }
}
