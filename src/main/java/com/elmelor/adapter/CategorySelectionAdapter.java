/*
 * Binds each category from the list to a recycled row, filling its name and icon and restoring its
 * tick from checkedIds before wiring the checkbox. Ticks flow one way: the checkbox updates
 * checkedIds first and then reports the change through the static MyInterFaceCategoryAdded field.
 * The receiving screen keeps its own selection, while this adapter keeps only what the rows need
 * to redraw.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.CategoryResponseModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Commodity category rows with a checkbox, for choosing favourite categories after sign-up. The
 * row icon is the drawable at the row's position; each tick or untick is reported through the
 * static listener with "1" (ticked) or "0" and the category id.
 */
public class CategorySelectionAdapter extends RecyclerView.Adapter<CategorySelectionAdapter.ViewHolder> {

    /**
     * Shared by every instance and read at each tick, so it must be assigned before the first
     * checkbox change; the adapter never sets it.
     */
    public static MyInterFaceCategoryAdded MyInterFaceCategoryAdded;

    private Context context;
    private List<CategoryResponseModel.Datum> list;
    /**
     * Row icons by position, independent of the category data; it may be shorter than the list.
     */
    private int[] images;
    /**
     * Ids ticked so far, so a recycled row shows its own state.
     */
    private Set<String> checkedIds = new HashSet<>();

    public interface MyInterFaceCategoryAdded {
        void getCategory(String status, String CategoryName);
    }

    public CategorySelectionAdapter(Context context, List<CategoryResponseModel.Datum> list, int[] images) {
        this.context = context;
        this.list = list;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_selection_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CategoryResponseModel.Datum item = list.get(position);
        holder.textview_category_name.setText(item.getName());
        // With five images and seven categories, rows 5 and 6 get no icon; clearing it stops a
        // recycled row from keeping an earlier row's icon.
        if (position < images.length) {
            holder.imageView_category.setImageResource(images[position]);
        } else {
            holder.imageView_category.setImageDrawable(null);
        }
        // Detaching the old listener first keeps setChecked below from firing it, which would
        // report and store the previous item's id for this recycled row.
        holder.checkbox_category.setOnCheckedChangeListener(null);
        holder.checkbox_category.setChecked(checkedIds.contains(item.getId()));
        holder.checkbox_category.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A set, so ticking an id that is already held still leaves one copy.
                    checkedIds.add(item.getId());
                } else {
                    checkedIds.remove(item.getId());
                }
                MyInterFaceCategoryAdded.getCategory(isChecked ? "1" : "0", item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_category;
        TextView textview_category_name;
        CheckBox checkbox_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_category = itemView.findViewById(R.id.imageView_category_selection);
            textview_category_name = itemView.findViewById(R.id.textview_category_selection);
            checkbox_category = itemView.findViewById(R.id.checkbox_category_selection);
        }
    }
}
