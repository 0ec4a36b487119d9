/*
 * Parcelable form of one video group together with its list of video entries, so a whole group can
 * be passed between Android components in one Parcel. writeToParcel writes five strings and then
 * the typed list, and the Parcel constructor reads them back in that same order. The two must stay
 * in step, since the Parcel holds no field names and a reordering would put values in the wrong
 * fields.
 */
package com.pelrobex.others;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Video_Group_Items implements Parcelable{

	public String groupName;
	public String groupID;
	public String groupDescription;
	public String groupImageURL;
	public String groupPriority;
	
	public ArrayList<Video_Groups_DetailItems> items;

	/**
	 * Leaves every field null, including items, for callers to fill before the object is used or
	 * written.
	 */
	public Video_Group_Items() {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.groupName);
		dest.writeString(this.groupID);
		dest.writeString(this.groupDescription);
		dest.writeString(this.groupImageURL);
		dest.writeString(this.groupPriority);
		
		// writeTypedList marks a null list in the Parcel, and createTypedArrayList turns that mark
		// back into null, so an unset items list survives the round trip as null.
		dest.writeTypedList(items);
	}
	
	public Video_Group_Items(Parcel in){
		this.groupName=in.readString();
		this.groupID=in.readString();
		this.groupDescription=in.readString();
		this.groupImageURL=in.readString();
		this.groupPriority=in.readString();
		
		// Uses the element class's CREATOR, so each entry is rebuilt through its own Parcel
		// constructor.
		this.items = in.createTypedArrayList(Video_Groups_DetailItems.CREATOR); 
	}
	
	public static final Parcelable.Creator<Video_Group_Items> CREATOR = new Parcelable.Creator<Video_Group_Items>()  
    {  
        @Override  
        public Video_Group_Items createFromParcel(Parcel source)  
        {  
            return new Video_Group_Items(source);  
        }  
          
        @Override  
        public Video_Group_Items[] newArray(int size)  
        {  
            return new Video_Group_Items[size];  
        }  
    };  
	
	@Override
	public int describeContents() {
		return 0;
	}
}
