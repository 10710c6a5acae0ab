/*
 * Binds each quotation's bid price into a logistics_quotation_row and gives the row button to a
 * LogisticsQuoteSender, filling the dialog with the current bid. A 200 reply runs a callback that
 * reads the static refreshLisitingApi. The hosting activity therefore has to assign that field
 * before a send succeeds, or the callback throws NullPointerException.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.LogisticsQuatationAdapterItem;

import java.util.ArrayList;

/**
 * Rows of the logistics user's quotations on one transport request (QuatationLogisticsActivity).
 * The row button asks for a new price and sends it as this user's quotation on the request; on
 * success the screen reloads through RefreshLisitingApi.
 */
public class LogisticsQuatationAdapter extends RecyclerView.Adapter<LogisticsQuatationAdapter.ViewHolder> {

    private Activity myActivity;
    /**
     * Set by QuatationLogisticsActivity.
     */
    public static RefreshLisitingApi refreshLisitingApi;
    private ArrayList<LogisticsQuatationAdapterItem> requestItems;
    private LogisticsQuoteSender quoteSender;

    public LogisticsQuatationAdapter(Activity myActivity, ArrayList<LogisticsQuatationAdapterItem> requestItems, String userId) {
        this.myActivity = myActivity;
        this.requestItems = requestItems;
        quoteSender = new LogisticsQuoteSender(myActivity, userId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_quotation_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LogisticsQuatationAdapterItem item = requestItems.get(position);
        // The text is the your_quotation string, a space and the bid: a bid of 500 shows
        // "<your_quotation> 500".
        holder.textview_logistics_quotation.setText(myActivity.getResources().getString(R.string.your_quotation) + " " + item.getBid_price());
        holder.button_logistics_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Runnable reads refreshLisitingApi when it runs, not when the row is bound.
                // It therefore calls whichever listener is set at the moment the server answers
                // 200.
                quoteSender.askPrice(R.string.update_quotation, item.getBid_price(), item.getLogisticsId(), new Runnable() {
                    @Override
                    public void run() {
                        refreshLisitingApi.getLogisticsListingRefresh();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Implemented by QuatationLogisticsActivity: reloads the request and its quotations.
     */
    public interface RefreshLisitingApi {
        void getLogisticsListingRefresh();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_logistics_quotation;
        View button_logistics_quote;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_logistics_quotation = itemView.findViewById(R.id.textview_logistics_quotation);
            button_logistics_quote = itemView.findViewById(R.id.button_logistics_quote);
        }
    }
}
