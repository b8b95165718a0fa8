/*
 * Holds an online category's id, name and optional icon, and passes them between components as a
 * Parcelable. The name never changes after construction, while the id can be replaced through
 * setId. The parcel holds id, name and icon in that order, which differs from the three-argument
 * constructor's order of id, icon and name.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A category of online resources (of particles, transitions …): its id and name. */
public class ICategoryApi implements Parcelable {
    private String mId;
    private final String mName;
    /** Its picture (an online category's). */
    private String mIcon;

    public ICategoryApi(String id, String name) {
        mId = id;
        mName = name;
    }

    public ICategoryApi(String id, String icon, String name) {
        this(id, name);
        mIcon = icon;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mIcon);
    }

    public static final Creator<ICategoryApi> CREATOR = new Creator<ICategoryApi>() {
        @Override
        public ICategoryApi createFromParcel(Parcel in) {
            // The id and name are read into locals first, because the parcel order does not match
            // the constructor's parameter order.
            String id = in.readString();
            String name = in.readString();
            // This read fetches the icon and passes it as the constructor's second argument, which
            // is the icon parameter. Inlining the three reads in argument order would swap name
            // and icon.
            return new ICategoryApi(id, in.readString(), name);
        }

        @Override
        public ICategoryApi[] newArray(int size) {
            return new ICategoryApi[size];
        }
    };
}
