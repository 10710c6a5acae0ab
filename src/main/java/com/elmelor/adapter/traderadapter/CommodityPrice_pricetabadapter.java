/*
 * Binds each market of the list to a row and folds all of that market's price dates into one
 * multi-line text. A market with no dates gets an empty price text. The rows are inflated from
 * their parent's context.
 */
package com.elmelor.adapter.traderadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;

import java.util.ArrayList;

/**
 * Price rows of one commodity per market: location, address, price provider, and one line per
 * price date with its range ("NA" for a missing bound), e.g. "12-05-2020 : ₹1800 - ₹1900".
 */
public class CommodityPrice_pricetabadapter extends RecyclerView.Adapter<CommodityPrice_pricetabadapter.ViewHolder> {

    private ArrayList<MarketLocationItem> list;

    public CommodityPrice_pricetabadapter(Context context, ArrayList<MarketLocationItem> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_commodity_price_pricetab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarketLocationItem market = list.get(position);
        holder.tvLocation.setText(market.getLocation());
        holder.tvAddress.setText(market.getAddress());
        holder.tvProvider.setText(market.getProviderName());
        // The text is rebuilt on every bind, so a recycled row never carries lines from another
        // market.
        StringBuilder prices = new StringBuilder();
        for (MarketDateItem price : market.getArrayListDateItem()) {
            // A newline goes only between entries, so there is none before the first line or after
            // the last. For example, two dates give exactly two lines.
            if (prices.length() > 0) {
                prices.append("\n");
            }
            // Only an empty string gives "NA". Each bound must not be null, since isEmpty is
            // called on it. Example: from "1800" and to "" give "12-05-2020 : ₹1800 - NA".
            prices.append(price.getDate()).append(" : ")
                    .append(price.getAmountfrom().isEmpty() ? "NA" : "₹" + price.getAmountfrom())
                    .append(" - ")
                    .append(price.getAmountTo().isEmpty() ? "NA" : "₹" + price.getAmountTo());
        }
        holder.tvPrices.setText(prices.toString());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation, tvAddress, tvProvider, tvPrices;

        public ViewHolder(View view) {
            super(view);
            tvLocation = view.findViewById(R.id.tv_market_location);
            tvAddress = view.findViewById(R.id.tv_market_address);
            tvProvider = view.findViewById(R.id.tv_market_provider);
            tvPrices = view.findViewById(R.id.tv_market_prices);
        }
    }
}
