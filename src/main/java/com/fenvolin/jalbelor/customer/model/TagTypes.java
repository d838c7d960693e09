/*
 * Describes one selectable tag cell: request parameters, row and column, a caption and a layout
 * index, all carried through Android Parcels. The nested RequestTag holds the parent and tag ids
 * used for a request, and TagTypes parcels it with writeParcelable. Both classes define value
 * equality in which null and empty strings match. The TagTypes hash covers only the caption and
 * the request, a subset of what equals compares, so equal objects still hash alike.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TagTypes implements Parcelable{
	
	public RequestTag requestTag;//请求用的参数
	public int row;
	public int col;
	public String wenan;//文案
	public int layoutIndex;//标签布局用
	
	public TagTypes() {
	}
	
	protected TagTypes(Parcel parcel) {
		// readParcelable is given RequestTag's class loader so it can load the class named in the
		// data writeParcelable stored. A null requestTag comes back as null.
		this.requestTag = (RequestTag)parcel.readParcelable(RequestTag.class.getClassLoader());
		this.row = parcel.readInt();
		this.col = parcel.readInt();
		this.wenan = parcel.readString();
		this.layoutIndex = parcel.readInt();
	}
	
	
	public static final Creator<TagTypes> CREATOR = new Creator<TagTypes>() {
        public TagTypes createFromParcel(Parcel source) {
        	TagTypes data = new TagTypes(source);
            return data;
        }

        public TagTypes[] newArray(int size) {
            return new TagTypes[size];
        }
    };

	@Override
	public int describeContents() {
		 return 0;
	}
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(requestTag, flags);
		dest.writeInt(row);
		dest.writeInt(col);
		dest.writeString(wenan);
		dest.writeInt(layoutIndex);
		
	}
	
	

    /**
     * Mixes wenan, then requestTag, with factor 31, starting from 0; with both null the result is
     * 0. row, col and layoutIndex are left out, so cells with the same caption and request share a
     * hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31*result + ((wenan == null) ? 0 : wenan.hashCode());
        result = 31*result + ((requestTag == null) ? 0 : requestTag.hashCode());
        return result;
    }
    
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof TagTypes)) {
            return false;
        }
        TagTypes n = (TagTypes) o;
        if (this.requestTag == null) {
            if (n.requestTag != null) {
                return false;
            }
        } else if (!this.requestTag.equals(n.requestTag)) {
            return false;
        }
        if (this.row != n.row) {
        	return false;
        }
        if (this.col != n.col) {
        	return false;
        }
        
        if (!TextUtils.isEmpty(wenan)) {
        	if (!wenan.equals(n.wenan)){
        		return false;
        	}
        } else if (!TextUtils.isEmpty(n.wenan)){
        	return false;
        }
        
        if (this.layoutIndex != n.layoutIndex) {
        	return false;
        }
        
        return true;

    }
	
	
	 public static class RequestTag implements Parcelable {
		 public String parentId;
		 public String tagId;

		    public RequestTag() {
		    }

		    protected RequestTag(Parcel parcel) {
		        this.parentId = parcel.readString();
		        this.tagId = parcel.readString();
		    }

		    public static final Creator<RequestTag> CREATOR = new Creator<RequestTag>() {
		        public RequestTag createFromParcel(Parcel source) {
		        	RequestTag data = new RequestTag(source);
		            return data;
		        }

		        public RequestTag[] newArray(int size) {
		            return new RequestTag[size];
		        }
		    };

		   

			@Override
			public int describeContents() {
				 return 0;
			}

			
			@Override
			public int hashCode() {
		        // tagId is hashed first and multiplied by 31 before parentId is added; with both
		        // ids null the hash is 0.
		        int result = (tagId == null) ? 0 : tagId.hashCode();
		        return result * 31 + ((parentId == null) ? 0 : parentId.hashCode());
				 
			}
			
		

			@Override
			public boolean equals(Object o) {
				if (o == null) {
		            return false;
		        }
		        if (o == this) {
		            return true;
		        }
		        if (!(o instanceof RequestTag)) {
		            return false;
		        }
		        RequestTag outInfo = (RequestTag) o;
		        if (TextUtils.isEmpty(this.parentId)) {
	            	if (!TextUtils.isEmpty(outInfo.parentId)) {
	            		return false;
	            	}
	            } else if (!this.parentId.equals(outInfo.parentId)) {
	            	return false;
	            }
		        if (TextUtils.isEmpty(this.tagId)) {
	            	if (!TextUtils.isEmpty(outInfo.tagId)) {
	            		return false;
	            	}
	            } else if (!this.tagId.equals(outInfo.tagId)) {
	            	return false;
	            }
		        return true;
		        
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				  dest.writeString(parentId);
		          dest.writeString(tagId);
				
			}
			
			
			
		    
	    }

	
}
