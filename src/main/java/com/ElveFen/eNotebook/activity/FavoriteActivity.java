/*
 * Lists the saved favorites that ContentAdapter.loadFavorites reads from preferences, and shows
 * the empty-state text only when there are none.
 */
package com.ElveFen.eNotebook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.adapter.ContentAdapter;
import com.ElveFen.eNotebook.models.Content;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The list is read once here. A long press on this screen changes the stored favorites but
        // not the rows shown until the screen is built again.
        List<Content> favorites = ContentAdapter.loadFavorites(this);
        findViewById(R.id.emptyText).setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(new ContentAdapter(favorites, this));
    }
}
