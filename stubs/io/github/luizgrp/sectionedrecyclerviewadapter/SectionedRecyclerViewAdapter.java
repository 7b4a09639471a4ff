// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter library, not served here):
// only the members the app calls. Rows are each section's header, then its items, in the order added.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;
    private final List<Section> sections = new ArrayList<>();

    /**
     * Returns nothing here; the library's addSection returns the tag it gives the section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Each section always counts a header row here; the library counts one only for sections
        // with a header and skips hidden ones.
        for (Section s : sections) count += 1 + s.getContentItemsTotal();
        return count;
    }

    /** Section index * 6 + row type, as the library numbers them. */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position < start + size) {
                return i * VIEW_TYPE_QTY + (position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section s = sections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return header ? s.getHeaderViewHolder(inflater.inflate(s.params.headerResourceId, parent, false))
                : s.getItemViewHolder(inflater.inflate(s.params.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section s : sections) {
            int size = 1 + s.getContentItemsTotal();
            if (position < start + size) {
                if (position == start) s.onBindHeaderViewHolder(holder);
                else s.onBindItemViewHolder(holder, position - start - 1);
                return;
            }
            start += size;
        }
    }
}
