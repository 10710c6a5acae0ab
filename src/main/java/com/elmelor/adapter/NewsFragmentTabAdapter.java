/*
 * Binds NewsFragmentTabItem title, short description and creation date into news_tab_row views,
 * and each row tap starts HomeMarketNewsDetailsActivity. That screen receives only the item id
 * plus two literal flag extras, not the article text.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.NewsFragmentTabItem;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;

import java.util.ArrayList;

/**
 * General news rows of the trading homes' news tab: title, short description and date. A row opens
 * the news details the way the home screen's general news list does.
 */
public class NewsFragmentTabAdapter extends RecyclerView.Adapter<NewsFragmentTabAdapter.ViewHolder> {

    private Context context;
    private ArrayList<NewsFragmentTabItem> requestItems;

    public NewsFragmentTabAdapter(Context context, ArrayList<NewsFragmentTabItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_tab_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so that the click listener captures this row's entry.
        final NewsFragmentTabItem item = requestItems.get(position);
        holder.news_row_title.setText(item.getTitle());
        holder.news_row_description.setText(item.getShort_description());
        // The creation date is shown exactly as the item stores it, with no date formatting here.
        holder.news_row_date.setText(item.getCreated_at());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeMarketNewsDetailsActivity.class);
                // The extra keys are literal strings rather than Constant or resource keys. A
                // rename on the details screen's side has to be made here by hand as well.
                intent.putExtra("id", item.getId());
                intent.putExtra("generalNews", "1");
                intent.putExtra("redirect_flag", "generalNews");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView news_row_title, news_row_description, news_row_date;

        public ViewHolder(View itemView) {
            super(itemView);
            news_row_title = itemView.findViewById(R.id.news_row_title);
            news_row_description = itemView.findViewById(R.id.news_row_description);
            news_row_date = itemView.findViewById(R.id.news_row_date);
        }
    }
}
