/*
 * Stores one offer listing as twenty-one text values: identifiers and codes, name and image, web
 * and discount prices, category and name URL fragments, a colour code, a run of flags such as deal
 * of month, new, best and recommended, plus an update time and a file name. Fields are public,
 * each has a plain getter and setter, and the constructor takes every field. The object has no
 * logic beyond holding and returning what it is given.
 */
package com.pelrobex.others;

public class ComboOfferDetails {
    /**
     * productID, productTransID, productCode and tranCode are separate Strings, and no link
     * between them is enforced here.
     */
    public String productID = null, productTransID = null, productName = null, nameURL = null, productCode = null, tranCode = null,colorCode=null;
    /**
     * Prices and flags are all text; nothing here parses prices or turns flags like showinhome or
     * showPriceOnListing into booleans, so callers decide how each value is read.
     */
    public String productImage = null, webprice = null, discountprice = null, categoryURL = null,dealofmonth = null,regular = null, newitem = null, best = null, recommendeditem = null,showinhome=null,isLoginMandatory=null,showPriceOnListing =null,updateTime = null;
    /**
     * Declared apart from the other fields, yet the constructor sets it as its last argument.
     */
    public String cofileName = null;

    public String getBest() {
        return best;
    }

    public String getCategoryURL() {
        return categoryURL;
    }

    public String getCofileName() {
        return cofileName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDealofmonth() {
        return dealofmonth;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getIsLoginMandatory() {
        return isLoginMandatory;
    }

    public String getNameURL() {
        return nameURL;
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

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTransID() {
        return productTransID;
    }

    public String getRecommendeditem() {
        return recommendeditem;
    }

    public String getRegular() {
        return regular;
    }

    /**
     * Returns the raw text; how it decides whether a price is shown is left to the caller.
     */
    public String getShowPriceOnListing() {
        return showPriceOnListing;
    }

    public String getShowinhome() {
        return showinhome;
    }

    public String getTranCode() {
        return tranCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWebprice() {
        return webprice;
    }

    /**
     * Setters store the value as given, null included, with no checks.
     */
    public void setBest(String best) {
        this.best = best;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public void setCofileName(String cofileName) {
        this.cofileName = cofileName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDealofmonth(String dealofmonth) {
        this.dealofmonth = dealofmonth;
    }

    public void setDiscountprice(String discountprice) {
        this.discountprice = discountprice;
    }

    public void setIsLoginMandatory(String isLoginMandatory) {
        this.isLoginMandatory = isLoginMandatory;
    }

    public void setNameURL(String nameURL) {
        this.nameURL = nameURL;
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

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTransID(String productTransID) {
        this.productTransID = productTransID;
    }

    public void setRecommendeditem(String recommendeditem) {
        this.recommendeditem = recommendeditem;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebprice(String webprice) {
        this.webprice = webprice;
    }

    /**
     * All twenty-one parameters are Strings taken by position, in this order: productID,
     * productTransID, productName, nameURL, productCode, tranCode, colorCode, productImage,
     * webprice, discountprice, categoryURL, then the eight flag values from dealofmonth to
     * showPriceOnListing, then updateTime and cofileName. A swapped pair compiles without error
     * and just misfiles the values, so call sites must match this order exactly.
     */
    public ComboOfferDetails(String productID, String productTransID, String productName, String nameURL, String productCode, String tranCode, String colorCode, String productImage, String webprice, String discountprice, String categoryURL, String dealofmonth, String regular, String newitem, String best, String recommendeditem, String showinhome, String isLoginMandatory, String showPriceOnListing, String updateTime,String cofileName) {
        this.productID = productID;
        this.productTransID = productTransID;
        this.productName = productName;
        this.nameURL=nameURL;
        this.productCode = productCode;
        this.tranCode = tranCode;
        this.colorCode = colorCode;
        this.productImage = productImage;
        this.webprice = webprice;
        this.discountprice = discountprice;
        this.categoryURL = categoryURL;
        this.dealofmonth = dealofmonth;
        this.regular = regular;
        this.newitem = newitem;
        this.best = best;
        this.recommendeditem = recommendeditem;
        this.showinhome=showinhome;
        this.isLoginMandatory=isLoginMandatory;
        this.showPriceOnListing=showPriceOnListing;
        this.updateTime = updateTime;
        this.cofileName =cofileName;
    }
}
