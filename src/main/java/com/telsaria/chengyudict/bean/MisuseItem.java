/*
 * Holds one idiom misuse entry (id, category, subcategory, idioms, pinyins and content text) and
 * lets Android pass it between components by flattening it into a Parcel and rebuilding it field
 * by field, while Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package com.telsaria.chengyudict.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 成语-常见错别字
 */
@Data
public class MisuseItem implements Parcelable {
    /**
     * The reads must keep exactly the order writeToParcel writes (the int id, then the five
     * strings), because a Parcel carries no field names and one mismatch shifts every later value.
     */
    protected MisuseItem(Parcel in) {
        id = in.readInt();
        category = in.readString();
        subCategory = in.readString();
        idioms = in.readString();
        pinyins = in.readString();
        content = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild single items and arrays
     * when unparcelling.
     */
    public static final Creator<MisuseItem> CREATOR = new Creator<MisuseItem>() {
        @Override
        public MisuseItem createFromParcel(Parcel in) {
            return new MisuseItem(in);
        }

        @Override
        public MisuseItem[] newArray(int size) {
            return new MisuseItem[size];
        }
    };

    private int id;
    private String category;
    private String subCategory;
    private String idioms;
    private String pinyins;
    private String content;

    public MisuseItem(int id, String category, String subCategory, String idioms, String pinyins, String content) {
        this.id = id;
        this.category = category;
        this.subCategory = subCategory;
        this.idioms = idioms;
        this.pinyins = pinyins;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(idioms);
        dest.writeString(pinyins);
        dest.writeString(content);
    }
}
