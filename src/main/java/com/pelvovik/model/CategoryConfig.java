/*
 * Describes one resource page and is passed between Android components as a Parcelable. Callers
 * fill the public fields directly. writeToParcel and the Parcel constructor must keep the same
 * field order, because each read takes the next value in sequence. The nested sortApi travels
 * through ISortApi's own Parcelable code.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a resource page shows: the resource type, where its items come from (dataUrl, typeUrl),
 * its category (sortApi) and index among the pages, its grid, and whether a "none" item leads.
 */
public class CategoryConfig implements Parcelable {
    public String type;
    public String dataUrl;
    public String typeUrl;
    public ISortApi sortApi;
    public int currentIndex;
    /**
     * The no-argument constructor keeps these defaults, a horizontal list with one span. The
     * Parcel constructor replaces them with whatever was written.
     */
    public boolean isHorizontal = true;
    public int spanCount = 1;
    public boolean isNone;

    public CategoryConfig() {
    }

    /**
     * The reads follow writeToParcel exactly. The booleans travel as single bytes, where any
     * non-zero byte reads back as true.
     */
    protected CategoryConfig(Parcel in) {
        type = in.readString();
        dataUrl = in.readString();
        typeUrl = in.readString();
        // writeParcelable also writes a null sortApi, which reads back here as null. Pass
        // ISortApi's class loader so its CREATOR can be found.
        sortApi = in.readParcelable(ISortApi.class.getClassLoader());
        currentIndex = in.readInt();
        isHorizontal = in.readByte() != 0;
        spanCount = in.readInt();
        isNone = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(dataUrl);
        dest.writeString(typeUrl);
        dest.writeParcelable(sortApi, flags);
        dest.writeInt(currentIndex);
        dest.writeByte((byte) (isHorizontal ? 1 : 0));
        dest.writeInt(spanCount);
        dest.writeByte((byte) (isNone ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel in) {
            return new CategoryConfig(in);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };
}
