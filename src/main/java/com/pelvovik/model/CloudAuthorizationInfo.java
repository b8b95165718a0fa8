/*
 * Carries a cloud track's credit: the artist plus two title-and-address pairs, one for the
 * artist's site and one for the licence. The object never changes after construction. It crosses
 * components as a Parcelable, writing the five strings in constructor order. The CREATOR reads
 * them back straight into that constructor.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who made the cloud music and under what licence: the artist, the artist's site (title and
 * address) and the licence (title and the address of its certificate).
 */
public class CloudAuthorizationInfo implements Parcelable {
    private final String mArtist;
    private final String mHomeTitle;
    private final String mHomeUrl;
    private final String mAuthorizationTitle;
    private final String mAuthorizationUrl;

    public CloudAuthorizationInfo(String artist, String homeTitle, String homeUrl, String authorizationTitle, String authorizationUrl) {
        mArtist = artist;
        mHomeTitle = homeTitle;
        mHomeUrl = homeUrl;
        mAuthorizationTitle = authorizationTitle;
        mAuthorizationUrl = authorizationUrl;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getHomeTitle() {
        return mHomeTitle;
    }

    public String getHomeUrl() {
        return mHomeUrl;
    }

    public String getAuthorizationTitle() {
        return mAuthorizationTitle;
    }

    public String getAuthorizationUrl() {
        return mAuthorizationUrl;
    }

    /**
     * 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parameter order of the constructor, because the CREATOR feeds
        // the reads to it positionally.
        dest.writeString(mArtist);
        dest.writeString(mHomeTitle);
        dest.writeString(mHomeUrl);
        dest.writeString(mAuthorizationTitle);
        dest.writeString(mAuthorizationUrl);
    }

    public static final Creator<CloudAuthorizationInfo> CREATOR = new Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so the five reads fill artist,
            // homeTitle, homeUrl, authorizationTitle and authorizationUrl in turn. Reordering
            // either the writes or the constructor's parameters would silently swap fields.
            return new CloudAuthorizationInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };
}
