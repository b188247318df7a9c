/*
 * Shows a list of HistoryItem entries in a RecyclerView, one inflated history_item row per entry,
 * with each row's two text views filled from the entry's amount text and its way of earning. The
 * adapter reads the list it was given on every bind and count, so rows follow that list.
 */
package app.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalretra.aptodo.R;

import java.util.List;

/** History's list: one history_item row per earning. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    public List<HistoryItem> items;
    public Context context;

    public HistoryAdapter(List<HistoryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.wineText.setText(item.wine);
        holder.typeText.setText(item.type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so rebinding a recycled row skips findViewById.
         */
        public TextView wineText, typeText;

        public ViewHolder(View view) {
            super(view);
            wineText = view.findViewById(R.id.wineid);
            typeText = view.findViewById(R.id.typeid);
        }
    }
}
