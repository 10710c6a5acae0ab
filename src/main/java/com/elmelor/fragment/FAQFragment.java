/*
 * Shows a fixed list of four question-and-answer items in a vertical RecyclerView with
 * pull-to-refresh. onCreateView inflates the layout, sets the action bar title and binds the views
 * through findviewById. onResume and every pull gesture then call setListValues, which rebuilds
 * the list and a new adapter. The views must be bound before setListValues runs, which holds
 * because onCreateView always runs before onResume.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.adapter.FAQFragmentAdapter;
import com.elmelor.model.FAQItem;

import java.util.ArrayList;

public class FAQFragment extends Fragment {

    private RecyclerView faqfragment_recycler_view;
    private ArrayList<FAQItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    private FAQFragmentAdapter faqFragmentAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.faq);
        findviewById(view);

        return view;
    }

    private void setListValues() {
        // The list is disabled while the data and adapter are rebuilt, and it is enabled again
        // only after the new adapter is attached.
        faqfragment_recycler_view.setEnabled(false);
        // A fresh list is made on each call, so repeated refreshes always show exactly four
        // entries instead of adding more each time.
        requestsItemArrayList = new ArrayList<>();

        requestsItemArrayList.add(new FAQItem("Q 1. How to trade?",
                "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?</string"));

        requestsItemArrayList.add(new FAQItem("Q 1. How to trade?",
                "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?</string"));

        requestsItemArrayList.add(new FAQItem("Q 1. How to trade?",
                "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?</string"));

        requestsItemArrayList.add(new FAQItem("Q 1. How to trade?",
                "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?</string"));


        // A new adapter is built over the new list on every call, replacing any earlier adapter on
        // the RecyclerView.
        faqFragmentAdapter = new FAQFragmentAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        faqfragment_recycler_view.setLayoutManager(linearLayoutManager);

        faqfragment_recycler_view.setAdapter(faqFragmentAdapter);
        faqfragment_recycler_view.setEnabled(true);
        // This stops the spinner that a pull gesture started; the list is built synchronously, so
        // the spinner ends in the same call.
        swipe_refresh_layout.setRefreshing(false);

    }

    private void findviewById(View view) {

        faqfragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // A pull gesture rebuilds the same fixed list, so refreshing never changes the content
        // shown.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setListValues();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen also rebuilds the list and its
        // adapter.
        setListValues();

    }
}
