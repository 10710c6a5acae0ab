/*
 * Shows a fixed list of five sample payment rows in a vertical RecyclerView under a
 * pull-to-refresh layout. setListValues rebuilds the list, adapter and layout manager from
 * scratch. It is reached three ways: from onResume, from a swipe refresh, and from updateData,
 * which PaymentFragment calls when this page is selected. onCreateView registers the instance in
 * two static fields, and onDestroyView clears them.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.adapter.PaymentSummarytabAdapter;
import com.elmelor.model.PaymentSummarytabItem;

import java.util.ArrayList;

public class PaymentSummaryTab_PaymentFragment extends Fragment implements PaymentFragment.UpdateableFragmentPaymentTab{

    public static PaymentSummaryTab_PaymentFragment paymentSummaryTab_paymentFragment;
    private RecyclerView paymentsummarytab_lisiting_fragment_recycler_view;
    private PaymentSummarytabAdapter paymentSummarytabAdapter;
    private ArrayList<PaymentSummarytabItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_summary_tab__payment, container, false);
        // Views must be bound before registration, because updateData from the parent calls
        // setListValues, which uses them.
        findviewById(view);
        paymentSummaryTab_paymentFragment = this;
        PaymentFragment.updateableFragmentPaymentSummaryTab = paymentSummaryTab_paymentFragment;
        return view;
    }

    private void setListValues() {
        // Disabled while the list is replaced, and re-enabled once the new adapter is attached.
        paymentsummarytab_lisiting_fragment_recycler_view.setEnabled(false);
        requestsItemArrayList = new ArrayList<PaymentSummarytabItem>();
        // The date text holds a line break so day and month show on two lines, for example " 1 "
        // above "Jan".
        requestsItemArrayList.add(new PaymentSummarytabItem(1, " 1 \n" + "Jan", "To Trade", "30000Rs", "NEFT Bank Transfer AC 22XXIIJ" ));
        requestsItemArrayList.add(new PaymentSummarytabItem(1, " 31"+" \n"+"Jan","To Trade" ,"30000Rs","NEFT Bank Transfer AC 22XXIIJ"));
        requestsItemArrayList.add(new PaymentSummarytabItem(1, " 1 \n"+"Jan","To Recharge","300Rs","NEFT Bank Transfer AC 22XXIIJ" ));
        requestsItemArrayList.add(new PaymentSummarytabItem(1, " 1 \n"+"Jan","To Trade","30000Rs","NEFT Bank Transfer AC 22XXIIJ" ));
        requestsItemArrayList.add(new PaymentSummarytabItem(1, " 2 \n"+"Jan","To Trade","300Rs","NEFT Bank Transfer AC 22XXIIJ" ));
        // A new adapter and layout manager are made on each call, so repeated refreshes replace
        // the list rather than append to it.
        paymentSummarytabAdapter = new PaymentSummarytabAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        paymentsummarytab_lisiting_fragment_recycler_view.setLayoutManager(layoutManager);
        paymentsummarytab_lisiting_fragment_recycler_view.setAdapter(paymentSummarytabAdapter);
        paymentsummarytab_lisiting_fragment_recycler_view.setEnabled(true);
        // Stops the spinner started by a swipe. When reached from onResume or updateData, no
        // refresh is running and this has no visible effect.
        swipe_refresh_layout.setRefreshing(false);
    }

    private void findviewById(View view) {
        paymentsummarytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setListValues();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears a static reference only if it still points at this instance. This way an older
        // instance being destroyed does not unhook a newer one that already registered.
        if (paymentSummaryTab_paymentFragment == this) {
            paymentSummaryTab_paymentFragment = null;
        }
        if (PaymentFragment.updateableFragmentPaymentSummaryTab == this) {
            PaymentFragment.updateableFragmentPaymentSummaryTab = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setListValues();
    }

    @Override
    public void updateData() {
        setListValues();
    }

}
