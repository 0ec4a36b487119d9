/*
 * Holds one submenu entry and flattens it into an Android Parcel so it can travel inside a
 * HomeMain_MenuItems list. The Parcel constructor reads back exactly the sequence that
 * writeToParcel writes, with ints and strings interleaved, so adding or reordering a field means
 * changing both methods together.
 */
package com.pelrobex.others;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeMain_Sub_MenuItems implements Parcelable {

    public String name, image, description, parentName, updateTime, menuChild, categoryURL, homeFileName;

    public int id, parentId;

    public static final Creator<HomeMain_Sub_MenuItems> CREATOR = new Creator<HomeMain_Sub_MenuItems>() {
        public HomeMain_Sub_MenuItems createFromParcel(Parcel source) {
            return new HomeMain_Sub_MenuItems(source);
        }

        public HomeMain_Sub_MenuItems[] newArray(int size) {
            return new HomeMain_Sub_MenuItems[size];
        }
    };

    public HomeMain_Sub_MenuItems(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.parentName = in.readString();
        this.updateTime = in.readString();
        this.menuChild = in.readString();
        this.categoryURL = in.readString();
        // parentId sits between categoryURL and homeFileName in the stream, not beside id as in
        // the field declarations; reading it at any other point would garble every value read
        // after it.
        this.parentId = in.readInt();
        this.homeFileName = in.readString();
    }

    public HomeMain_Sub_MenuItems() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.description);
        dest.writeString(this.parentName);
        dest.writeString(this.updateTime);
        dest.writeString(this.menuChild);
        dest.writeString(this.categoryURL);
        dest.writeInt(this.parentId);
        dest.writeString(this.homeFileName);

    }
}
