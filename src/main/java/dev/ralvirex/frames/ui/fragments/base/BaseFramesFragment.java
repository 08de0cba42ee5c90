/*
 * Base for screens that list items as text rows. A subclass supplies loadItems, getItemText and
 * onItemClicked. onCreateView builds a recycler view, reloads every item into items and reapplies
 * the current filter. items holds everything loaded, and shown holds the filtered subset that the
 * adapter reads. applyFilter can be called later to change shown without reloading.
 */
package dev.ralvirex.frames.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralvirex.frames.ui.widgets.StatefulRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A screen that lists items as text rows, which a search text can filter. */
public abstract class BaseFramesFragment<T> extends Fragment {
    private final List<T> items = new ArrayList<>();
    /**
     * Always a subset of items, in the same order, rebuilt only by applyFilter.
     */
    private final List<T> shown = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private StatefulRecyclerView recyclerView;
    /**
     * Kept on the fragment, so a recreated view comes back filtered by the last text.
     */
    private String filter = "";

    protected abstract List<T> loadItems();

    protected abstract String getItemText(T item);

    protected abstract void onItemClicked(T item);

    public StatefulRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows only the items whose text holds the given text, ignoring case; a blank text shows all. */
    public void applyFilter(String text) {
        // For example, "  City " becomes "city", and null becomes "". Every text contains "", so
        // an empty filter shows all items.
        filter = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (T item : items) {
            // Matches anywhere in the row text, counts included, so "2" also matches "City (2)".
            if (getItemText(item).toLowerCase(Locale.ROOT).contains(filter)) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new StatefulRecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
        // Runs on the main thread each time the view is created. Clearing first keeps a reload
        // from duplicating items.
        items.clear();
        items.addAll(loadItems());
        applyFilter(filter);
        return recyclerView;
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform's one-line layout, whose text1 view takes the row text.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            T item = shown.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(getItemText(item));
            // Set again on every bind, so a recycled row clicks the item it now shows.
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }
    }
}
