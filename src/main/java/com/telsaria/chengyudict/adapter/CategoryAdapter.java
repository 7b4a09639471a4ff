/*
 * Shows category names as rows, each given a 1dp bottom divider when its view is created, and
 * tracks one selected row whose text uses the highlight color and whose selected marker is shown.
 * A tap on a row stores its position as selected, asks the RecyclerView to rebind the old and new
 * selected rows, and then passes the category name to the listener if one is set.
 */
package com.telsaria.chengyudict.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.ItemMisuseCategoryBinding;

import java.util.List;

/**
 * 分类列表的适配器
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Kept as passed in, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<String> categories; // 分类名称列表
    /**
     * Starts at 0, so the first row is drawn as selected before any tap, although no listener call
     * is made for it.
     */
    private int selectedPosition = 0; // 当前选中的列表项位置
    private OnCategorySelectedListener listener; // 分类选中监听器

    public CategoryAdapter(List<String> categories) {
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        ItemMisuseCategoryBinding binding = ItemMisuseCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // 创建底部分割线
        View divider = new View(parent.getContext());
        // Density converts dp to pixels and the cast truncates, e.g. a density of 2.75 gives 2
        // pixels.
        int height = (int) (1 * parent.getContext().getResources().getDisplayMetrics().density); // 1dp
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.divider));

        // 将divider添加到binding.getRoot()的底部
        binding.getRoot().addView(divider);

        return new CategoryViewHolder(binding);
    }

    /**
     * 选中指定位置的分类项
     *
     * @param position  选中的位置
     * @param category  选中的分类名称
     * @param itemView  选中的视图
     */
    private void selectItem(int position, String category, View itemView) {
        // The old position is saved before it is overwritten so both rows get rebound: the old one
        // loses its highlight and the new one gains it. Tapping the row that is already selected
        // notifies the same position twice and still calls the listener.
        int prevSelectedPosition = selectedPosition;
        selectedPosition = position;
        // 更新之前选中的项和当前选中的项
        notifyItemChanged(prevSelectedPosition);
        notifyItemChanged(selectedPosition);

        // 回调选中事件
        if (listener != null) {
            listener.onCategorySelected(category);
        }
    }

    /**
     * Both branches set color and visibility because holders are reused; setting only the selected
     * case would leave a reused row highlighted. The click lambda captures the position and name
     * from this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.CategoryViewHolder holder, int position) {
        String category = categories.get(position);
        holder.binding.categoryNameText.setText(category);
        
        // 处理选中状态
        if (position == selectedPosition) {
            holder.binding.categoryNameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.textColorHighlight));
            holder.binding.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.categoryNameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.textColorPrimary));
            holder.binding.selectedView.setVisibility(View.GONE);
        }
        
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> selectItem(position, category, v));
    }


    /**
     * 获取列表项总数
     */
    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * 设置分类选中监听器
     */
    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        // May stay null; selectItem checks for that before calling it.
        this.listener = listener;
    }

    /**
     * ViewHolder类，用于缓存列表项的视图
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemMisuseCategoryBinding binding;
        public CategoryViewHolder(ItemMisuseCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 分类选中监听器接口
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(String categoryName);
    }
}
