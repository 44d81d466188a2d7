package com.example.phivantuan.iphoneringtone.json;

import com.example.phivantuan.iphoneringtone.model.Songs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the online ringtone list: a JSON array of {"id", "name", "showName", "link"} objects.
 */
public class ParseJson {
    /**
     * Returns the songs of the list as category 4 songs, or null when the body is no such list.
     */
    public ArrayList<Songs> getLstSong(String json) {
        ArrayList<Songs> lst = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Songs songs = new Songs(object.optString("id"), object.getString("showName"), object.getString("name"), false);
                songs.setLink(object.getString("link"));
                songs.setCategory("4");
                lst.add(songs);
            }
        } catch (JSONException e) {
            return null;
        }
        return lst;
    }
}
