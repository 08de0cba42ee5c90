package dev.ralvirex.frames.data.models;

import java.util.List;

import kotlin.Pair;

/** One credit of the about screen: its buttons pair a title with a link. */
public class AboutItem {
    public final String title;
    public final String description;
    public final String photoUrl;
    /**
     * Each pair must hold two Strings, the title then the link, because AboutAdapter casts both.
     */
    public final List<Pair> buttons;

    public AboutItem(String title, String description, String photoUrl, List<Pair> buttons) {
        this.title = title;
        this.description = description;
        this.photoUrl = photoUrl;
        this.buttons = buttons;
    }
}
