/*
 * Binds each category to a row that holds its title and a nested RecyclerView. On every bind, that
 * nested list gets a new ContentAdapter over the category's entries.
 */
package com.ElveFen.eNotebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.models.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Category> categoryList;
    private final Context context;

    public CategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Views are
        // looked up by id on each bind rather than kept in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = categoryList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.categoryTitle)).setText(category.getTitle());
        ((RecyclerView) holder.itemView.findViewById(R.id.categoryContentRecyclerView)).setAdapter(new ContentAdapter(category.getContentList(), context));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
