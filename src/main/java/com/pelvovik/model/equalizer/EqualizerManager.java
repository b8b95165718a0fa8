/*
 * A single shared reader that turns a downloaded preset folder into an Equalizer. It reads
 * config.json as UTF-8, takes its "gain" array and sets the gains through setMusicFilter. That
 * call rounds each value and leaves bands with no value at 10.
 */
package com.pelvovik.model.equalizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads equalizer presets: a preset's folder holds config.json with its ten "gain" values. */
public final class EqualizerManager {
    private static final EqualizerManager INSTANCE = new EqualizerManager();

    private EqualizerManager() {
    }

    public static EqualizerManager getInstance() {
        return INSTANCE;
    }

    /** The preset's curve; null when its config is missing or unreadable. */
    public Equalizer parsingConfig(EqualizerResponse response) {
        if (response == null || response.getLocalPath() == null) {
            return null;
        }
        try {
            File config = new File(response.getLocalPath(), "config.json");
            // getJSONArray and, below, getDouble throw when "gain" is missing or holds something
            // other than a number; the catch turns that into null.
            JSONArray gains = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)).getJSONArray("gain");
            float[] gain = new float[gains.length()];
            for (int i = 0; i < gain.length; i++) {
                gain[i] = (float) gains.getDouble(i);
            }
            // The type value 1 is passed through as it stands.
            Equalizer equalizer = new Equalizer(1);
            // With fewer than ten gains the remaining bands stay flat, and any gains past the
            // tenth are dropped.
            equalizer.setMusicFilter(null, gain);
            equalizer.setResourceId(response.getId());
            return equalizer;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
