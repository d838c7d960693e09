/*
 * Models a two-level category tree for filtering customer activity: a list of result groups, each
 * holding its own list of tags. All three classes are Parcelable and nest through typed lists, so
 * the whole tree travels in one parcel. equals compares the tree position by position. hashCode
 * hashes only group names and types, so two trees that equals accepts always hash alike.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 客户动态类型对象, 分类过滤
 *
 */
public class CrmDynamicType implements Parcelable {

    /**
     * May be null; writeTypedList then writes a count of -1, and createTypedArrayList reads that
     * back as null rather than an empty list.
     */
    public ArrayList<TypeResultBean> typeResultBeans; // 动态分类结果

    public static class TypeResultBean implements Parcelable {
        public ArrayList<TypeTagBean> typeTagBeans; // 行为列表
        public String id; // 行为分类ID
        public String tagType; //行为分类标识
        public String tagName; //行为分类名称

        public TypeResultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor reads these in the same order: tag list, tagType, tagName, id.
            dest.writeTypedList(typeTagBeans);
            dest.writeString(tagType);
            dest.writeString(tagName);
            dest.writeString(id);
        }

        protected TypeResultBean(Parcel in) {
            // Passing TypeTagBean.CREATOR rebuilds each tag without a written class name, so the
            // list must hold only TypeTagBean entries.
            typeTagBeans = in.createTypedArrayList(TypeTagBean.CREATOR);
            this.tagType = in.readString();
            this.tagName = in.readString();
            this.id = in.readString();
        }

        public static final Creator<TypeResultBean> CREATOR = new Creator<TypeResultBean>() {
            @Override
            public TypeResultBean createFromParcel(Parcel source) {
                return new TypeResultBean(source);
            }

            @Override
            public TypeResultBean[] newArray(int size) {
                return new TypeResultBean[size];
            }
        };
    }

    public static class TypeTagBean implements Parcelable {
        public String typeTagName; // 类型选中状态名称
        public String typeTagId; // 类型ID

        public TypeTagBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.typeTagName);
            dest.writeString(this.typeTagId);
        }

        protected TypeTagBean(Parcel in) {
            this.typeTagName = in.readString();
            this.typeTagId = in.readString();
        }

        public static final Creator<TypeTagBean> CREATOR = new Creator<TypeTagBean>() {
            @Override
            public TypeTagBean createFromParcel(Parcel source) {
                return new TypeTagBean(source);
            }

            @Override
            public TypeTagBean[] newArray(int size) {
                return new TypeTagBean[size];
            }
        };
    }

    public CrmDynamicType() {

    }

    /**
     * Returns true only when both sides have non-null group lists of equal length and, at every
     * index, matching tagName, tagType and tag lists; a group's id is never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }


        if (!(o instanceof CrmDynamicType)) {
            return false;
        }

        try {
            CrmDynamicType object = (CrmDynamicType) o;
            // Two instances whose group lists are both null are unequal, unless they are the same
            // object and the identity check above has already returned true.
            if (object.typeResultBeans == null || this.typeResultBeans == null) {
                return false;
            }
            int otherTypeResultBeansSize = object.typeResultBeans.size();
            int thisTypeResultBeansSize = this.typeResultBeans.size();

            if (otherTypeResultBeansSize != thisTypeResultBeansSize) {
                return false;
            }

            // Groups are compared by index, so the same groups in another order are unequal: [A,
            // B] against [B, A] fails at index 0.
            for (int i = 0; i < otherTypeResultBeansSize; i++) {
                TypeResultBean otherTypeResultBean = object.typeResultBeans.get(i);
                TypeResultBean thisTypeResultBean = this.typeResultBeans.get(i);
                // equals is called on the other side's value, so a null tagName there throws, and
                // the catch below turns that into false.
                if (!otherTypeResultBean.tagName.equals(thisTypeResultBean.tagName)) {
                    return false;
                }

                if (!otherTypeResultBean.tagType.equals(thisTypeResultBean.tagType)) {
                    return false;
                }

                // A null tag list counts as size 0, so a null tag list and an empty one compare
                // equal.
                int otherd = otherTypeResultBean.typeTagBeans == null ? 0 : otherTypeResultBean.typeTagBeans.size();
                int curd = thisTypeResultBean.typeTagBeans == null ? 0 : thisTypeResultBean.typeTagBeans.size();

                if (otherd != curd) {
                    return false;
                }

                for (int j = 0; j < otherd; j++) {
                    TypeTagBean otherTypeTagBean = otherTypeResultBean.typeTagBeans.get(j);
                    TypeTagBean thisTypeTagBean = thisTypeResultBean.typeTagBeans.get(j);
                    // Tags must match on both id and name at the same position; a null id or name
                    // on the other side also ends in the catch.
                    if (!otherTypeTagBean.typeTagId.equals(thisTypeTagBean.typeTagId)) {
                        return false;
                    }
                    if (!otherTypeTagBean.typeTagName.equals(thisTypeTagBean.typeTagName)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Builds a key from each group's tagName, an underscore and its tagType, with no separator
        // between groups: groups (A, 1) and (B, 2) give "A_1B_2". A null name appends "null". Tags
        // and ids are left out, so objects that equals accepts always share a hash, while trees
        // that differ only in their tags collide.
        int typeTagBeansSize = this.typeResultBeans == null ? 0 : this.typeResultBeans.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < typeTagBeansSize; i++) {
            TypeResultBean typeResultBean = this.typeResultBeans.get(i);
            sb.append(typeResultBean.tagName);
            sb.append("_");
            sb.append(typeResultBean.tagType);
        }
        return sb.toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the group list is written here; each group writes its own tags inside its
        // writeToParcel.
        dest.writeTypedList(this.typeResultBeans);
    }

    protected CrmDynamicType(Parcel in) {
        this.typeResultBeans = in.createTypedArrayList(TypeResultBean.CREATOR);
    }

    public static final Creator<CrmDynamicType> CREATOR = new Creator<CrmDynamicType>() {
        @Override
        public CrmDynamicType createFromParcel(Parcel source) {
            return new CrmDynamicType(source);
        }

        @Override
        public CrmDynamicType[] newArray(int size) {
            return new CrmDynamicType[size];
        }
    };
}
