/*
 * Holds a server category's id and name, plus fields that are optional depending on which
 * constructor is used. One adds the kind and tint colour. Another adds checked and normal drawable
 * strings for a picture-only entry and leaves the name null. Equality and hashing use only id and
 * name, so categories that differ only in these extra fields count as equal. The parcel carries
 * all six strings in field order.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A category of the resource server (templates, stickers, filters …): its id and name. */
public class ISortApi implements Parcelable {
    private final String id;
    private final String name;
    /** The resource kind of the category, and its tint (hex, no '#'), when the server names them. */
    private String type;
    private String bgColor;
    /** For a category shown as a picture (the "none" entry): its drawable when checked and not. */
    private String iconChecked;
    private String iconNormal;

    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ISortApi(String id, String name, String type, String bgColor) {
        this(id, name);
        this.type = type;
        this.bgColor = bgColor;
    }

    /** A category shown as a picture: drawable ids (as text) for its checked and normal look. */
    public ISortApi(String id, String iconChecked, String iconNormal) {
        // The name is null here, so two picture entries with the same id are equal whatever their
        // icons are.
        this(id, null);
        this.iconChecked = iconChecked;
        this.iconNormal = iconNormal;
    }

    public String getType() {
        return type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two nulls as equal, so a null id or name does not throw. Type,
        // colour and icons are left out of the comparison on purpose.
        return o instanceof ISortApi && Objects.equals(id, ((ISortApi) o).id) && Objects.equals(name, ((ISortApi) o).name);
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields equals compares, so equal categories always hash alike
        // in sets and maps.
        return Objects.hash(id, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(bgColor);
        dest.writeString(iconChecked);
        dest.writeString(iconNormal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ISortApi> CREATOR = new Creator<ISortApi>() {
        @Override
        public ISortApi createFromParcel(Parcel in) {
            // The four-argument constructor takes the first four reads in write order: id, name,
            // type, bgColor. The icons are then assigned directly, because no constructor accepts
            // all six fields.
            ISortApi api = new ISortApi(in.readString(), in.readString(), in.readString(), in.readString());
            api.iconChecked = in.readString();
            api.iconNormal = in.readString();
            return api;
        }

        @Override
        public ISortApi[] newArray(int size) {
            return new ISortApi[size];
        }
    };
}
