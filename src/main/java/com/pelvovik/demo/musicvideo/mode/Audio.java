/*
 * Song record that implements Parcelable so it can be passed between Android components. It holds
 * descriptive fields such as title, album, artist, path, size and durations, plus UI state such as
 * a selection flag. Getters read the fields, and setters return this so calls chain. writeToParcel
 * and the Parcel constructor must write and read in the same sequence, and the static CREATOR
 * rebuilds instances from that stream.
 */
package com.pelvovik.demo.musicvideo.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class Audio implements Parcelable {
    //歌曲ID
    private int id;
    //歌曲的名称
    private String tilte;
    //歌曲的专辑名
    private String album;
    //歌曲的歌手名
    private String artist;
    //歌曲文件的路径
    private String url;
    //歌曲的名称
    private String display_name;
    private String year;
    //歌曲的总播放时长
    private String duration;
    //歌曲文件的大小
    private long size;
    /**
     * Kept separate from the String duration; both are parcelled, one as a long and one as a
     * String.
     */
    private long durations;
    private boolean isDir;
    private long times;
    private String[] modifyTime;
    /**
     * Starts false; no constructor sets it, so it changes only through setIsSelectFile.
     */
    private boolean isSelectFile = false;


    public Audio() {
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<Audio> getCREATOR() {
        return CREATOR;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurations() {
        return durations;
    }

    public int getId() {
        return id;
    }

    /**
     * Neither constructor sets it, so it stays 0 until setImageRes is called.
     */
    private int imageRes;


    public int getImageRes() {
        return imageRes;
    }

    public boolean getIsSelectFile() {
        return isSelectFile;
    }

    public String[] getModifyTime() {
        return modifyTime;
    }

    public long getSize() {
        return size;
    }

    public String getTilte() {
        return tilte;
    }

    public long getTimes() {
        return times;
    }

    public String getUrl() {
        return url;
    }

    public String getYear() {
        return year;
    }

    public boolean isDir() {
        return isDir;
    }


    /**
     * Setters return this so calls chain, e.g. new Audio().setId(1).setUrl(path).setSize(size).
     */
    public Audio setAlbum(String album) {
        this.album = album;
        return this;
    }

    public Audio setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public Audio setDir(boolean dir) {
        isDir = dir;
        return this;
    }

    public Audio setDisplay_name(String display_name) {
        this.display_name = display_name;
        return this;
    }

    public Audio setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public Audio setDurations(long durations) {
        this.durations = durations;
        return this;
    }

    public Audio setId(int id) {
        this.id = id;
        return this;
    }

    public Audio setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public Audio setIsSelectFile(boolean isSelectFile) {
        this.isSelectFile = isSelectFile;
        return this;
    }

    public Audio setModifyTime(String[] modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public Audio setSize(long size) {
        this.size = size;
        return this;
    }

    public Audio setTilte(String tilte) {
        this.tilte = tilte;
        return this;
    }

    public Audio setTimes(long times) {
        this.times = times;
        return this;
    }

    public Audio setUrl(String url) {
        this.url = url;
        return this;
    }

    public Audio setYear(String year) {
        this.year = year;
        return this;
    }

    /**
     * Fills every field except imageRes and isSelectFile, which keep their defaults of 0 and
     * false.
     */
    public Audio(int id, String tilte, String album, String artist, String url, String display_name, String year, String duration, long size, String[] modifyTime, long durations, boolean isDir, long times) {
        this.id = id;
        this.tilte = tilte;
        this.album = album;
        this.artist = artist;
        this.url = url;
        this.display_name = display_name;
        this.year = year;
        this.duration = duration;
        this.size = size;
        this.modifyTime = modifyTime;
        this.durations = durations;
        this.isDir = isDir;
        this.times = times;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.tilte);
        dest.writeString(this.album);
        dest.writeString(this.artist);
        dest.writeString(this.url);
        dest.writeString(this.display_name);
        dest.writeString(this.year);
        dest.writeString(this.duration);
        dest.writeLong(this.size);
        dest.writeLong(this.durations);
    }

    public Audio(Parcel parcel) {
        // Reads must follow writeToParcel's order exactly; a mismatch shifts every later value
        // into the wrong field.
        id = parcel.readInt();
        tilte = parcel.readString();
        album = parcel.readString();
        artist = parcel.readString();
        url = parcel.readString();
        display_name = parcel.readString();
        year = parcel.readString();
        duration = parcel.readString();
        size = parcel.readLong();
        durations = parcel.readLong();
    }

    /**
     * Android uses this to rebuild Audio objects and arrays from a Parcel; newArray only
     * allocates, leaving every element null.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
