/*
 * Binds a list of Idiom objects to item_idiom_random rows showing spelling, name and explanation,
 * and passes taps and long taps to the listener as the row's position. Passing null to the
 * constructor leaves an empty list.
 */
package com.telsaria.chengyudict.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;

import java.util.ArrayList;
import java.util.List;

public class RandomIdiomsRecAdapter extends RecyclerView.Adapter<RandomIdiomsRecAdapter.RecVH> {
    /**
     * Replaced by the constructor argument when it is non-null; that list is used as is, not
     * copied.
     */
    List<Idiom> idioms = new ArrayList<>();
    private OnIdiomClickListener listener;

    public RandomIdiomsRecAdapter(List<Idiom> idioms) {
        if (idioms != null) {
            this.idioms = idioms;
        }
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {
        Idiom idiom = idioms.get(position);
        holder.spellView.setText(idiom.getSpell());
        holder.nameView.setText(idiom.getName());
        holder.expView.setText(idiom.getExp());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before a row is tapped, since the listener is called
                // without a null check. The position comes from the bind that set this click
                // listener.
                listener.onClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onIdiomLongClick(position);
                // Returning false leaves the long click unconsumed, so the view may go on to
                // handle the press, such as running the click listener when the finger is lifted.
                return false;
            }
        });
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom_random, parent, false);
        return new RecVH(view);
    }

    @Override
    public int getItemCount() {
        return idioms.size();
    }

    public static class RecVH extends RecyclerView.ViewHolder {
        TextView spellView;
        TextView nameView;
        TextView expView;

        /**
         * The three views are found once per holder so each bind only sets text.
         */
        public RecVH(View itemView) {
            super(itemView);
            spellView = itemView.findViewById(R.id.tv_idiom_py);
            nameView = itemView.findViewById(R.id.tv_idiom_name);
            expView = itemView.findViewById(R.id.tv_idiom_exp);

        }
    }

    public interface OnIdiomClickListener {
        void onClick(int position);

        void onIdiomLongClick(int position);
    }

    public void setListener(OnIdiomClickListener l) {
        this.listener = l;
    }


}
