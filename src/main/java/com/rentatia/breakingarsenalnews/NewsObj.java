/*
 * Holds one story's title, source and link, filled through setters. It keeps Object's equals, so
 * two stories are equal only when they are the same instance.
 */
package com.rentatia.breakingarsenalnews;

/**
 * One story: its tbl_favorite id (favorites only), title, source and link.
 */
public class NewsObj {
    /**
     * Row id used to delete a favorite; it stays 0 unless set.
     */
    private int id;
    private String title;
    private String source;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
