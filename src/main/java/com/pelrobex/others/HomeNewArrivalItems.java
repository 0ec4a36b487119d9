/*
 * Holds one product listing as 21 string fields plus a list of further entries of the same type,
 * and writes it to and from an Android Parcel. Every value, including the prices and flag-like
 * fields such as best and newitem, travels as a string, so no number or boolean parsing happens
 * here. writeToParcel and the Parcel constructor share one field order that ends with the nested
 * list, and they must be kept in step.
 */
package com.pelrobex.others;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeNewArrivalItems implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productID);
        dest.writeString(this.productTransID);
        dest.writeString(this.productName);
        dest.writeString(this.nameURL);
        dest.writeString(this.productCode);
        dest.writeString(this.tranCode);
        dest.writeString(this.colorCode);
        dest.writeString(this.productImage);
        dest.writeString(this.webprice);
        dest.writeString(this.discountprice);
        dest.writeString(this.categoryURL);
        dest.writeString(this.dealofmonth);
        dest.writeString(this.regular);
        dest.writeString(this.newitem);
        dest.writeString(this.best);
        dest.writeString(this.recommendeditem);
        dest.writeString(this.showinhome);
        dest.writeString(this.isLoginMandatory);
        dest.writeString(this.showPriceOnListing);
        dest.writeString(this.updateTime);
        dest.writeString(this.nafilename);
        // The nested list is written last with writeTypedList, so each child writes its own fields
        // and then its own child list in turn; a null list is stored as a marker and read back as
        // null.
        dest.writeTypedList(items);
    }

    public String productID, productTransID, productName, nameURL,
            productCode, tranCode, colorCode, productImage,
            webprice, discountprice, categoryURL, dealofmonth, regular, newitem, best,
            recommendeditem, showinhome, isLoginMandatory, showPriceOnListing, updateTime, nafilename;

    /**
     * Elements are the same type as their owner, so entries can nest to any depth, and parceling
     * walks the whole tree recursively with a cost that grows with the total count of entries.
     */
    public ArrayList<HomeNewArrivalItems> items;

    public static final Parcelable.Creator<HomeNewArrivalItems> CREATOR = new Parcelable.Creator<HomeNewArrivalItems>() {
        public HomeNewArrivalItems createFromParcel(Parcel source) {
            return new HomeNewArrivalItems(source);
        }

        public HomeNewArrivalItems[] newArray(int size) {
            return new HomeNewArrivalItems[size];
        }
    };

    public HomeNewArrivalItems(Parcel in) {
        this.productID = in.readString();
        this.productTransID = in.readString();
        this.productName = in.readString();
        this.nameURL = in.readString();
        this.productCode = in.readString();
        this.tranCode = in.readString();
        this.colorCode = in.readString();
        this.productImage = in.readString();
        this.webprice = in.readString();
        this.discountprice = in.readString();
        this.categoryURL = in.readString();
        this.dealofmonth = in.readString();
        this.regular = in.readString();
        this.newitem = in.readString();
        this.best = in.readString();
        this.recommendeditem = in.readString();
        this.showinhome = in.readString();
        this.isLoginMandatory = in.readString();
        this.showPriceOnListing = in.readString();
        this.updateTime = in.readString();
        this.nafilename = in.readString();
        // createTypedArrayList uses this class's own CREATOR, which calls back into this
        // constructor once for each child entry.
        this.items = in.createTypedArrayList(HomeNewArrivalItems.CREATOR);
    }

    public HomeNewArrivalItems() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
