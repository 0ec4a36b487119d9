package com.pelrobex.others;

/**
 * Plain holder for one product's listing data. Every value except favselected is kept as the
 * String it was given, with no parsing, trimming or checks, so null and empty pass through
 * unchanged. Callers must parse prices and flags themselves. The fields are public, so code can
 * change them directly without going through the setters.
 */
public class ProductDetails {

	public String productID = null;
	public String productTransID = null;
	public String productName = null;
	public String nameURL = null;
	public String productCode = null;
	public String tranCode = null;
	public String colorCode = null;
	public String productImage = null;
	public String webprice = null;
	public String discountprice = null;
	public String categoryURL = null;
	public String dealofmonth = null;
	public String regular = null;
	public String newitem = null;
	public String best = null;
	public String recommendeditem = null;
	public String showinhome = null;
	public String isLoginMandatory = null;
	public String showPriceOnListing = null;
	public String updateTime = null;
	public boolean favselected = false;
	public String fileName = null;

	/**
	 * This is the only constructor, so it assigns every field. The null defaults above are always
	 * overwritten by whatever the caller passes, including null. Nearly all parameters are Strings
	 * in a fixed order. Two swapped arguments still compile and quietly store values in the wrong
	 * fields, so callers must follow this exact order.
	 */
	public ProductDetails(String productID, String productTransID,
			String productName, String nameURL, String productCode, String tranCode,
			String colorCode, String productImage, String webprice,
			String discountprice, String categoryURL, String dealofmonth,
			String regular, String newitem, String best,
			String recommendeditem, String showinhome,
			String isLoginMandatory, String showPriceOnListing,
			String updateTime, boolean favselected, String fileName) {
		// Object is the direct superclass, so this call adds no state.
		super();
		this.productID = productID;
		this.productTransID = productTransID;
		this.productName = productName;
		this.nameURL = nameURL;
		this.productCode = productCode;
		this.tranCode = tranCode;
		this.colorCode = colorCode;
		this.productImage = productImage;
		// Stored as text, not a number. Formatting such as currency signs or decimal places is
		// kept exactly as passed in. Comparing two prices here would compare text, not amounts.
		this.webprice = webprice;
		this.discountprice = discountprice;
		this.categoryURL = categoryURL;
		// The flag fields that follow are free-form Strings. No accepted values are enforced here,
		// so the meaning of each value is set entirely by whoever fills and reads them.
		this.dealofmonth = dealofmonth;
		this.regular = regular;
		this.newitem = newitem;
		this.best = best;
		this.recommendeditem = recommendeditem;
		this.showinhome = showinhome;
		this.isLoginMandatory = isLoginMandatory;
		this.showPriceOnListing = showPriceOnListing;
		this.updateTime = updateTime;
		// favselected is the only field with a primitive type, so it can never be null.
		this.favselected = favselected;
		this.fileName = fileName;
	}
	/**
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}
	/**
	 * @return the productTransID
	 */
	public String getProductTransID() {
		return productTransID;
	}
	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}
	/**
	 * @return the nameURL
	 */
	public String getNameURL() {
		return nameURL;
	}
	/**
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}
	/**
	 * @return the tranCode
	 */
	public String getTranCode() {
		return tranCode;
	}
	/**
	 * @return the colorCode
	 */
	public String getColorCode() {
		return colorCode;
	}
	/**
	 * @return the productImage
	 */
	public String getProductImage() {
		return productImage;
	}
	/**
	 * @return the webprice
	 */
	public String getWebprice() {
		return webprice;
	}
	/**
	 * @return the discountprice
	 */
	public String getDiscountprice() {
		return discountprice;
	}
	/**
	 * @return the categoryURL
	 */
	public String getCategoryURL() {
		return categoryURL;
	}
	/**
	 * @return the dealofmonth
	 */
	public String getDealofmonth() {
		return dealofmonth;
	}
	/**
	 * @return the regular
	 */
	public String getRegular() {
		return regular;
	}
	/**
	 * @return the newitem
	 */
	public String getNewitem() {
		return newitem;
	}
	/**
	 * @return the best
	 */
	public String getBest() {
		return best;
	}
	/**
	 * @return the recommendeditem
	 */
	public String getRecommendeditem() {
		return recommendeditem;
	}
	/**
	 * @return the showinhome
	 */
	public String getShowinhome() {
		return showinhome;
	}
	/**
	 * @return the favselected
	 */
	public boolean isFavselected() {
		// Follows the "is" prefix for booleans, unlike the String flags, which use "get".
		return favselected;
	}
	/**
	 * @return the isLoginMandatory
	 */
	public String getIsLoginMandatory() {
		return isLoginMandatory;
	}
	/**
	 * @return the showPriceOnListing
	 */
	public String getShowPriceOnListing() {
		return showPriceOnListing;
	}
	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param productID the productID to set
	 */
	public void setProductID(String productID) {
		this.productID = productID;
	}
	/**
	 * @param productTransID the productTransID to set
	 */
	public void setProductTransID(String productTransID) {
		this.productTransID = productTransID;
	}
	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * @param nameURL the nameURL to set
	 */
	public void setNameURL(String nameURL) {
		this.nameURL = nameURL;
	}
	/**
	 * @param productCode the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * @param tranCode the tranCode to set
	 */
	public void setTranCode(String tranCode) {
		this.tranCode = tranCode;
	}
	/**
	 * @param colorCode the colorCode to set
	 */
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	/**
	 * @param productImage the productImage to set
	 */
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	/**
	 * @param webprice the webprice to set
	 */
	public void setWebprice(String webprice) {
		this.webprice = webprice;
	}
	/**
	 * @param discountprice the discountprice to set
	 */
	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}
	/**
	 * @param categoryURL the categoryURL to set
	 */
	public void setCategoryURL(String categoryURL) {
		this.categoryURL = categoryURL;
	}
	/**
	 * @param dealofmonth the dealofmonth to set
	 */
	public void setDealofmonth(String dealofmonth) {
		this.dealofmonth = dealofmonth;
	}
	/**
	 * @param regular the regular to set
	 */
	public void setRegular(String regular) {
		this.regular = regular;
	}
	/**
	 * @param newitem the newitem to set
	 */
	public void setNewitem(String newitem) {
		this.newitem = newitem;
	}
	/**
	 * @param best the best to set
	 */
	public void setBest(String best) {
		this.best = best;
	}
	/**
	 * @param recommendeditem the recommendeditem to set
	 */
	public void setRecommendeditem(String recommendeditem) {
		this.recommendeditem = recommendeditem;
	}
	/**
	 * @param showinhome the showinhome to set
	 */
	public void setShowinhome(String showinhome) {
		this.showinhome = showinhome;
	}
	/**
	 * @param favselected the favselected to set
	 */
	public void setFavselected(boolean favselected) {
		// Changes only this object. Any other copy of the same product keeps its own value.
		this.favselected = favselected;
	}
	/**
	 * @param isLoginMandatory the isLoginMandatory to set
	 */
	public void setIsLoginMandatory(String isLoginMandatory) {
		this.isLoginMandatory = isLoginMandatory;
	}
	/**
	 * @param showPriceOnListing the showPriceOnListing to set
	 */
	public void setShowPriceOnListing(String showPriceOnListing) {
		this.showPriceOnListing = showPriceOnListing;
	}
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
