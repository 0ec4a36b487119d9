package com.pelrobex.others;

/**
 * One sort option of the sort list; only its name is shown and filtered on.
 */
public class SortDetails {

    public String name;

    /**
     * The name is kept as given; null is not checked.
     */
    public SortDetails(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
