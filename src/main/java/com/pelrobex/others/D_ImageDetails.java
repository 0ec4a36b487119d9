/*
 * Keeps one product image record: product id, code and name, an update time, and two separate
 * image locations, imageurl and imagePath. The class never derives one location from the other, so
 * setting one leaves the other unchanged.
 */
package com.pelrobex.others;

public class D_ImageDetails {
    public String productID = null;
    public String imageurl = null;
    public String updateTime = null;
    public String productCode = null;
    public String productName = null;
    public String imagePath=null;

    /**
     * Order is productID, imageurl, updateTime, productCode, productName, imagePath; all are
     * Strings, so swapped arguments compile.
     */
    public D_ImageDetails(String productID, String imageurl, String updateTime, String productCode, String productName,String imagePath) {
        this.productID = productID;
        this.imageurl = imageurl;
        this.updateTime = updateTime;
        this.productCode = productCode;
        this.productName = productName;
        this.imagePath=imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageurl() {
        return imageurl;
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

    /**
     * The update time stays as text and is never compared or parsed here.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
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
}
