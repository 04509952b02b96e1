/*
 * Caches slider content in preferences under a key the caller chooses, storing four parallel lists
 * as one JSON array with one entry per slide. saveSliderData replaces the whole key.
 * loadSliderData appends to the lists passed in rather than replacing their contents.
 * getSliderModel reads back the image of one slide by position.
 */
package com.ElveFen.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalhossainmondal.imageslider.constants.ScaleTypes;
import com.bellalhossainmondal.imageslider.models.SlideModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

// Slides are cached per slider key as a JSON array of [image, url, click, title] arrays.
public class ImageSliderManager {

    public static void saveSliderData(Context context, String key, List<SlideModel> slides, List<String> urls, List<Boolean> clickables, List<String> titles) {
        JSONArray array = new JSONArray();
        // The other three lists must be at least as long as slides, and index i of all four forms
        // one saved entry.
        for (int i = 0; i < slides.size(); i++) {
            array.put(new JSONArray().put(slides.get(i).getImageUrl()).put(urls.get(i)).put(clickables.get(i)).put(titles.get(i)));
        }
        getPreferences(context).edit().putString(key, array.toString()).apply();
    }

    public static void loadSliderData(Context context, String key, List<SlideModel> slides, List<String> urls, List<Boolean> clickables, List<String> titles) {
        JSONArray array = loadArray(context, key);
        for (int i = 0; i < array.length(); i++) {
            JSONArray slide = array.optJSONArray(i);
            // Slides come back with FIT scaling whatever they were saved with, and missing fields
            // read as empty strings or false.
            slides.add(new SlideModel(slide.optString(0), ScaleTypes.FIT));
            urls.add(slide.optString(1));
            clickables.add(slide.optBoolean(2));
            titles.add(slide.optString(3));
        }
    }

    public static SlideModel getSliderModel(Context context, String key, int index) {
        JSONArray slide = loadArray(context, key).optJSONArray(index);
        // Returns null when the index is past the end or the entry there is not an array.
        return slide == null ? null : new SlideModel(slide.optString(0), ScaleTypes.FIT);
    }

    public static void clearSliderAllData(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ImageSliderData", Context.MODE_PRIVATE);
    }

    private static JSONArray loadArray(Context context, String key) {
        try {
            return new JSONArray(getPreferences(context).getString(key, "[]"));
        } catch (JSONException ex) {
            return new JSONArray();
        }
    }
}
