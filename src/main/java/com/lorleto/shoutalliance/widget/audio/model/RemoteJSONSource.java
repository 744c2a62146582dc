package com.lorleto.shoutalliance.widget.audio.model;

import com.lorleto.shoutalliance.widget.audio.data.AudioSourceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music service's catalogue: lists of audio entries published by the player screen under a
 * key, kept in the order given.
 */
public class RemoteJSONSource {
    private static final Map<String, List<AudioSourceModel>> sLists = new HashMap<>();

    public static synchronized void setSourceList(String key, List<AudioSourceModel> list) {
        // Stored as a copy, so later changes to the caller's list do not reach the catalogue.
        sLists.put(key, new ArrayList<>(list));
    }

    public static synchronized List<AudioSourceModel> getSourceList(String key) {
        List<AudioSourceModel> list = sLists.get(key);
        // Never null: a missing key gives an empty list, and every caller gets its own copy.
        return list == null ? new ArrayList<AudioSourceModel>() : new ArrayList<>(list);
    }
}
