/*
 * Shows month-and-year tiles for the history grid from a list the caller owns, kept by reference.
 * Whether tiles react to taps is decided once, at construction. When they do, each tap sends the
 * tile's current adapter position to the IClickListener. That listener must be set through
 * setmListener before the first tap can arrive.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.interfaces.IClickListener;
import com.elmelor.model.UserHistoryModel;

import java.util.List;

/**
 * Tiles of the premium history grid, one per month ("month year"). When built clickable, a tapped
 * tile's position goes to the listener set with setmListener.
 */
public class HistoryHomeAdapter extends RecyclerView.Adapter<HistoryHomeAdapter.ViewHolder> {

    private List<UserHistoryModel.HistoryHomeData> list;
    /**
     * Fixed for the adapter's life, so all holders either get a listener or none do. Because of
     * that, a recycled holder never keeps a listener the current mode would not set.
     */
    private boolean clickable;
    private IClickListener mListener;

    public HistoryHomeAdapter(Context context, List<UserHistoryModel.HistoryHomeData> list, boolean clickable) {
        this.list = list;
        this.clickable = clickable;
    }

    public void setmListener(IClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvMonthYear.setText(list.get(position).getMonthyear());
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct if rows move after binding. It is RecyclerView.NO_POSITION
                    // (-1) while the holder is being removed.
                    mListener.onItemClick(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthYear;

        public ViewHolder(View view) {
            super(view);
            tvMonthYear = view.findViewById(R.id.tv_history_month_year);
        }
    }
}
