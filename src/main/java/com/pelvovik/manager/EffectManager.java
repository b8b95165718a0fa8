/*
 * Maps each effect package file to its engine id, so a package used again gets the same id. init
 * reads the map and add fills it, both under the instance lock. The list set for the effects panel
 * is kept as a copy, and each setFilterList call replaces it wholesale.
 */
package com.pelvovik.manager;

import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The special effects registered for the edit: each downloaded effect gets its engine id once
 * (init), known by its package (add); the list the effects panel shows is kept with them.
 */
public final class EffectManager {
    private static final EffectManager INSTANCE = new EffectManager();
    private final HashMap<String, Integer> mRegistered = new HashMap<>();
    private final ArrayList<EffectFilterInfo> mFilterList = new ArrayList<>();

    private EffectManager() {
    }

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    /** Gives the effect its engine id: the one its package has, or a new one. */
    public synchronized void init(EffectFilterInfo info) {
        Integer id = mRegistered.get(info.getFile());
        // An unknown package gets a fresh id from Utils.getId that is not stored here; only add
        // stores it, so calling init twice without add gives two different ids.
        info.setCoreFilterId(id != null ? id : Utils.getId());
    }

    /** The package file is registered under that engine id. */
    public synchronized void add(String file, int coreFilterId) {
        mRegistered.put(file, coreFilterId);
    }

    public synchronized void setFilterList(List<EffectFilterInfo> list) {
        mFilterList.clear();
        mFilterList.addAll(list);
    }
}
