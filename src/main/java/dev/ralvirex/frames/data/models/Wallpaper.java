package dev.ralvirex.frames.data.models;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** A wallpaper: its name, author, image url and the collections, comma-separated, that it is in. */
public class Wallpaper implements Serializable {
    public final String name;
    public final String author;
    public final String url;
    public final String collections;

    public Wallpaper(String name, String author, String url, String collections) {
        this.name = name;
        this.author = author;
        this.url = url;
        this.collections = collections;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Split on commas only: "nature, city" gives "nature" and " city", and an empty string gives
     * one empty name.
     */
    public List<String> getCollections() {
        return Arrays.asList(collections.split(","));
    }
}
