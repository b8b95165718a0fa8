/*
 * A teleprompter script row that can travel as a Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor must handle id, title, content and the edit flag in the
 * same order.
 */
package com.pelvovik.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A teleprompter script (the app's API item): id, title, content; isEdit marks a row in edit mode. */
public class TeleprompterState implements Parcelable, Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * Being transient, the flag is lost in Java serialization (it comes back false), but it is
     * kept when parceled.
     */
    private transient boolean isEdit;

    public TeleprompterState(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Reads the values in the exact order writeToParcel writes them; changing either method alone
     * misreads every field after the change.
     */
    protected TeleprompterState(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        isEdit = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        // A parcel has no boolean write here, so the flag is written as one byte (1 or 0) and read
        // back as any nonzero value.
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android builds instances from a parcel through this field, which is why it must be public,
     * static and named CREATOR.
     */
    public static final Creator<TeleprompterState> CREATOR = new Creator<TeleprompterState>() {
        @Override
        public TeleprompterState createFromParcel(Parcel in) {
            return new TeleprompterState(in);
        }

        @Override
        public TeleprompterState[] newArray(int size) {
            return new TeleprompterState[size];
        }
    };
}
