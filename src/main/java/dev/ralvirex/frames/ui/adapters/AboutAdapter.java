/*
 * Binds about items to item_about rows. The constructor builds one fixed list: a header holding
 * only the dashboard name, then the credits, then the additional credits. Each bind sets the
 * title, shows or hides the description, and rebuilds the row's buttons from the item's pairs. The
 * first part of each pair is the button title and the second is a link that opens in an
 * ACTION_VIEW intent.
 */
package dev.ralvirex.frames.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.data.models.AboutItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** The about list: the dashboard's name, then the app's credits, then the built-in ones. */
public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {
    private final List<AboutItem> items = new ArrayList<>();

    public AboutAdapter(List<AboutItem> credits, List<AboutItem> additionalCredits, String dashboardName) {
        // The header has no description and no buttons, so it shows as a title alone.
        items.add(new AboutItem(dashboardName, null, null, new ArrayList<>()));
        // For example, 3 credits and 2 additional credits give 6 items, with the header at
        // position 0.
        items.addAll(credits);
        items.addAll(additionalCredits);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AboutItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.description.setVisibility(item.description == null ? View.GONE : View.VISIBLE);
        // Rows are recycled, so the previous item's buttons are removed before this item's are
        // added.
        holder.buttons.removeAllViews();
        for (Pair button : item.buttons) {
            // The pairs are raw, so both parts must be Strings, or these casts throw
            // ClassCastException.
            Uri link = Uri.parse((String) button.getSecond());
            String text = (String) button.getFirst();
            MaterialButton view = new MaterialButton(holder.itemView.getContext());
            // A button without a title is named after the host it links to.
            view.setText(text.isEmpty() ? link.getHost() : text);
            // Each button captures its own link.
            view.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link)));
            holder.buttons.addView(view);
        }
    }

    /**
     * Finds the three views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final LinearLayout buttons;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.about_title);
            description = view.findViewById(R.id.about_description);
            buttons = view.findViewById(R.id.about_buttons);
        }
    }
}
