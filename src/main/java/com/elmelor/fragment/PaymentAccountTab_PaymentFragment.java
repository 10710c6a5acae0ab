/*
 * Shows a fixed, locally built list of four recharge plans in a pull-to-refresh list, with no
 * network access. onCreateView binds the views and registers this instance in a static field and
 * as PaymentFragment's account-tab update target. onDestroyView clears both references only if
 * they still point at this instance. onResume, the refresh gesture and updateData all rebuild the
 * list through setListValues.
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
import com.elmelor.adapter.PaymentAccounttabAdapter;
import com.elmelor.model.PaymentAcccount_RechargePlansItem;

import java.util.ArrayList;

public class PaymentAccountTab_PaymentFragment extends Fragment implements PaymentFragment.UpdateableFragmentPaymentTab{
    private RecyclerView paymentaccounttab_lisiting_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private ArrayList<PaymentAcccount_RechargePlansItem> requestsItemArrayList;
    private PaymentAccounttabAdapter paymentAccounttabAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Set in onCreateView and reset to null in onDestroyView when it still refers to this
     * instance.
     */
    public static PaymentAccountTab_PaymentFragment paymentAccountTab_paymentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_account_tab__payment, container, false);
        findviewById(view);
        paymentAccountTab_paymentFragment=this;
        // Lets PaymentFragment call updateData on this tab.
        PaymentFragment.updateableFragmentPaymentAccountTab=paymentAccountTab_paymentFragment;

        return view;
    }

    /**
     * Rebuilds the list, adapter and layout manager from scratch on each call, so repeated
     * refreshes never pile up duplicate rows. The recycler is disabled while this runs, and the
     * spinner started by a refresh gesture is stopped at the end.
     */
    private void setListValues()
    {
        paymentaccounttab_lisiting_fragment_recycler_view.setEnabled(false);
        requestsItemArrayList=new ArrayList<>();

        requestsItemArrayList.add(new PaymentAcccount_RechargePlansItem("1","200","Regular Plan"));
        requestsItemArrayList.add(new PaymentAcccount_RechargePlansItem("1","400","Premium Plan"));
        requestsItemArrayList.add(new PaymentAcccount_RechargePlansItem("1","800","Platinum Plan"));
        requestsItemArrayList.add(new PaymentAcccount_RechargePlansItem("1","400","Regular Plan"));

        paymentAccounttabAdapter = new PaymentAccounttabAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        paymentaccounttab_lisiting_fragment_recycler_view.setLayoutManager(llm);
        paymentaccounttab_lisiting_fragment_recycler_view.setAdapter(paymentAccounttabAdapter);
        paymentaccounttab_lisiting_fragment_recycler_view.setEnabled(true);
        swipe_refresh_layout.setRefreshing(false);
    }

    private void findviewById(View view) {
        paymentaccounttab_lisiting_fragment_recycler_view= (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is attached while binding, so pulling down simply rebuilds the same
        // fixed list.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setListValues();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The identity checks stop an older instance's teardown from clearing references that a
        // newer instance has already registered.
        if (paymentAccountTab_paymentFragment == this) {
            paymentAccountTab_paymentFragment = null;
        }
        if (PaymentFragment.updateableFragmentPaymentAccountTab == this) {
            PaymentFragment.updateableFragmentPaymentAccountTab = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the list each time the fragment resumes; onCreateView does not fill it itself.
        setListValues();
    }

    @Override
    public void updateData() {
        setListValues();
    }
}
