package com.pelrobex.others;

/**
 * Holds a single footer string. Nothing is set until setFooter is called.
 */
public class ProductDetailsImageFooter {

	/**
	 * Starts as null.
	 */
	public String footer;

	/**
	 * @param footer the footer to set
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * @return the footer
	 */
	public String getFooter() {
		return footer;
	}
}
