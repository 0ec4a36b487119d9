/*
 * Carries one banner's image reference and update time, optionally with a link type, category URL
 * and product code. Those three have no setters, so they can only be set through the five-argument
 * constructor or the public fields.
 */
package com.pelrobex.others;

public class BannerImage {
    public String bannerImageUpdateTime = null, bannerImage = null,LinkType,CategoryUrl,ProductCode;

    public String getLinkType() {
        return LinkType;
    }

    public String getCategoryUrl() {
        return CategoryUrl;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerImageUpdateTime(String bannerImageUpdateTime) {
        this.bannerImageUpdateTime = bannerImageUpdateTime;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerImageUpdateTime() {
        return bannerImageUpdateTime;
    }

    public BannerImage( String bannerImageUpdateTime, String bannerImage,String LinkType,String CategoryUrl,String productCode) {
        this.bannerImageUpdateTime = bannerImageUpdateTime;
        this.bannerImage = bannerImage;
        this.LinkType=LinkType;
        this.CategoryUrl=CategoryUrl;
        this.ProductCode=productCode;
    }

    /**
     * Argument order is image then update time, the reverse of the longer constructor, and the
     * three link fields stay null.
     */
    public BannerImage(String bannerImage, String bannerImageUpdateTime) {
        this.bannerImage = bannerImage;
        this.bannerImageUpdateTime= bannerImageUpdateTime;
    }
}
