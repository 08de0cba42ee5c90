/*
 * Builds the about screen's credit list from five parallel string-array resources, turns each
 * entry's button strings into title-and-link pairs, and adds two fixed extra credits. It then
 * hands both lists and the dashboard name to an AboutAdapter on the recycler view. findViewById
 * runs only after super.onCreate, because it needs the layout that call sets up to contain
 * R.id.recycler_view.
 */
package dev.ralvirex.kuper.app;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.data.models.AboutItem;
import dev.ralvirex.frames.ui.adapters.AboutAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AboutActivity extends dev.ralvirex.frames.ui.activities.AboutActivity {

    public final String dashboardName = "Kuper";

    @Override
    public final boolean shouldIncludeContributors() { return false; }

    @Override
    public final String getDashboardName() { return this.dashboardName; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rvList = this.findViewById(R.id.recycler_view);
        String[] titles = this.getResources().getStringArray(R.array.credits_titles);
        String[] descriptions = this.getResources().getStringArray(R.array.credits_descriptions);
        String[] photos = this.getResources().getStringArray(R.array.credits_photos);
        String[] buttons = this.getResources().getStringArray(R.array.credits_buttons);
        String[] links = this.getResources().getStringArray(R.array.credits_links);

        // Only as many credits as the shortest of the arrays provides
        int[] otherLengths = new int[]{descriptions.length, photos.length, buttons.length, links.length};
        // Starts from the titles length and lowers it to each other array's length. For example, 5
        // titles, 5 descriptions, 4 photos, 5 buttons and 5 links give 4 credits, so the fifth
        // title is dropped and no index runs past a shorter array.
        int count = titles.length;
        for (int index = 0; index < otherLengths.length; ++index) {
            count = Math.min(count, otherLengths[index]);
        }

        ArrayList<AboutItem> credits = new ArrayList<>(count);

        for (int index = 0; index < count; ++index) {
            List buttonTitles = StringsKt.split(buttons[index], new char[]{}, false, 0);
            List buttonLinks = StringsKt.split(links[index], new char[]{}, false, 0);
            // Taking the smaller size keeps both get calls in range. With 3 button titles and 2
            // links, only 2 pairs are built and the extra title is ignored.
            int buttonCount = Math.min(buttonTitles.size(), buttonLinks.size());
            // Button titles and links are paired by position
            ArrayList<Pair> buttonPairs = new ArrayList<>(buttonCount);
            for (int buttonIndex = 0; buttonIndex < buttonCount; ++buttonIndex) {
                buttonPairs.add(new Pair(buttonTitles.get(buttonIndex), buttonLinks.get(buttonIndex)));
            }

            credits.add(new AboutItem(titles[index], descriptions[index], photos[index], buttonPairs));
        }

        // Two fixed credits with hard-coded names, photo URLs and button pairs, kept apart from
        // the resource-built list and passed to the adapter as a second list. A pair with an empty
        // title still carries its link.
        AboutItem[] additionalCredits = new AboutItem[2];
        additionalCredits[0] = new AboutItem(
                "Sam Carter",
                this.getString(R.string.ralvirex_description),
                "https://samcarter.example/static/images/profile/photo.jpg",
                CollectionsKt.arrayListOf(new Pair[]{
                        new Pair("Website", "https://samcarter.example"),
                        new Pair("", "https://github.com/samcarter"),
                }));
        additionalCredits[1] = new AboutItem(
                "Lucide icons",
                this.getString(R.string.lucide_icons_description),
                "https://github.com/lucide-icons.png?size=200",
                CollectionsKt.arrayListOf(new Pair[]{
                        new Pair("Website", "https://lucide.dev/"),
                        new Pair("", "https://github.com/lucide-icons/lucide"),
                }));

        // The adapter gets the resource credits, the fixed credits and the dashboard name as three
        // separate arguments.
        rvList.setAdapter(new AboutAdapter(credits, CollectionsKt.arrayListOf(additionalCredits), this.dashboardName));
    }

}
