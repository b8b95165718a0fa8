package com.pelvovik.model.template;

import com.pelvovik.model.template.bean.TemplateBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A template unzipped into a folder: its description file, template.json, read by readInfo. */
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

    public String getPath() {
        return mPath;
    }

    public TemplateBase getBase() {
        return mBase;
    }
}
