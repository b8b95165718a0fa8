/*
 * Carries one downloadable template between Android components as a Parcelable. The fields come
 * from the constructor, except localPath, which is set once the zip is unzipped. The Parcel
 * constructor reads the strings back in the exact order writeToParcel writes them, and CREATOR is
 * what Android uses to rebuild it from a Parcel.
 */
package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * A template as the server lists it: its video and cover, the zip (file) to download, and the
 * folder it was unzipped to (localPath) once downloaded.
 */
public class TemplateShowInfo implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String info;
    private String cover;
    private String video;
    private String file;
    private String category;
    /**
     * Null until setLocalPath is called; it is not a constructor argument but is still carried
     * through the Parcel.
     */
    private String localPath;

    public TemplateShowInfo(String id, String name, String description, String info, String cover,
            String video, String file, String category) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.info = info;
        this.cover = cover;
        this.video = video;
        this.file = file;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getFile() {
        return file;
    }

    public String getCategory() {
        return category;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Whether it was downloaded and its folder is still there. */
    public boolean isExists() {
        // Checks the folder on each call, so a deleted folder makes it false even with localPath
        // set.
        return !TextUtils.isEmpty(localPath) && new File(localPath).isDirectory();
    }

    /**
     * Must read the fields in the same order writeToParcel writes them; reordering either side
     * mixes up the values.
     */
    protected TemplateShowInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        info = in.readString();
        cover = in.readString();
        video = in.readString();
        file = in.readString();
        category = in.readString();
        localPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(info);
        dest.writeString(cover);
        dest.writeString(video);
        dest.writeString(file);
        dest.writeString(category);
        dest.writeString(localPath);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors or other special objects are written.
        return 0;
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };
}
