/*
 * Carries one feed entry: title, link, guid, description, image URL and a timestamp, all fixed at
 * construction. It parcels as one Bundle with "rss."-prefixed keys, and the creator passes them
 * back to the same constructor in the same order. The timestamp travels as milliseconds since the
 * epoch.
 */
package cz.meldaro.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RssItem implements Parcelable {
	
	private String title;
	private String link;
	private String guid;
	private String description;
	private String imageUrl;
	private Date date;
	
	/**
	 * Values are stored as given, and null strings are accepted, but writeToParcel needs a
	 * non-null timeStamp.
	 */
	public RssItem(String title, String link, String guid,
			String description, String imageUrl, Date timeStamp) {
		super();
		this.title = title;
		this.link = link;
		this.guid = guid;
		this.description = description;
		this.imageUrl = imageUrl;
		this.date = timeStamp;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final String getGuid() {
		return guid;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	public final String getLink() {
		return link;
	}

	@Override
    public final int describeContents() {
        return 0;
    }

	public final Date getDate() {
		return date;
	}

	public final String getTitle() {
		return title;
	}
	
	 @Override
	    public final void writeToParcel(Parcel paramParcel, int paramInt) {

	        Bundle bundle = new Bundle();
	        
	        bundle.putString("rss.title", title);
	        bundle.putString("rss.link", link);
	        bundle.putString("rss.guid", guid);
	        bundle.putString("rss.description", description);
	        bundle.putString("rss.image", imageUrl);
	        // The date must be non-null here, since getTime is called on it.
	        bundle.putLong("rss.date", date.getTime());
	        
	        paramParcel.writeBundle(bundle);
	    }
		
		public static final Parcelable.Creator<RssItem> CREATOR = new Parcelable.Creator<RssItem>() {
	        @Override
	        public RssItem createFromParcel(Parcel parcel) {
	        	
	        	Bundle bundle = parcel.readBundle();
	        	
	        	// Always builds a Date; if the key were absent, getLong would return 0, which is
	        	// the epoch itself.
	        	RssItem result = new RssItem( 
	        			bundle.getString("rss.title"),
	        			bundle.getString("rss.link"),
	        			bundle.getString("rss.guid"),
	        			bundle.getString("rss.description"),
	        			bundle.getString("rss.image"),
	        			new Date(bundle.getLong("rss.date")));
	        	
	            return result;
	        }

	        @Override
	        public RssItem[] newArray(int size) {
	            return new RssItem[size];
	        }
	    };
}
