/*
 * Binds a list of Idiom rows into item_idiom_list views and reports taps and long presses by
 * adapter position to one listener. setData swaps the whole list and redraws every row.
 */
package com.telsaria.chengyudict.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;

import java.util.List;

/**
 * Idiom list of the old home and favorites screens: name, pinyin and meaning per row.
 */
public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerAdapter.IdiomVH> {
    private final Activity activity;
    private List<Idiom> idioms;
    /**
     * Set through setOnItemClickListener; the row handlers call it with no null check, so it must
     * be set before a row is tapped.
     */
    private OnItemClickListener listener;

    public ListRecyclerAdapter(Activity activity, List<Idiom> idioms) {
        this.activity = activity;
        this.idioms = idioms;
    }

    public void setData(List<Idiom> idioms) {
        this.idioms = idioms;
        // notifyDataSetChanged rebinds every row, because the new list is not compared with the
        // old one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IdiomVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for its layout params but unattached, because RecyclerView
        // attaches the view itself.
        return new IdiomVH(LayoutInflater.from(activity).inflate(R.layout.item_idiom_list, parent, false));
    }

    @Override
    public void onBindViewHolder(IdiomVH holder, int position) {
        Idiom idiom = idioms.get(position);
        holder.nameView.setText(idiom.getName());
        holder.spellView.setText(idiom.getSpell());
        holder.expView.setText(idiom.getExp());
        // The handler reports the position passed to this bind, not one looked up at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null until the first query has delivered it.
        return idioms == null ? 0 : idioms.size();
    }

    /**
     * Caches the three text views, so each bind skips findViewById.
     */
    public static class IdiomVH extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView spellView;
        TextView expView;

        public IdiomVH(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_idiom_name);
            spellView = itemView.findViewById(R.id.tv_idiom_py);
            expView = itemView.findViewById(R.id.tv_idiom_exp);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }
}
