package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A category of the resource server (templates, stickers, filters …): its id and name. */
public class ISortApi implements Parcelable {
    private final String id;
    private final String name;

    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ISortApi && Objects.equals(id, ((ISortApi) o).id) && Objects.equals(name, ((ISortApi) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ISortApi> CREATOR = new Creator<ISortApi>() {
        @Override
        public ISortApi createFromParcel(Parcel in) {
            return new ISortApi(in.readString(), in.readString());
        }

        @Override
        public ISortApi[] newArray(int size) {
            return new ISortApi[size];
        }
    };
}
