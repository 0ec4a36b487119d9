/*
 * Holds the same 21 product listing values as HomeNewArrivalItems, as plain strings with getters
 * and setters but with no Parcel support and no nested list. A caller fills all fields at once
 * through the constructor and may then change any of them. Because every field is public, the
 * accessors are not the only way to reach the fields, and nothing checks a value on either path.
 */
package com.pelrobex.others;

public class NewArrivalDetails {
    /**
     * Each null initializer is overwritten because the only constructor assigns every field,
     * possibly with null if a caller passes null.
     */
    public String productID = null;
    public String productTransID = null;
    public String productName = null;
    public String nameURL = null;
    public String productCode = null;
    public String tranCode = null;
    public String colorCode = null;
    public String productImage = null;
    /**
     * webprice and discountprice are text, so any comparison or arithmetic needs parsing first;
     * the class keeps whatever format it is given.
     */
    public String webprice = null;
    public String discountprice = null;
    public String categoryURL = null;
    /**
     * dealofmonth, regular, newitem, best, recommendeditem and showinhome are strings too, so
     * whoever reads them decides what counts as set; nothing here does.
     */
    public String dealofmonth = null;
    public String regular = null;
    public String newitem = null;
    public String best = null;
    public String recommendeditem = null;
    public String showinhome = null;
    public String isLoginMandatory = null;
    public String showPriceOnListing = null;
    public String updateTime = null;
    public String nafileName = null;

    /**
     * All 21 parameters are Strings taken by position in field order, so swapping two arguments
     * still compiles and silently stores values in the wrong fields; for example, passing
     * discountprice before webprice would make getWebprice return the discounted figure.
     */
    public NewArrivalDetails(String productID, String productTransID, String productName, String nameURL, String productCode, String tranCode, String colorCode, String productImage, String webprice, String discountprice, String categoryURL, String dealofmonth, String regular, String newitem, String best, String recommendeditem, String showinhome, String isLoginMandatory, String showPriceOnListing, String updateTime, String nafileName) {
        this.productID = productID;
        this.productTransID = productTransID;
        this.productName = productName;
        this.nameURL = nameURL;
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
        this.showinhome = showinhome;
        this.isLoginMandatory = isLoginMandatory;
        this.showPriceOnListing = showPriceOnListing;
        this.updateTime = updateTime;
        this.nafileName = nafileName;
    }

    /**
     * Getters return the stored reference as is, including null, and they are listed
     * alphabetically rather than in constructor order.
     */
    public String getBest() {
        return best;
    }

    public String getCategoryURL() {
        return categoryURL;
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

    /**
     * The name is nafileName here, whereas HomeNewArrivalItems uses nafilename, so code copying
     * between the two types must map these names by hand.
     */
    public String getNafileName() {
        return nafileName;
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
     * Setters overwrite the field with no check, so null or an empty string is accepted.
     */
    public void setBest(String best) {
        this.best = best;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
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

    public void setNafileName(String nafileName) {
        this.nafileName = nafileName;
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
}
