/*
 * Builds one list of title and url entries from two bundled asset files at start, then filters it
 * again on every edit of the search box. A title matches when it contains the query, ignoring
 * case. The activity is its own TextWatcher, and only afterTextChanged does any work. The adapter
 * holds the results list itself, so that list is cleared and refilled in place and the adapter is
 * then notified.
 */
package com.ElveFen.eNotebook.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.adapter.ContentAdapter;
import com.ElveFen.eNotebook.models.Content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class SearchActivity extends AppCompatActivity implements TextWatcher {

    private final List<Content> allContents = new ArrayList<>();
    private final List<Content> results = new ArrayList<>();
    private final ContentAdapter resultAdapter = new ContentAdapter(results, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // contents.json holds a "content" array as each category does.
        try {
            // JSONArray.put appends to the same array and returns it, so contents.json becomes the
            // last element and the loop reads it like any category.
            JSONArray sources = readJson("materials.json").getJSONArray("category").put(readJson("contents.json"));
            for (int i = 0; i < sources.length(); i++) {
                JSONArray contentArray = sources.getJSONObject(i).getJSONArray("content");
                for (int j = 0; j < contentArray.length(); j++) {
                    JSONObject contentObject = contentArray.getJSONObject(j);
                    allContents.add(new Content(contentObject.getString("title"), contentObject.getString("url")));
                }
            }
        } catch (IOException | JSONException ex) {
            // On a read or parse error, entries added before the error stay, and search runs over
            // that partial list.
            Log.e("SearchActivity", "Error reading JSON", ex);
        }
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(resultAdapter);
        EditText searchInput = findViewById(R.id.searchInput);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.addTextChangedListener(this);
    }

    private JSONObject readJson(String fileName) throws IOException, JSONException {
        // The \A delimiter makes next() return the whole asset as one token.
        return new JSONObject(new Scanner(getAssets().open(fileName), "UTF-8").useDelimiter("\\A").next());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        results.clear();
        for (Content content : allContents) {
            // An empty or blank query matches nothing, so clearing the box empties the results
            // instead of listing everything. For example, " PRACTICE " is trimmed and lowercased
            // to "practice" and matches any title that contains that word in any case.
            if (!query.isEmpty() && content.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                results.add(content);
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
