/*
 * Describes one document attached to a product option as ten string fields. The constructor copies
 * ten of its twelve arguments into them, and after that the getters and setters, or the public
 * fields themselves, give access one value at a time. Nothing is converted, so flags, priorities
 * and dates stay as the strings supplied.
 */
package com.pelrobex.others;

public class RelatedOptionDocumentDetails {

    public String documentGroup = null;
    public String documentURL = null;
    public String documentfileType = null;
    /**
     * The active flag and the priority are strings, so no boolean or numeric meaning is enforced;
     * sorting by documentpriority as text would put "10" before "9", so any numeric ordering needs
     * parsing first.
     */
    public String documentisActive = null;
    public String documentpriority = null;
    /**
     * Two separate ID strings, documentproductDocumentID and documentproductID, sit next to each
     * other in the argument list; because both are strings, passing them in reverse still compiles
     * and stores each in the other's field.
     */
    public String documentproductDocumentID = null;
    public String documentproductID = null;
    public String documentshortDescription = null;
    public String documenttitle = null;
    public String documentupdatedDate = null;

    // The last two arguments are accepted but not stored.
    public  RelatedOptionDocumentDetails(String documentGroup, String documentURL, String documentfileType,String documentisActive, String documentpriority,String documentproductDocumentID,String documentproductID,String documentshortDescription,String documenttitle,String documentupdatedDate, String documentExtra,String documentExtraNote)
    {
        // The assignments follow the argument order one to one, so every declared field is
        // overwritten from its matching parameter, including when that parameter is null.
        this.documentGroup = documentGroup;
        this.documentURL = documentURL;
        this.documentfileType = documentfileType;
        this.documentisActive = documentisActive;
        this.documentpriority = documentpriority;
        this.documentproductDocumentID = documentproductDocumentID;
        this.documentproductID = documentproductID;
        this.documentshortDescription = documentshortDescription;
        this.documenttitle = documenttitle;
        this.documentupdatedDate = documentupdatedDate;


    }

    public String getDocumentGroup() {
        return documentGroup;
    }

    public String getDocumentURL() {
        return documentURL;
    }

    public String getDocumentfileType() {
        return documentfileType;
    }

    public String getDocumentisActive() {
        return documentisActive;
    }

    public String getDocumentpriority() {
        return documentpriority;
    }

    public String getDocumentproductDocumentID() {
        return documentproductDocumentID;
    }

    public String getDocumentproductID() {
        return documentproductID;
    }

    public String getDocumentshortDescription() {
        return documentshortDescription;
    }

    public String getDocumenttitle() {
        return documenttitle;
    }

    public String getDocumentupdatedDate() {
        return documentupdatedDate;
    }

    /**
     * Setters replace a value with no check, and null is accepted.
     */
    public void setDocumentGroup(String documentGroup) {
        this.documentGroup = documentGroup;
    }

    public void setDocumentURL(String documentURL) {
        this.documentURL = documentURL;
    }

    public void setDocumentfileType(String documentfileType) {
        this.documentfileType = documentfileType;
    }

    public void setDocumentisActive(String documentisActive) {
        this.documentisActive = documentisActive;
    }

    public void setDocumentpriority(String documentpriority) {
        this.documentpriority = documentpriority;
    }

    public void setDocumentproductDocumentID(String documentproductDocumentID) {
        this.documentproductDocumentID = documentproductDocumentID;
    }

    public void setDocumentproductID(String documentproductID) {
        this.documentproductID = documentproductID;
    }

    public void setDocumentshortDescription(String documentshortDescription) {
        this.documentshortDescription = documentshortDescription;
    }

    public void setDocumenttitle(String documenttitle) {
        this.documenttitle = documenttitle;
    }

    public void setDocumentupdatedDate(String documentupdatedDate) {
        this.documentupdatedDate = documentupdatedDate;
    }
}
