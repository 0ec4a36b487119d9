/*
 * Carries one video record across Android component boundaries through a Parcel and is the element
 * type of the item list in Video_Group_Items, which writes and reads it through CREATOR. Writing
 * puts thirteen strings into the Parcel in a fixed order and the Parcel constructor reads them
 * back in that order, which is the only thing tying each value to its field.
 */
package com.pelrobex.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one video record. It holds the same fields as VideoDataOnline.
 */
public class Video_Groups_DetailItems implements Parcelable {

	public String videoID;
	public String groupID;
	public String groupName;
	public String videoName;
	public String videoDescription;
	public String videoImageURL;
	public String videoLink;
	public String videoLinkID;
	public String videoOfflineLink;
	public String videoIsActive;
	public String videoPriority;
	public String videoUpdateTime;
	public String videoFileName;
	
	public Video_Groups_DetailItems() {
		
	}
	
	/**
	 * Adding, removing or reordering a field here needs the identical change in the Parcel
	 * constructor, because readString simply takes the next string in the stream.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.videoID);
		dest.writeString(this.groupID);
		dest.writeString(this.groupName);
		dest.writeString(this.videoName);
		dest.writeString(this.videoDescription);
		dest.writeString(this.videoImageURL);
		dest.writeString(this.videoLink);
		dest.writeString(this.videoLinkID);
		dest.writeString(this.videoOfflineLink);
		
		dest.writeString(this.videoIsActive);
		dest.writeString(this.videoPriority);
		dest.writeString(this.videoUpdateTime);
		dest.writeString(this.videoFileName);
		
	}
	
	/**
	 * Reads in exactly the write order; a string written as null comes back as null.
	 */
	public Video_Groups_DetailItems(Parcel in){
		this.videoID=in.readString();
		this.groupID=in.readString();
		this.groupName=in.readString();
		this.videoName=in.readString();
		this.videoDescription=in.readString();
		this.videoImageURL=in.readString();
		this.videoLink=in.readString();
		this.videoLinkID=in.readString();
		this.videoOfflineLink=in.readString();
		
		this.videoIsActive=in.readString();
		this.videoPriority=in.readString();
		this.videoUpdateTime=in.readString();
		this.videoFileName=in.readString();
		
	}
	
	/**
	 * Lets Parcel.createTypedArrayList and other readers build instances and arrays of this type
	 * without knowing its constructor.
	 */
	public static final Parcelable.Creator<Video_Groups_DetailItems> CREATOR = new Parcelable.Creator<Video_Groups_DetailItems>()  
    {  
        @Override  
        public Video_Groups_DetailItems createFromParcel(Parcel source)  
        {  
            return new Video_Groups_DetailItems(source);  
        }  
          
        @Override  
        public Video_Groups_DetailItems[] newArray(int size)  
        {  
            return new Video_Groups_DetailItems[size];  
        }  
    };  
	
	/**
	 * Zero tells Android the parcel holds no file descriptors, which fits since only strings are
	 * written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


}
