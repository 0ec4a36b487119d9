/*
 * Carries one related product as twenty-one string fields covering identifiers, names, prices,
 * images and several listing flags. The single constructor takes them all by position, in the same
 * order as the field declarations, and stores each unchanged. Getters and setters, or the public
 * fields, then give access one value at a time. No value is derived from another: a discount is
 * never applied to webprice, and no flag is turned into a boolean here.
 */
package com.pelrobex.others;

public class RelatedProductDetails {
    /**
     * tranCode and transID are separate fields with similar names; each getter and setter touches
     * only its own field, so reading one never yields the other.
     */
    public String tranCode = null;
    public String showPriceOnListing = null;
    /**
     * These listing markers, like showPriceOnListing, showinhome, best, recommended and
     * dealofmonth, are strings, so callers decide what text marks a set flag and nothing here
     * checks it.
     */
    public String regular = null;
    public String newitem = null;
    public String productCode = null;
    /**
     * webprice and discount are independent strings; for example, storing "100" and "10" does not
     * produce a price of 90 anywhere in this class.
     */
    public String webprice = null;
    public String colorCode = null;
    public String name = null;
    public String transID = null;
    /**
     * Stored as text, so its format and time zone are whatever the caller passed.
     */
    public String updateTime = null;
    public String best = null;
    public String isLoginMandatory = null;
    /**
     * image and imageFileName are stored separately, so updating one through its setter leaves the
     * other as it was.
     */
    public String image = null;
    public String showinhome = null;
    public String productID = null;
    public String category = null;
    public String discount = null;
    public String nameurl = null;
    public String recommended = null;
    public String dealofmonth = null;
    public String imageFileName = null;


    /**
     * With twenty-one string parameters in a row, the compiler cannot catch a mix-up: swapping two
     * neighbours such as webprice and colorCode still compiles and quietly stores each value in
     * the other's field.
     */
    public RelatedProductDetails(String tranCode, String showPriceOnListing, String regular, String newitem, String productCode, String webprice, String colorCode, String name, String transID, String updateTime, String best, String isLoginMandatory, String image, String showinhome, String productID, String category, String discount, String nameurl, String recommended, String dealofmonth, String imageFileName) {

        this.tranCode = tranCode;
        this.showPriceOnListing = showPriceOnListing;
        this.regular = regular;
        this.newitem = newitem;
        this.productCode = productCode;
        this.webprice = webprice;
        this.colorCode = colorCode;
        this.name = name;
        this.transID = transID;
        this.updateTime = updateTime;
        this.best = best;
        this.isLoginMandatory = isLoginMandatory;
        this.image = image;
        this.showinhome = showinhome;
        this.productID = productID;
        this.category = category;
        this.discount = discount;
        this.nameurl = nameurl;
        this.recommended = recommended;
        this.dealofmonth = dealofmonth;
        this.imageFileName = imageFileName;
    }

    /**
     * Getters return the stored reference directly; a null field yields null, with no default
     * substituted.
     */
    public String getBest() {
        return best;
    }

    public String getCategory() {
        return category;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDealofmonth() {
        return dealofmonth;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getIsLoginMandatory() {
        return isLoginMandatory;
    }

    public String getName() {
        return name;
    }

    public String getNameurl() {
        return nameurl;
    }

    public String getNewitem() {
        return newitem;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getRegular() {
        return regular;
    }

    public String getShowPriceOnListing() {
        return showPriceOnListing;
    }

    public String getShowinhome() {
        return showinhome;
    }

    public String getTranCode() {
        return tranCode;
    }

    public String getTransID() {
        return transID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWebprice() {
        return webprice;
    }


    /**
     * Setters accept any string, null or empty included, and overwrite the old value without
     * validation.
     */
    public void setBest(String best) {
        this.best = best;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDealofmonth(String dealofmonth) {
        this.dealofmonth = dealofmonth;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setIsLoginMandatory(String isLoginMandatory) {
        this.isLoginMandatory = isLoginMandatory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameurl(String nameurl) {
        this.nameurl = nameurl;
    }

    public void setNewitem(String newitem) {
        this.newitem = newitem;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public void setShowPriceOnListing(String showPriceOnListing) {
        this.showPriceOnListing = showPriceOnListing;
    }

    public void setShowinhome(String showinhome) {
        this.showinhome = showinhome;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebprice(String webprice) {
        this.webprice = webprice;
    }
}
