/*
 * Shows entries as single-line text rows. A tap opens the entry's url with ACTION_VIEW, and a long
 * press adds the entry to favorites or removes it. Favorites live in one preferences string:
 * toggleFavorite writes it, and the static loadFavorites parses it, which other screens call
 * without an adapter.
 */
package com.ElveFen.eNotebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.models.Content;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Content> contentList;
    private final Context context;

    public ContentAdapter(List<Content> contentList, Context context) {
        this.contentList = contentList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = contentList.get(position);
        ((TextView) holder.itemView).setText(content.getTitle());
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl()))));
        holder.itemView.setOnLongClickListener(view -> {
            boolean added = toggleFavorite(content);
            Toast.makeText(context, added ? "Added to favorites" : "Removed from favorites", Toast.LENGTH_SHORT).show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    // Favorites are kept in the order they were added, as title and url lines.
    private static SharedPreferences getFavoritePreferences(Context context) {
        return context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
    }

    public static List<Content> loadFavorites(Context context) {
        List<Content> favorites = new ArrayList<>();
        // An empty store splits into a single empty string and yields no pairs. A trailing
        // unpaired line is ignored because the loop needs i + 1 in range. For example,
        // "A\nu1\nB\nu2\n" splits to A, u1, B, u2, since split drops trailing empty strings, and
        // yields two entries.
        String[] lines = getFavoritePreferences(context).getString("favorites", "").split("\n");
        for (int i = 0; i + 1 < lines.length; i += 2) {
            favorites.add(new Content(lines[i], lines[i + 1]));
        }
        return favorites;
    }

    private boolean toggleFavorite(Content content) {
        String entry = content.getTitle() + "\n" + content.getUrl() + "\n";
        // The leading newline lets the first entry match the same "\n" + entry pattern as the
        // others, and substring(1) strips it before saving. For example, stored "A\nu1\n" with
        // entry "A\nu1\n" becomes "\nA\nu1\n". The entry is found and replaced by "\n", and "" is
        // saved.
        String favorites = "\n" + getFavoritePreferences(context).getString("favorites", "");
        boolean added = !favorites.contains("\n" + entry);
        favorites = added ? favorites + entry : favorites.replace("\n" + entry, "\n");
        getFavoritePreferences(context).edit().putString("favorites", favorites.substring(1)).apply();
        return added;
    }
}
