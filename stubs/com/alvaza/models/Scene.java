// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A scene: its media one after another, a background and the transition into the next scene.
// It crosses screens as a Parcelable (its media and background; not its transition or tag).
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    private static int nextId = 1;

    /** The scene's own name, kept by copies (items bound to a scene find it by this). */
    public String identifier;
    private final List<MediaObject> media = new ArrayList<>();
    private MediaObject background;
    private int backgroundColor;
    private Transition transition;
    private Object tag;

    public Scene() {
        identifier = String.valueOf(nextId++);
    }

    public Scene addMedia(MediaObject object) {
        media.add(object);
        return this;
    }

    /** The media at that path (a picture or a video) added to the scene. */
    public MediaObject addMedia(String path) throws InvalidArgumentException {
        MediaObject object = new MediaObject(path);
        media.add(object);
        return object;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    /** Seconds: the media one after another. */
    public float getDuration() {
        float duration = 0;
        for (MediaObject object : media) {
            duration += object.getDuration();
        }
        return duration;
    }

    /** Seconds the scene takes on the timeline, less the part its transition overlaps. */
    public float getTimeLineDuation() {
        return getDuration() - (transition == null ? 0 : transition.getDuration());
    }

    public MediaObject getBackground() {
        return background;
    }

    public void setBackground(MediaObject background) {
        this.background = background;
    }

    /** A plain colour behind the media, in place of a background media. */
    public void setBackground(int color) {
        background = null;
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Scene copy() {
        Scene copy = new Scene();
        copy.identifier = identifier;
        for (MediaObject object : media) {
            copy.media.add(object.copy());
        }
        copy.background = background == null ? null : background.copy();
        copy.backgroundColor = backgroundColor;
        copy.transition = transition == null ? null : transition.copy();
        copy.tag = tag;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(media);
        dest.writeParcelable(background, flags);
        dest.writeInt(backgroundColor);
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            Scene scene = new Scene();
            in.readTypedList(scene.media, MediaObject.CREATOR);
            scene.background = in.readParcelable(MediaObject.class.getClassLoader());
            scene.backgroundColor = in.readInt();
            return scene;
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
