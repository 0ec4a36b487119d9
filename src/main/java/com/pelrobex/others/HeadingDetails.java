/*
 * Pairs a product heading with a category heading, both plain Strings, readable and writable
 * through the public fields or the accessors.
 */
package com.pelrobex.others;

public class HeadingDetails {
    public String productHeading = null,categoryHeading = null;

    public String getCategoryHeading() {
        return categoryHeading;
    }

    public String getProductHeading() {
        return productHeading;
    }

    public void setCategoryHeading(String categoryHeading) {
        this.categoryHeading = categoryHeading;
    }

    public void setProductHeading(String productHeading) {
        this.productHeading = productHeading;
    }

    /**
     * Product heading comes first and category heading second; both are Strings, so reversing them
     * compiles.
     */
    public HeadingDetails(String productHeading, String categoryHeading) {
        this.productHeading = productHeading;
        this.categoryHeading = categoryHeading;
    }
}
