/*
 * Holds a page of selectable customers plus sharing options, and flattens its lists, counts and
 * strings into an Android Parcel and back. The outer class and each nested type pair a Parcel
 * constructor with writeToParcel, and the two must handle the same fields in the same order. The
 * outer object hands each list element to the matching nested CREATOR through typed lists.
 * ShareItem also defines value equality in which empty and null strings count as the same.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

 public class SelectRegularCustomerInfo implements Parcelable {
    /**
     * Customer entries, rebuilt through SelectRegularCustomer.CREATOR; a list written as null
     * comes back as null rather than empty.
     */
    public ArrayList<SelectRegularCustomer> huitoukes; 
    public int total;
    public int totalConditionNum;
    public ArrayList<ShareItem> shareTools; 
    public String invitationHint; 
    public String hasInvited; 
    public ShareInfo shareInfo; 

    public SelectRegularCustomerInfo() {
    }

    /**
     * Reads in the same sequence that writeToParcel writes: the customer list, totalConditionNum,
     * the share list, two strings, then total. Moving total earlier would make every later read
     * pick up the wrong data.
     */
    protected SelectRegularCustomerInfo(Parcel parcel) {
        this.huitoukes = parcel.createTypedArrayList(SelectRegularCustomer.CREATOR);
        this.totalConditionNum = parcel.readInt();
        this.shareTools = parcel.createTypedArrayList(ShareItem.CREATOR);
        this.invitationHint = parcel.readString();
        this.hasInvited =  parcel.readString();
    	this.total = parcel.readInt();
    }

    /**
     * The framework calls this to rebuild instances from a Parcel; newArray serves typed array
     * creation.
     */
    public static final Creator<SelectRegularCustomerInfo> CREATOR = new Creator<SelectRegularCustomerInfo>() {
        public SelectRegularCustomerInfo createFromParcel(Parcel source) {
            SelectRegularCustomerInfo data = new SelectRegularCustomerInfo(source);
            return data;
        }

        public SelectRegularCustomerInfo[] newArray(int size) {
            return new SelectRegularCustomerInfo[size];
        }
    };

   

	@Override
	public int describeContents() {
		 return 0;
	}



	
	/**
	 * The write order here is the format the Parcel constructor depends on, so a new field has to
	 * be added at the same position in both places.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeTypedList(huitoukes);
		 dest.writeInt(totalConditionNum);
		 dest.writeTypedList(shareTools);
		 dest.writeString(invitationHint);
		 dest.writeString(hasInvited);
		 dest.writeInt(total);
        
	}
	
	
	public static class SelectRegularCustomer implements Parcelable {
		 	 public String icon; 
			 public int hasWdShop; 
			 public String amount; 
			 public String count; 
			 public String name; 
			 public String buyerId; 
			 /**
			  * Selection flag for the picker. writeToParcel does not include it, so a copy rebuilt
			  * from a Parcel starts with false.
			  */
			 public boolean isSelect = false;

			    public SelectRegularCustomer() {
			    }

			    /**
			     * Matches writeToParcel below field for field: hasWdShop first, then amount, icon,
			     * count, name and buyerId.
			     */
			    protected SelectRegularCustomer(Parcel parcel) {
			        this.hasWdShop = parcel.readInt();
			        this.amount =  parcel.readString();
			        this.icon = parcel.readString();
			    	this.count =  parcel.readString();
			    	this.name =  parcel.readString();
			    	this.buyerId =  parcel.readString();
			    }

			    public static final Creator<SelectRegularCustomer> CREATOR = new Creator<SelectRegularCustomer>() {
			        public SelectRegularCustomer createFromParcel(Parcel source) {
			            SelectRegularCustomer data = new SelectRegularCustomer(source);
			            return data;
			        }

			        public SelectRegularCustomer[] newArray(int size) {
			            return new SelectRegularCustomer[size];
			        }
			    };

			   

				@Override
				public int describeContents() {
					 return 0;
				}

				
				

				@Override
				public void writeToParcel(Parcel dest, int flags) {
				        dest.writeInt(hasWdShop);
				        dest.writeString(amount);
				        dest.writeString(icon);
				        dest.writeString(count);
				        dest.writeString(name);
				        dest.writeString(buyerId);

				        
			    }
				
				
				
			    
			}
	    
	
	
	/**
	 * Share card content; its four strings are written and read in declaration order.
	 */
	public static class ShareInfo implements Parcelable {
	    public String logo; 
	    public String title; 
	    public String wenan; 
	    public String forwardPage; 

	    public ShareInfo() {
	    }

	    protected ShareInfo(Parcel parcel) {
	        this.logo = parcel.readString();
	        this.title = parcel.readString();
	        this.wenan = parcel.readString();
	    	this.forwardPage = parcel.readString();
	    }

	    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
	        public ShareInfo createFromParcel(Parcel source) {
	            ShareInfo data = new ShareInfo(source);
	            return data;
	        }

	        public ShareInfo[] newArray(int size) {
	            return new ShareInfo[size];
	        }
	    };

	   

		@Override
		public int describeContents() {
			 return 0;
		}


		@Override
		public void writeToParcel(Parcel dest, int flags) {
			  dest.writeString(logo);
			  dest.writeString(title);
			  dest.writeString(wenan);
			  dest.writeString(forwardPage);

	    }
	    
	}

	
	
	
	/**
	 * Unlike the other nested types, instances can be compared by value through the equals and
	 * hashCode below.
	 */
	public static class ShareItem implements Parcelable {
	    public String icon; 
	    public String title; 
	    public String url; 
	    public String key; 

	    public ShareItem() {
	    }

	    protected ShareItem(Parcel parcel) {
	        this.icon = parcel.readString();
	        this.title = parcel.readString();
	        this.url = parcel.readString();
	    	this.key = parcel.readString();
	    }

	    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
	        public ShareItem createFromParcel(Parcel source) {
	        	ShareItem data = new ShareItem(source);
	            return data;
	        }

	        public ShareItem[] newArray(int size) {
	            return new ShareItem[size];
	        }
	    };

	   

		@Override
		public int describeContents() {
			 return 0;
		}

		/**
		 * Adds the field hashes instead of multiplying them, so the result does not depend on
		 * which field holds which value. With every field null the result is 31 + 0 + 1 = 32, and
		 * sums past Integer.MAX_VALUE wrap as int arithmetic does.
		 */
		@Override
		public int hashCode() {
	        int result = 31 + ((icon == null) ? 0 : icon.hashCode());
	        result = result + ((title == null) ? 0 : title.hashCode());
	        result = result + ((url == null) ? 0 : url.hashCode());
	        result = result + ((key == null) ? 0 : key.hashCode());
	        return result + 1;
		}

		@Override
	    public boolean equals(Object o) {
	        if (o == null) {
	            return false;
	        }
	        if (!(o instanceof ShareItem)) {
	            return false;
	        }
	        if (o == this) {
	            return true;
	        }
	        ShareItem n = (ShareItem) o;
	     
	        if (TextUtils.isEmpty(this.icon)) {
	            if (!TextUtils.isEmpty(n.icon))
	                return false;
	        } else if (!this.icon.equals(n.icon)) {
	            return false;
	        }
	        if (TextUtils.isEmpty(this.title)) {
	            if (!TextUtils.isEmpty(n.title))
	                return false;
	        } else if (!this.title.equals(n.title)) {
	            return false;
	        }
	        if (TextUtils.isEmpty(this.url)) {
	            if (!TextUtils.isEmpty(n.url))
	                return false;
	        } else if (!this.url.equals(n.url)) {
	            return false;
	        }
	        if (TextUtils.isEmpty(this.key)) {
	            if (!TextUtils.isEmpty(n.key))
	                return false;
	        } else if (!this.key.equals(n.key)) {
	            return false;
	        }
	 
	        return true;
	    }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			 dest.writeString(icon);
			 dest.writeString(title);
			 dest.writeString(url);
			 dest.writeString(key);

	    }
	    
	}

 
}
