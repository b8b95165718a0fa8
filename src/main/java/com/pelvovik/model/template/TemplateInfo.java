package com.pelvovik.model.template;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.bean.TemplateBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A template unzipped into a folder: its description file, template.json, read by readInfo. Beside
 * its head ("base") it may hold the edit it makes (a draft's content is kept the same way):
 * "scenes" (its pages: "identifier", "media": [{"path", "duration" seconds}]), "wordExt" and
 * "wordTemplate" (its text boxes, see WordInfoExt / WordTemplateInfo.toJson), "music" ([{"path",
 * "name"}]), "ending" (it ends with the module's ending clip) and "template" (a template's edit).
 * Paths are absolute or in the folder.
 */
public class TemplateInfo {
    public static final String INFO_FILE = "template.json";

    private String mPath;
    private TemplateBase mBase;

    /** Reads folder/template.json; false when it is missing or not a template. */
    public boolean readInfo(String folder) {
        File file = new File(folder, INFO_FILE);
        if (!file.isFile()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            mBase = TemplateBase.from(json.getJSONObject("base"));
        } catch (IOException | JSONException e) {
            return false;
        }
        mPath = folder;
        return true;
    }

    private JSONObject readJson() {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(mPath, INFO_FILE).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException | RuntimeException e) {
            return new JSONObject();
        }
    }

    private String file(String path) {
        return path == null || new File(path).isAbsolute() ? path : new File(mPath, path).getAbsolutePath();
    }

    /** The edit the template makes: its pages, proportion (base width / height), music and ending. */
    public ShortVideoInfoImp getShortInfoImp() {
        JSONObject json = readJson();
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.setName(mBase.mName);
        if (mBase.mWidth > 0 && mBase.mHeight > 0) {
            info.setProportionAsp(mBase.mWidth / (float) mBase.mHeight);
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        JSONArray pages = json.optJSONArray("scenes");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            Scene scene = new Scene();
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
                if (duration > 0 && object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    object.setIntrinsicDuration((float) duration);
                }
                scene.addMedia(object);
            }
            if (!scene.getAllMedia().isEmpty()) {
                scenes.add(scene);
            }
        }
        info.setSceneList(scenes);
        float duration = 0;
        for (Scene scene : scenes) {
            duration += scene.getDuration();
        }
        info.setDuration(duration);
        if (!scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
            info.setCover(scenes.get(0).getAllMedia().get(0).getMediaPath());
        }
        ArrayList<SoundInfo> musics = new ArrayList<>();
        JSONArray music = json.optJSONArray("music");
        for (int i = 0; music != null && i < music.length(); i++) {
            JSONObject item = music.optJSONObject(i);
            SoundInfo sound = new SoundInfo(file(item.optString("path")), item.optString("name", null));
            sound.setMode(32);
            musics.add(sound);
        }
        info.setMusicInfos(musics);
        info.setEnding(json.optBoolean("ending"));
        info.setTemplate(json.optBoolean("template"));
        return info;
    }

    public ArrayList<WordInfoExt> getWordExtList() {
        ArrayList<WordInfoExt> list = new ArrayList<>();
        JSONArray array = readJson().optJSONArray("wordExt");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(WordInfoExt.fromJson(array.optJSONObject(i)));
        }
        return list;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList() {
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
                    if (object == handler.getEnding()) {
                        continue;
                    }
                    media.put(new JSONObject().put("path", object.getMediaPath()).put("duration", object.getDuration()));
                }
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
            dir.mkdirs();
            Files.write(new File(dir, INFO_FILE).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String getPath() {
        return mPath;
    }

    public TemplateBase getBase() {
        return mBase;
    }
}
