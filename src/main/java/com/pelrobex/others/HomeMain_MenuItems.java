/*
 * Carries one top-level menu entry, with its list of submenu entries, across Android Parcel
 * boundaries. writeToParcel and the Parcel constructor must handle fields in one fixed order: id,
 * name, description, titleImage, then the submenu list, which is rebuilt through
 * HomeMain_Sub_MenuItems.CREATOR.
 */
package com.pelrobex.others;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeMain_MenuItems implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.titleImage);
        // A null list survives the trip, because it is written as a marker that
        // createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(items);
    }

    public int id;
    public String name, description, titleImage;
    public ArrayList<HomeMain_Sub_MenuItems> items;

    public static final Parcelable.Creator<HomeMain_MenuItems> CREATOR = new Parcelable.Creator<HomeMain_MenuItems>() {
        public HomeMain_MenuItems createFromParcel(Parcel source) {
            return new HomeMain_MenuItems(source);
        }

        public HomeMain_MenuItems[] newArray(int size) {
            return new HomeMain_MenuItems[size];
        }
    };

    public HomeMain_MenuItems(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.titleImage = in.readString();
        this.items = in.createTypedArrayList(HomeMain_Sub_MenuItems.CREATOR);
    }

    public HomeMain_MenuItems() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
