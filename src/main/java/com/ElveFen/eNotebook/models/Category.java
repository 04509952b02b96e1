/*
 * Holds a category title and its entry list. The list is stored and returned as given, so a
 * caller's changes to it show through.
 */
package com.ElveFen.eNotebook.models;

import java.util.List;

public class Category {

    private final String title;
    private final List<Content> contentList;

    public Category(String title, List<Content> contentList) {
        this.title = title;
        this.contentList = contentList;
    }

    public String getTitle() {
        return title;
    }

    public List<Content> getContentList() {
        return contentList;
    }
}
