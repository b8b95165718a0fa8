/*
 * Extends SortModel with one fetch per resource kind. Each method passes a type key, a category
 * and a mapper to the inherited getData, and the mapper turns each JSON item into that panel's
 * model. Required fields go through getString, so an item without "id" makes its mapper throw
 * JSONException. Optional fields use optString, optInt and the like with a default, and "category"
 * falls back to the category asked for. The two static mappers, style and anim, serve the kinds
 * whose items share a model.
 */
package com.pelvovik.model;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.demo.live.MediaInfo;
import com.pelvovik.model.equalizer.EqualizerResponse;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The resource server's lists for the editor's panels: besides the categories of its type
 * (getApiSort), the items of one category of each kind of resource, to a DataCallBack. An item's
 * JSON holds its "id", "name", "cover" (picture), "file" (package) and "category", and what its
 * kind adds ("width"/"height" of a sticker, "type" of a filter or effect, "video"/"duration" of a
 * clip).
 */
public class SortModelEx extends SortModel {

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type, CallBack callBack) {
        super(context, typeUrl, dataUrl, type, callBack);
    }

    /** The categories; minVer is the oldest resource version the editor reads (the stand-in's all fit). */
    public void getApiSort(int minVer) {
        getApiSort();
    }

    /** Subtitle bubbles of a category: StyleInfo. */
    public void getSubtitle(String category) {
        getData("sub_title", category, SortModelEx::style);
    }

    /** Stickers of a category: StyleInfo. */
    public void getStickerData(String category) {
        getData("stickers", category, SortModelEx::style);
    }

    /** Lookup filters of a category: WebFilterInfo. */
    public void getFilterData(String type, String category, String name) {
        // An empty or null type falls back to the "filter2" key; filterId defaults to 0 when the
        // item has none.
        getData(TextUtils.isEmpty(type) ? "filter2" : type, category, item -> new WebFilterInfo(item.optInt("filterId", 0),
                item.getString("id"), item.optString("category", category), item.optString("name"), item.optString("cover"), item.optString("file")));
    }

    /** Special effects of a category: EffectFilterInfo. */
    public void getEffectsData(String category, String name) {
        // The item's own "type" wins; without it, the name argument becomes the effect's type.
        getData("specialeffects", category, item -> new EffectFilterInfo(item.getString("id"), item.optString("category", category),
                item.optString("name"), item.optString("cover"), item.optString("file"), item.optString("type", name)));
    }

    /** A sticker's animations of a category: AnimInfo. */
    public void getStickerAnim(String category, String name) {
        // Sticker and text animations differ only in their key; both map through anim.
        getData("ani_sticker", category, SortModelEx::anim);
    }

    /** A text's animations of a category: AnimInfo. */
    public void getWordAnim(String category, String name) {
        getData("ani_subtitle", category, SortModelEx::anim);
    }

    /** Transitions of a category: TransitionInfo, each to be unzipped in the transitions' folder. */
    public void getTransition(Context context, String category) {
        getData("transition", category, item -> {
            // The folder name comes from the file URL's hashCode, so the same URL always maps to
            // the same folder; a missing "updatetime" gives 0.
            String file = item.optString("file");
            return new TransitionInfo(file, item.optString("cover"), item.optString("name"),
                    PathUtils.getFilePath(PathUtils.getRdEffects(), "transition_" + file.hashCode()), item.optLong("updatetime"));
        });
    }

    /** Text templates of a category: WordTemplateInfo. */
    public void getSubtitleTemplate(String category) {
        getData("text_template", category, item -> {
            CaptionItem text = new CaptionItem();
            // The item's name becomes the text of the template's only caption.
            text.setTextContent(item.optString("name"));
            // Placed from 0.1 to 0.9 across and from 0.4 to 0.6 down: a centred band four fifths
            // wide and one fifth tall.
            WordTemplateInfo info = new WordTemplateInfo(Collections.singletonList(text), new RectF(0.1f, 0.4f, 0.9f, 0.6f));
            // The category falls back to the requested one, as in the other mappers; the id, cover
            // and package go to setNetworkInfo.
            info.setNetworkInfo(item.optString("category", category), item.getString("id"), item.optString("cover"), item.optString("file"));
            return info;
        });
    }

    /** Book page styles of a category: ImageBean. */
    public void getBooksStyle(String category) {
        getData("books_style", category, item -> {
            // The package URL becomes the picture's url and the cover its thumbnail; the resource
            // id is set afterwards.
            ImageBean bean = new ImageBean(item.optString("file"), item.optString("cover"));
            bean.setResourceId(item.getString("id"));
            return bean;
        });
    }

    /** Clips and pictures of the material library of a category: MaterialLibrary. */
    public void getMaterial(String category, String name) {
        getData("cloud_video", category, item -> new MaterialLibrary(item.getString("id"), item.optString("category", category),
                item.optString("name"), item.optString("cover"), item.optString("file"), item.optBoolean("video"), item.optInt("duration")));
    }

    /** The sub-categories (e.g. particles) of a category: ICategoryApi. */
    public void getParticle(ISortApi sortApi) {
        // The category is the given sort's id, and the key is its type, or "particle" when the
        // type is empty.
        getData(TextUtils.isEmpty(sortApi.getType()) ? "particle" : sortApi.getType(), sortApi.getId(),
                item -> new ICategoryApi(item.getString("id"), item.optString("cover"), item.optString("name")));
    }

    /** Flower (decorated) text styles: Flower. */
    public void getFlower(String category) {
        getData("flower", category, item -> new Flower(item.getString("id"), item.optString("name"), item.optString("cover"), item.optString("file")));
    }

    /** Background pictures of a category: ImageBean. */
    public void getBackgroundData(String category) {
        // Built the same way as getBooksStyle, under the "bg" key.
        getData("bg", category, item -> {
            ImageBean bean = new ImageBean(item.optString("file"), item.optString("cover"));
            bean.setResourceId(item.getString("id"));
            return bean;
        });
    }

    /** The fonts: TtfInfo. */
    public void getTtf() {
        // Fonts are fetched with no category.
        getData("font", "", item -> new TtfInfo(item.getString("id"), item.optString("name"), item.optString("file"), item.optString("cover")));
    }

    /** The equalizer's presets: EqualizerResponse. */
    public void getEqualizer() {
        // The local path is built from the effects folder and "equalizer_" plus the item's id, so
        // each preset's path is keyed by its id.
        getData("equalizer", "", item -> new EqualizerResponse(item.getString("id"), item.optString("name"), item.optString("file"),
                PathUtils.getFilePath(PathUtils.getRdEffects(), "equalizer_" + item.getString("id"))));
    }

    /** The clips of a category for the co-shoot's background: MediaInfo. */
    public void getMediaList(String category) {
        getData("scale", category, item -> new MediaInfo(item.getString("id"), item.optString("name"), item.optString("cover"),
                item.optString("file"), item.optInt("duration")));
    }

    private static StyleInfo style(JSONObject item) throws org.json.JSONException {
        StyleInfo info = new StyleInfo();
        info.resourceId = item.getString("id");
        // An int id derived from the resource id's hashCode, so equal resource ids always give
        // equal pid values.
        info.pid = info.resourceId.hashCode();
        info.category = item.optString("category");
        info.caption = item.optString("name");
        info.icon = item.optString("cover");
        info.url = item.optString("file");
        // Width and height default to 0 when the item has none.
        info.srcWidth = item.optDouble("width", 0);
        info.srcHeight = item.optDouble("height", 0);
        return info;
    }

    private static AnimInfo anim(JSONObject item) throws org.json.JSONException {
        AnimInfo info = new AnimInfo(item.optString("name"), item.optString("file"), item.optString("cover"));
        // Id and category are set after construction, because the constructor takes only the name,
        // package and cover.
        info.setId(item.getString("id"));
        info.setCategory(item.optString("category"));
        return info;
    }
}
