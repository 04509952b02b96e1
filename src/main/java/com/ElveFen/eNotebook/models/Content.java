/*
 * Holds the title and url of one entry, used by search, favorites and the category lists.
 */
package com.ElveFen.eNotebook.models;

public class Content {

    private final String title;
    private final String url;

    public Content(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
