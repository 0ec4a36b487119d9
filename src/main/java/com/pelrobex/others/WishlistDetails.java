/*
 * Plain holder for one wishlist product: a name, an image, three marker values, a checked state, a
 * product code, an id and a transaction id, all stored as strings. The constructor sets all nine
 * fields, and the accessors read or replace them with no parsing or checks, so any text, including
 * null, is accepted as given.
 */
package com.pelrobex.others;

public class WishlistDetails {

	public String productName = null;
	public String productImage = null;
	/**
	 * best, regular, newitem and checked are strings rather than booleans; whatever encoding the
	 * caller uses is kept unchanged and has to be compared as text.
	 */
	public String best = null;
	public String regular = null;
	public String newitem = null;
	public String checked = null;
	public String productCode = null;
	/**
	 * These two fields begin with a capital letter, so the constructor and setters assign them
	 * without this., because the lowercase parameter names do not shadow them.
	 */
	public String ProductID=null;
	public String ProductTransID=null;

	/**
	 * Nine string parameters in a row: swapping two compiles without error and silently stores
	 * values in the wrong fields.
	 */
	public WishlistDetails(String productName, String productImage, String best, String regular, String newitem,
						   String checked, String productCode, String productID, String productTransID) {
		super();
		this.productName = productName;
		this.productImage = productImage;
		this.best = best;
		this.regular = regular;
		this.newitem = newitem;
		this.checked = checked;
		this.productCode = productCode;
		ProductID = productID;
		ProductTransID = productTransID;
	}

	public String getBest() {
		return best;
	}

	public String getChecked() {
		return checked;
	}

	public String getNewitem() {
		return newitem;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductID() {
		return ProductID;
	}

	public String getProductImage() {
		return productImage;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductTransID() {
		return ProductTransID;
	}

	public String getRegular() {
		return regular;
	}

	public void setBest(String best) {
		this.best = best;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setNewitem(String newitem) {
		this.newitem = newitem;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductTransID(String productTransID) {
		ProductTransID = productTransID;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}
}
