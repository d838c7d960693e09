/*
 * Carries a list of customer materials for Android parceling: CustomerMaterialInfo holds
 * MaterialItem entries, and each MaterialItem holds ShopMaterials entries plus a list of buyer id
 * strings. Writing the outer object writes the nested lists in place, and each class's CREATOR
 * rebuilds the tree in the same order. Nested lists are read back through the element type's
 * CREATOR, so each layer's write and read sequences must change together.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerMaterialInfo implements Parcelable {

    public ArrayList<MaterialItem> materialInfo;

    public CustomerMaterialInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null materialInfo is written as a marker and comes back null, not empty.
        dest.writeTypedList(this.materialInfo);
    }

    public void readFromParcel(Parcel source) {
        this.materialInfo = source.createTypedArrayList(MaterialItem.CREATOR);
    }

    protected CustomerMaterialInfo(Parcel in) {
        this.materialInfo = in.createTypedArrayList(MaterialItem.CREATOR);
    }

    public static final Parcelable.Creator<CustomerMaterialInfo> CREATOR = new Parcelable.Creator<CustomerMaterialInfo>() {
        @Override
        public CustomerMaterialInfo createFromParcel(Parcel source) {
            return new CustomerMaterialInfo(source);
        }

        @Override
        public CustomerMaterialInfo[] newArray(int size) {
            return new CustomerMaterialInfo[size];
        }
    };

    /**
     * Flag, id, sort key and value for one shop material; it is parceled only through its CREATOR
     * and Parcel constructor.
     */
    public static class ShopMaterials implements Parcelable {
        public boolean isChecked;
        public String id;
        public int sort;
        public String value;

        public ShopMaterials() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is id, sort, value, isChecked, which differs from the field
            // declaration order; the constructor follows this write order, not the declarations.
            dest.writeString(this.id);
            dest.writeInt(this.sort);
            dest.writeString(this.value);
            // The boolean is sent as one byte, 1 for true and 0 for false.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        protected ShopMaterials(Parcel in) {
            this.id = in.readString();
            this.sort = in.readInt();
            this.value = in.readString();
            // Any non-zero byte reads as true, so 1 becomes true and 0 becomes false.
            this.isChecked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ShopMaterials> CREATOR = new Parcelable.Creator<ShopMaterials>() {
            @Override
            public ShopMaterials createFromParcel(Parcel source) {
                return new ShopMaterials(source);
            }

            @Override
            public ShopMaterials[] newArray(int size) {
                return new ShopMaterials[size];
            }
        };
    }

    public static class MaterialItem implements Parcelable {

        public String customerValue;
        public String name;
        public Long gmtCreate;
        public String materialId;
        public int type;
        public ArrayList<ShopMaterials> shopMaterials;
        public ArrayList<String> buyerIds;

        public MaterialItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.customerValue);
            dest.writeString(this.name);
            // writeValue stores a type tag before the value, so readValue can return either null
            // or a Long; a plain writeLong could not carry null.
            dest.writeValue(this.gmtCreate);
            dest.writeString(this.materialId);
            dest.writeInt(this.type);
            // The nested lists go last, ShopMaterials then buyer ids; each is prefixed by its
            // size, so readers must take them in this order.
            dest.writeTypedList(this.shopMaterials);
            dest.writeStringList(this.buyerIds);
        }

        public void readFromParcel(Parcel source) {
            this.customerValue = source.readString();
            this.name = source.readString();
            // The cast holds only because writeToParcel put a Long or null at this position.
            this.gmtCreate = (Long) source.readValue(Long.class.getClassLoader());
            this.materialId = source.readString();
            this.type = source.readInt();
            this.shopMaterials = source.createTypedArrayList(ShopMaterials.CREATOR);
            this.buyerIds = source.createStringArrayList();
        }

        protected MaterialItem(Parcel in) {
            this.customerValue = in.readString();
            this.name = in.readString();
            this.gmtCreate = (Long) in.readValue(Long.class.getClassLoader());
            this.materialId = in.readString();
            this.type = in.readInt();
            this.shopMaterials = in.createTypedArrayList(ShopMaterials.CREATOR);
            this.buyerIds = in.createStringArrayList();
        }

        public static final Parcelable.Creator<MaterialItem> CREATOR = new Parcelable.Creator<MaterialItem>() {
            @Override
            public MaterialItem createFromParcel(Parcel source) {
                return new MaterialItem(source);
            }

            @Override
            public MaterialItem[] newArray(int size) {
                return new MaterialItem[size];
            }
        };
    }
}
