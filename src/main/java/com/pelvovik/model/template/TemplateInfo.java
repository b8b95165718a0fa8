/*
 * Reads and writes a template folder's template.json. On the read side, readInfo must succeed
 * first, because it sets the folder that relative paths resolve against. getShortInfoImp, the two
 * text readers and readReplaceList then read the file again on each call and turn it into an edit
 * and its slot list. The static save writes an edit in the same layout. On the making side,
 * setShortVideo picks the edit and the folder, and the setters and update methods gather pages,
 * slots, covers and music. writeInfo then copies files in and writes the JSON, sharing mPath and
 * mBase with the read side.
 */
package com.pelvovik.model.template;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.UriUtils;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.model.template.bean.TemplateMedia;
import com.pelvovik.model.template.bean.TemplateOverlay;
import com.pelvovik.model.template.bean.TemplateScenes;
import com.pelvovik.model.template.bean.TemplateSubtitle;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.model.template.bean.TemplateWordTemplate;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A template unzipped into a folder: its description file, template.json, read by readInfo. Beside
 * its head ("base") it may hold the edit it makes (a draft's content is kept the same way):
 * "scenes" (its pages: "identifier", "media": [{"path", "duration" seconds}]), "wordExt" and
 * "wordTemplate" (its text boxes, see WordInfoExt / WordTemplateInfo.toJson), "music" ([{"path",
 * "name"}]), "ending" (it ends with the module's ending clip) and "template" (a template's edit).
 * Paths are absolute or in the folder; a URL is kept as it is.
 */
public class TemplateInfo {
    public static final String INFO_FILE = "template.json";

    /**
     * The template folder; relative paths in the JSON resolve against it, and writeInfo copies
     * files into it.
     */
    private String mPath;
    private TemplateBase mBase;

    /** Reads folder/template.json; false when it is missing or not a template. */
    public boolean readInfo(String folder) {
        File file = new File(folder, INFO_FILE);
        if (!file.isFile()) {
            return false;
        }
        try {
            // The whole file is read into memory and parsed at once; a read error or bad JSON
            // makes readInfo return false and leaves mPath and mBase as they were.
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // A missing "base" object throws JSONException, so a file without a head is not taken
            // as a template.
            mBase = TemplateBase.from(json.getJSONObject("base"));
            if (mBase.mTextNeed < 0) { // not given: each of its texts may be edited
                // Example: two wordExt entries and one wordTemplate entry give a textNeed of 3.
                mBase.mTextNeed = length(json, "wordExt") + length(json, "wordTemplate");
            }
        } catch (IOException | JSONException e) {
            return false;
        }
        // mPath must be set before the two file() calls below, since file() resolves relative
        // paths against it.
        mPath = folder;
        mBase.mVideo = file(mBase.mVideo);
        mBase.mCover = file(mBase.mCover);
        return true;
    }

    private static int length(JSONObject json, String name) {
        // A missing or non-array entry counts as 0 texts.
        return json.optJSONArray(name) == null ? 0 : json.optJSONArray(name).length();
    }

    private JSONObject readJson() {
        try {
            // Reads the file again on every call, so edits to template.json made after readInfo
            // are seen. Any failure, including a null mPath, gives an empty object, and callers
            // then find no pages, slots or texts.
            return new JSONObject(new String(Files.readAllBytes(new File(mPath, INFO_FILE).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException | RuntimeException e) {
            return new JSONObject();
        }
    }

    private String file(String path) {
        // Null, empty, URIs and absolute paths come back unchanged; for example "clip.mp4" in
        // folder "/t" becomes "/t/clip.mp4".
        return path == null || path.isEmpty() || UriUtils.isUri(path) || new File(path).isAbsolute() ? path : new File(mPath, path).getAbsolutePath();
    }

    /** The edit the template makes: its pages, proportion (base width / height), music and ending. */
    public ShortVideoInfoImp getShortInfoImp() {
        JSONObject json = readJson();
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.setName(mBase.mName);
        if (mBase.mWidth > 0 && mBase.mHeight > 0) {
            // For example 720 × 1280 gives a proportion of 0.5625. With a missing or zero size the
            // proportion is not set.
            info.setProportionAsp(mBase.mWidth / (float) mBase.mHeight);
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        JSONArray pages = json.optJSONArray("scenes");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            Scene scene = new Scene();
            // Without an "identifier" the new Scene keeps its own default.
            scene.identifier = page.optString("identifier", scene.identifier);
            JSONArray media = page.optJSONArray("media");
            for (int j = 0; media != null && j < media.length(); j++) {
                JSONObject item = media.optJSONObject(j);
                MediaObject object;
                try {
                    object = new MediaObject(file(item.optString("path")));
                } catch (InvalidArgumentException e) {
                    continue; // a missing file: the page goes without it
                }
                double duration = item.optDouble("duration", 0);
                // Only pictures take the stored length; a video keeps the length of its own file.
                if (duration > 0 && object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    object.setIntrinsicDuration((float) duration);
                }
                scene.addMedia(object);
            }
            // Pages whose media all failed are dropped, so page indexes can shift;
            // readReplaceList's positions index into this filtered list.
            if (!scene.getAllMedia().isEmpty()) {
                scenes.add(scene);
            }
        }
        info.setSceneList(scenes);
        float duration = 0;
        for (Scene scene : scenes) {
            // The edit's length is the sum of its pages' lengths, as the Scene objects report
            // them.
            duration += scene.getDuration();
        }
        info.setDuration(duration);
        if (!scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
            // The cover is the path of the first media of the first kept page.
            info.setCover(scenes.get(0).getAllMedia().get(0).getMediaPath());
        }
        ArrayList<SoundInfo> musics = new ArrayList<>();
        JSONArray music = json.optJSONArray("music");
        for (int i = 0; music != null && i < music.length(); i++) {
            JSONObject item = music.optJSONObject(i);
            // A missing "name" gives null rather than an empty string.
            SoundInfo sound = new SoundInfo(file(item.optString("path")), item.optString("name", null));
            sound.setMode(32);
            musics.add(sound);
        }
        info.setMusicInfos(musics);
        info.getWordNewList().addAll(readWordExtList());
        info.getWordTemplateList().addAll(readWordTemplateList());
        // Both flags default to false when absent.
        info.setEnding(json.optBoolean("ending"));
        info.setTemplate(json.optBoolean("template"));
        return info;
    }

    /** The template's styled text boxes, read from its template.json. */
    public ArrayList<WordInfoExt> readWordExtList() {
        ArrayList<WordInfoExt> list = new ArrayList<>();
        JSONArray array = readJson().optJSONArray("wordExt");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Parsing each entry is left to WordInfoExt.fromJson; a non-object entry is passed as
            // null.
            list.add(WordInfoExt.fromJson(array.optJSONObject(i)));
        }
        return list;
    }

    public ArrayList<WordTemplateInfo> readWordTemplateList() {
        ArrayList<WordTemplateInfo> list = new ArrayList<>();
        JSONArray array = readJson().optJSONArray("wordTemplate");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(WordTemplateInfo.fromJson(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Writes an edit into folder/template.json the way templates are read: its head (name and the
     * video's size), its pages less the ending clip, its text boxes and music, and its flags.
     */
    public static void save(String folder, ShortVideoInfoImp info, List<Scene> scenes, EditDataHandler handler,
            int width, int height) throws IOException {
        try {
            JSONArray pages = new JSONArray();
            for (Scene scene : scenes) {
                JSONArray media = new JSONArray();
                for (MediaObject object : scene.getAllMedia()) {
                    // The ending clip is matched by object identity and left out; the "ending"
                    // flag below records that there was one.
                    if (object == handler.getEnding()) {
                        continue;
                    }
                    media.put(new JSONObject().put("path", object.getMediaPath()).put("duration", object.getDuration()));
                }
                // A page that held only the ending clip is not written.
                if (media.length() > 0) {
                    pages.put(new JSONObject().put("identifier", scene.identifier).put("media", media));
                }
            }
            JSONArray words = new JSONArray();
            for (WordInfoExt word : handler.getWordNewList()) {
                words.put(word.toJson());
            }
            JSONArray templates = new JSONArray();
            for (WordTemplateInfo word : handler.getWordTemplateList()) {
                templates.put(word.toJson());
            }
            JSONArray music = new JSONArray();
            for (SoundInfo sound : handler.getMusicInfoList()) {
                music.put(new JSONObject().put("path", sound.getPath()).putOpt("name", sound.getName()));
            }
            JSONObject json = new JSONObject()
                    .put("base", new JSONObject().put("name", info.getName() == null ? "" : info.getName()).put("width", width).put("height", height))
                    .put("scenes", pages).put("wordExt", words).put("wordTemplate", templates).put("music", music)
                    .put("ending", handler.getEnding() != null).put("template", info.isTemplate());
            File dir = new File(folder);
            // The folder is made first because Files.write does not create missing parents.
            dir.mkdirs();
            Files.write(new File(dir, INFO_FILE).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // JSON errors are wrapped, so callers deal with IOException alone.
            throw new IOException(e);
        }
    }

    /**
     * The template's replaceable slots ("replace": type, position in its kind, locking, group,
     * timeline start and duration in ms), each with the media the template has there; a template
     * without that list offers each page, anything may replace it.
     */
    public ArrayList<ReplaceMedia> readReplaceList(ShortVideoInfoImp info) {
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        // Relies on each page having at least one media, which getShortInfoImp guarantees by
        // dropping empty pages.
        ArrayList<Scene> scenes = info.getSceneList();
        JSONArray array = readJson().optJSONArray("replace");
        int start = 0;
        // Runs only when there is no "replace" array; the loop below runs only when there is one,
        // so exactly one of them fills the list.
        for (int i = 0; array == null && i < scenes.size(); i++) {
            ReplaceMedia media = new ReplaceMedia(scenes.get(i).identifier, ReplaceType.TypeScene);
            media.setPosition(i);
            media.setMediaObject(scenes.get(i).getAllMedia().get(0));
            // Example: pages of 2.5 s and 3 s give starts 0 and 2500 and durations 2500 and 3000.
            media.setTimeLineStart(start);
            media.setDuration(Math.round(scenes.get(i).getDuration() * 1000));
            start += media.getDuration();
            list.add(media);
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // The type must be a ReplaceType name; valueOf throws for anything else, missing
            // included.
            ReplaceMedia media = new ReplaceMedia(item.optString("identifier", null), ReplaceType.valueOf(item.optString("type")));
            media.setPosition(item.optInt("position"));
            // A missing locking entry gives LockingNone; an unknown name makes valueOf throw.
            media.setLockingType(LockingType.valueOf(item.optString("locking", LockingType.LockingNone.name())));
            media.setGroup(item.optInt("group"));
            media.setTimeLineStart(item.optInt("timelineStart"));
            media.setDuration(item.optInt("duration"));
            media.setCover(file(item.optString("cover", null)));
            // Only scene slots whose position names a kept page get its first media; other slots
            // keep a null media.
            if (media.getMediaType() == ReplaceType.TypeScene && media.getPosition() < scenes.size()) {
                media.setMediaObject(scenes.get(media.getPosition()).getAllMedia().get(0));
            }
            list.add(media);
        }
        return list;
    }

    // The making of a template from an edit (TemplateMakeActivity), written by writeInfo.
    private ShortVideoInfoImp mShortVideo;
    /**
     * Written into the head as "writeGroup".
     */
    private boolean mWriteGroup;
    /**
     * Written into the head as "reverse".
     */
    private boolean mReverse;
    /**
     * Copies of the slots, renumbered per kind; writeInfo writes the scene, pip and watermark
     * slots among them.
     */
    private final ArrayList<ReplaceMedia> mReplaceList = new ArrayList<>();
    private final ArrayList<TemplateScenes> mScenesList = new ArrayList<>();
    private final ArrayList<TemplateOverlay> mOverlayList = new ArrayList<>();
    private final ArrayList<TemplateSubtitle> mSubtitleList = new ArrayList<>();
    private final ArrayList<TemplateWordExt> mWordExtList = new ArrayList<>();
    private final ArrayList<TemplateWordTemplate> mWordTemplateList = new ArrayList<>();
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();
    /**
     * Slot thumbnails keyed by identifier; a later updateMedia for the same identifier replaces
     * the earlier one.
     */
    private final java.util.HashMap<String, String> mMediaCovers = new java.util.HashMap<>();
    /**
     * Starts as the edit's music; updateMusic adds re-encoded sounds to it.
     */
    private final ArrayList<SoundInfo> mMusicList = new ArrayList<>();

    /** The edit the template is made of; it is made in template/make_<draft id>. */
    public void setShortVideo(ShortVideoInfoImp info) {
        mShortVideo = info;
        // A head from readInfo is kept; otherwise a fresh head takes the edit's name. Either way,
        // setDraft and setCoverPath need this or readInfo to run first, since they write into
        // mBase.
        if (mBase == null) {
            mBase = new TemplateBase();
            mBase.mName = info.getName();
        }
        // The folder replaces any one set by readInfo, so writeInfo always writes into the make_
        // folder.
        mPath = PathUtils.getFilePath(PathUtils.getTemplateDir().getAbsolutePath(), "make_" + info.getId());
        new File(mPath).mkdirs();
        // Calling it again resets the music to the edit's list, dropping earlier updateMusic
        // additions.
        mMusicList.clear();
        mMusicList.addAll(info.getMusicInfos());
    }

    public void setWriteGroup(boolean writeGroup) {
        mWriteGroup = writeGroup;
    }

    /** The slots (rows of the screen's tracks, title rows aside) and the scenes, overlays and texts made of them. */
    public void setReplaceList(ArrayList<ReplaceMedia> list) {
        // Every list is rebuilt from scratch, so calling it twice does not duplicate entries.
        mReplaceList.clear();
        mScenesList.clear();
        mOverlayList.clear();
        mSubtitleList.clear();
        mWordExtList.clear();
        mWordTemplateList.clear();
        int scenes = 0, overlays = 0;
        for (ReplaceMedia media : list) {
            if (media.getMediaType() == ReplaceType.TypeTitle) {
                continue;
            }
            // A copy is renumbered, so the caller's slots keep their own positions.
            ReplaceMedia slot = media.copy();
            mReplaceList.add(slot);
            if (media.getMediaType() == ReplaceType.TypeScene) {
                // Example: the list scene, pip, scene gives the scenes positions 0 and 1 and the
                // pip position 0. Text and watermark slots keep the position they came with.
                slot.setPosition(scenes++);
                TemplateScenes scene = new TemplateScenes();
                scene.identifier = media.getIdentifier();
                scene.groupId = media.getGroup();
                scene.getMediaList().add(media(media));
                mScenesList.add(scene);
            } else if (media.getMediaType() == ReplaceType.TypePip) {
                slot.setPosition(overlays++);
                TemplateOverlay overlay = new TemplateOverlay();
                overlay.identifier = media.getIdentifier();
                overlay.groupId = media.getGroup();
                // Milliseconds become seconds: a start of 1500 ms and a duration of 2000 ms give
                // 1.5 to 3.5.
                overlay.timelineFrom = media.getTimeLineStart() / 1000f;
                overlay.timelineTo = (media.getTimeLineStart() + media.getDuration()) / 1000f;
                overlay.media = media(media);
                mOverlayList.add(overlay);
            } else if (media.getMediaType() == ReplaceType.TypeWord) {
                // Which text info is present decides the class. A slot with neither extended nor
                // template info must carry a WordInfo, whose start is read below.
                TemplateSubtitle word = media.isWordExt() ? new TemplateWordExt()
                        : media.isWordTemplate() ? new TemplateWordTemplate() : new TemplateSubtitle();
                word.identifier = media.getIdentifier();
                word.timelineFrom = (media.isWordExt() ? media.getWordInfoExt().getStart()
                        : media.isWordTemplate() ? media.getWordInfoTemplate().getStart() : media.getWordInfo().getStart()) / 1000f;
                if (word instanceof TemplateWordExt) {
                    mWordExtList.add((TemplateWordExt) word);
                } else if (word instanceof TemplateWordTemplate) {
                    mWordTemplateList.add((TemplateWordTemplate) word);
                } else {
                    mSubtitleList.add(word);
                }
            }
        }
    }

    /**
     * Turns a slot's media into the template's media entry: its path, its trim range and the
     * slot's locking.
     */
    private static TemplateMedia media(ReplaceMedia slot) {
        TemplateMedia media = new TemplateMedia();
        MediaObject object = slot.getMediaObject();
        media.path = object.getMediaPath();
        media.trimTimeStart = object.getTrimStart();
        // When no trim end is set after the start, the media's duration counts from the start; for
        // example start 0, end 0 and duration 4 give an end of 4.
        media.trimTimeEnd = object.getTrimEnd() > object.getTrimStart() ? object.getTrimEnd() : object.getTrimStart() + object.getDuration();
        media.replaceType = slot.getLockingType();
        return media;
    }

    public ArrayList<TemplateScenes> getScenesList() {
        return mScenesList;
    }

    public ArrayList<TemplateOverlay> getOverlayList() {
        return mOverlayList;
    }

    public ArrayList<TemplateSubtitle> getSubtitleList() {
        return mSubtitleList;
    }

    public ArrayList<TemplateWordExt> getWordExtList() {
        return mWordExtList;
    }

    public ArrayList<TemplateWordTemplate> getWordTemplateList() {
        return mWordTemplateList;
    }

    public void setGroupInfoList(ArrayList<GroupInfo> list) {
        mGroupInfoList.clear();
        mGroupInfoList.addAll(list);
    }

    public void setDraft(boolean draft) {
        mBase.mIsDraft = draft;
    }

    /** Whether the template's reversed videos are reversed again when they are replaced. */
    public void enabledReverse(boolean reverse) {
        mReverse = reverse;
    }

    /** The thumbnail of the slot whose media has that identifier. */
    public void updateMedia(String identifier, String cover) {
        mMediaCovers.put(identifier, cover);
    }

    /** The template's music takes this sound (re-encoded to a file of its own) in place of its source. */
    public void updateMusic(SoundInfo info) {
        if (!mMusicList.contains(info)) {
            mMusicList.add(info);
        }
    }

    public void setCoverPath(String cover) {
        mBase.mCover = cover;
    }

    public int getWidth() {
        return mBase.mWidth;
    }

    public int getHeight() {
        return mBase.mHeight;
    }

    /**
     * Writes the template into its folder: its media and music copied in, and template.json (its
     * head, pages, slots, texts, music and groups) the way readInfo reads it. Answers "" when it is
     * written, else what went wrong.
     */
    public String writeInfo() {
        try {
            File dir = new File(mPath);
            dir.mkdirs();
            JSONArray pages = new JSONArray();
            for (TemplateScenes scene : mScenesList) {
                // Each page is written with its first media only, which setReplaceList guarantees
                // is there.
                TemplateMedia media = (TemplateMedia) scene.getMediaList().get(0);
                pages.put(new JSONObject().put("identifier", scene.identifier).put("groupId", scene.groupId)
                        .put("media", new JSONArray().put(new JSONObject().put("path", copyIn(media.path, dir))
                                .put("duration", media.trimTimeEnd - media.trimTimeStart))));
            }
            JSONArray slots = new JSONArray();
            for (ReplaceMedia slot : mReplaceList) {
                // Text slots are not written here; the texts go in the wordExt and wordTemplate
                // arrays instead.
                if (slot.getMediaType() == ReplaceType.TypeScene || slot.getMediaType() == ReplaceType.TypePip
                        || slot.getMediaType() == ReplaceType.TypeWater) {
                    // The cover is looked up by the slot's identifier; without an updateMedia call
                    // for it, the cover entry is left out.
                    String cover = mMediaCovers.get(slot.getIdentifier());
                    slots.put(new JSONObject().put("type", slot.getMediaType().name()).put("position", slot.getPosition())
                            .putOpt("identifier", slot.getIdentifier()).put("locking", slot.getLockingType().name())
                            .put("group", slot.getGroup()).put("timelineStart", slot.getTimeLineStart())
                            .put("duration", slot.getDuration()).putOpt("cover", cover == null ? null : copyIn(cover, dir)));
                }
            }
            JSONArray words = new JSONArray();
            // The texts come from the edit itself, not from the text objects setReplaceList built.
            for (WordInfoExt word : mShortVideo.getWordNewList()) {
                words.put(word.toJson());
            }
            JSONArray templates = new JSONArray();
            for (WordTemplateInfo word : mShortVideo.getWordTemplateList()) {
                templates.put(word.toJson());
            }
            JSONArray music = new JSONArray();
            for (SoundInfo sound : mMusicList) {
                // Every sound file is copied into the folder, so the template does not depend on
                // the edit's files.
                music.put(new JSONObject().put("path", copyIn(sound.getPath(), dir)).putOpt("name", sound.getName()));
            }
            JSONArray groups = new JSONArray();
            for (GroupInfo group : mGroupInfoList) {
                groups.put(group.toJson());
            }
            JSONObject base = new JSONObject().put("name", mBase.mName).put("description", mBase.mDescription)
                    .put("width", mBase.mWidth).put("height", mBase.mHeight).put("video", copyIn(mBase.getVideoPath(mPath), dir))
                    .putOpt("cover", mBase.mCover == null ? null : copyIn(mBase.mCover, dir)).put("draft", mBase.mIsDraft).put("reverse", mReverse)
                    .put("writeGroup", mWriteGroup).put("textNeed", mSubtitleList.size() + mWordExtList.size() + mWordTemplateList.size());
            JSONObject json = new JSONObject().put("base", base).put("scenes", pages).put("replace", slots)
                    .put("wordExt", words).put("wordTemplate", templates).put("music", music).put("groups", groups)
                    .put("ending", mShortVideo.isEnding()).put("template", true);
            // Files are copied in before template.json is written, so a copy that fails leaves the
            // folder without a new template.json.
            Files.write(new File(dir, INFO_FILE).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            return "";
        } catch (IOException | JSONException e) {
            // The error text is returned rather than thrown, so callers must check for a non-empty
            // string.
            return e.toString();
        }
    }

    /** The file copied into the folder (once); its name there. */
    private static String copyIn(String path, File dir) throws IOException {
        File source = new File(path);
        // A file already in the folder is not copied again; its bare name is enough for file() to
        // resolve it later.
        if (source.getParentFile() != null && source.getParentFile().equals(dir)) {
            return source.getName();
        }
        // The hash of the source's absolute path keeps same-named files from different folders
        // apart, for example two "a.jpg" files. Copying the same source again overwrites the same
        // name.
        String name = Math.abs(source.getAbsolutePath().hashCode()) + "_" + source.getName();
        Files.copy(source.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return name;
    }

    public String getPath() {
        return mPath;
    }

    public TemplateBase getBase() {
        return mBase;
    }
}
