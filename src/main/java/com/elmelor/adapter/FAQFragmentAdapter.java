/*
 * Binds each FAQItem's question and answer to a row_faq view, one row per item in the list.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.FAQItem;

import java.util.ArrayList;

/**
 * FAQ rows: a question with its answer below it.
 */
public class FAQFragmentAdapter extends RecyclerView.Adapter<FAQFragmentAdapter.ViewHolder> {

    private ArrayList<FAQItem> list;

    /**
     * The context argument is not kept; the rows need only the list.
     */
    public FAQFragmentAdapter(Context context, ArrayList<FAQItem> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is read by position on every bind, so changes to it show only after the caller
        // notifies the adapter.
        holder.tvQuestion.setText(list.get(position).getQuestion());
        holder.tvAnswer.setText(list.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion, tvAnswer;

        public ViewHolder(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.tv_faq_question);
            tvAnswer = view.findViewById(R.id.tv_faq_answer);
        }
    }
}
