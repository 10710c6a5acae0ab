/*
 * Keeps its own copy of the first page of futures reports and grows it with addAll as more pages
 * arrive. Each report is bound into row_future_report. The stored Context is used for two things:
 * it resolves the change colour, and it starts the detail screen from a tap. The report object
 * itself goes into the Intent, not just an id, so the detail screen gets the whole row.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.FutureReportModel.FutureReportList;
import com.elmelor.workingcode.activity.FutureReportDetailActivity;

import java.util.ArrayList;

/**
 * Futures report rows: commodity and expiry month, rate, and change (red when falling, green
 * otherwise). Tapping a row opens FutureReportDetailActivity with the report as Serializable
 * "list".
 */
public class FutureReportAdapter extends RecyclerView.Adapter<FutureReportAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FutureReportList> list;

    /**
     * The rows are copied, so addAll never appends to the caller's page list.
     */
    public FutureReportAdapter(Context context, ArrayList<FutureReportList> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
    }

    /**
     * Appends a further page of reports.
     */
    public void addAll(ArrayList<FutureReportList> reports) {
        // The old size is taken before appending, so the notified range starts right after the
        // existing rows. For example, with 20 rows and a page of 10, positions 20 to 29 are
        // reported. An empty page reports a count of 0.
        int start = list.size();
        list.addAll(reports);
        notifyItemRangeInserted(start, reports.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_future_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FutureReportList report = list.get(position);
        holder.tvName.setText(report.getCommodityName() + " " + report.getExpiryMonth());
        holder.tvRate.setText(report.getRate());
        holder.tvChange.setText(report.getChange() + " | " + report.getChangePer());
        // The sign is read from a leading "-" on either string. For example, change "-12" with
        // "0.4%" still shows red, while "0" with "0%" shows green. The colour is set in both
        // branches, so a recycled row never keeps the previous row's colour.
        if (report.getChange().startsWith("-") || report.getChangePer().startsWith("-")) {
            holder.tvChange.setTextColor(context.getResources().getColor(R.color.red_d90707));
        } else {
            holder.tvChange.setTextColor(context.getResources().getColor(R.color.green_519905));
        }
        // The listener is rebuilt on every bind so that a recycled holder opens the report it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FutureReportDetailActivity.class);
                // The report is passed as a whole object extra rather than by id.
                intent.putExtra("list", report);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvRate, tvChange;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_future_report_name);
            tvRate = view.findViewById(R.id.tv_future_report_rate);
            tvChange = view.findViewById(R.id.tv_future_report_change);
        }
    }
}
