/*
 * Pairs a parent category id with a child category or tag id and makes the pair parcelable. It
 * also defines value equality, so two selections with the same ids count as the same, for instance
 * in hash-based collections.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TypeSelectIdInfo implements Parcelable {
    public String parentId; //上层分类
    public String tagId; //二级分类或标签

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // parentId is written before tagId, and the Parcel constructor reads them in that same
        // order.
        parcel.writeString(parentId);
        parcel.writeString(tagId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TypeSelectIdInfo> CREATOR = new Creator<TypeSelectIdInfo>() {
        @Override
        public TypeSelectIdInfo createFromParcel(Parcel in) {
            return new TypeSelectIdInfo(in);
        }

        @Override
        public TypeSelectIdInfo[] newArray(int size) {
            return new TypeSelectIdInfo[size];
        }
    };

    public TypeSelectIdInfo() {

    }

    protected TypeSelectIdInfo(Parcel in) {
        parentId = in.readString();
        tagId = in.readString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((parentId == null) ? 0 : parentId.hashCode());
        result = prime * result + ((tagId == null) ? 0 : tagId.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object o){
        if(o == null){
            return false;
        }
        if(o == this){
            return true;
        }
        if(!(o instanceof TypeSelectIdInfo)){
            return false;
        }
        TypeSelectIdInfo item = (TypeSelectIdInfo)o;

        if(!TextUtils.isEmpty(parentId)){
            if(!parentId.equals(item.parentId)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(item.parentId)){
                return false;
            }
        }

        if(!TextUtils.isEmpty(tagId)){
            if(!tagId.equals(item.tagId)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(item.tagId)){
                return false;
            }
        }
        return true;

    }
}
