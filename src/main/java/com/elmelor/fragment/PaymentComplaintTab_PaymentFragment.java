/*
 * Shows a fixed, locally built list of four complaint entries in a pull-to-refresh list, plus a
 * floating icon that opens a complaint dialog. onCreateView binds the views, registers this
 * instance in a static field and as PaymentFragment's complaint-tab update target, and wires the
 * icon. onResume, the refresh gesture and updateData all rebuild the list through setListValues.
 * onDestroy clears both references only when they still point at this instance.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.adapter.PaymentComplaintabAdapter;
import com.elmelor.model.PaymentComplainttabItem;

import java.util.ArrayList;

public class PaymentComplaintTab_PaymentFragment extends Fragment implements PaymentFragment.UpdateableFragmentPaymentTab{
    private RecyclerView paymentcomplainttab_lisiting_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private ArrayList<PaymentComplainttabItem> requestsItemArrayList;
    private PaymentComplaintabAdapter paymentComplaintabAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Set in onCreateView and reset to null in onDestroy when it still refers to this instance.
     */
    public static PaymentComplaintTab_PaymentFragment paymentComplaintTab_paymentFragment;
    /**
     * Floating icon bound in findviewById; tapping it opens the complaint dialog.
     */
    ImageView fab_paymentcomplaint_imageview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_complaint_tab__payment, container, false);
        findviewById(view);
        paymentComplaintTab_paymentFragment=this;
        // Lets PaymentFragment call updateData on this tab.
        PaymentFragment.updateableFragmentPaymentComplaintTab=paymentComplaintTab_paymentFragment;
        /**
         * Click Listener of Float Button
         */
        fab_paymentcomplaint_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder, layout and dialog are created on every tap. Being cancelable, the
                // dialog can also be dismissed by back or an outside touch, not just by the cross
                // icon.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.paymentcomplaint_plusfab_complaintissue, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();

                // The cross icon is looked up in the dialog's own layout, not in the fragment's
                // view.
                ImageView dilaogue_box_fragment_logistics_imageviewcross = (ImageView) dialogView.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);

                // The listener captures the final alertDialog, so the tap closes the same dialog
                // it belongs to.
                dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        return view;
    }
    /**
     * Rebuilds the list, adapter and layout manager on every call, so refreshing replaces the four
     * entries instead of appending to them. The recycler is disabled during the rebuild, and the
     * spinner is stopped at the end.
     */
    private void setListValues()
    {
       paymentcomplainttab_lisiting_fragment_recycler_view.setEnabled(false);
        requestsItemArrayList=new ArrayList<>();

        requestsItemArrayList.add(new PaymentComplainttabItem(1,"23 Jan 2017","Payment issues","Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate.",true));
        requestsItemArrayList.add(new PaymentComplainttabItem(1,"23 Jan 2017","Payment issues","Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate.",false));
        requestsItemArrayList.add(new PaymentComplainttabItem(1,"12 Jan 2017","Recharge issues","Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate.",true));
        requestsItemArrayList.add(new PaymentComplainttabItem(1  ,"23 Jan 2017","Payment issues","Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate.",true));

        // The adapter receives the new list, and the layout manager is recreated along with it.
        paymentComplaintabAdapter = new PaymentComplaintabAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        paymentcomplainttab_lisiting_fragment_recycler_view.setLayoutManager(llm);
        paymentcomplainttab_lisiting_fragment_recycler_view.setAdapter(paymentComplaintabAdapter);
        paymentcomplainttab_lisiting_fragment_recycler_view.setEnabled(true);
        swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * Binds the views and attaches the refresh listener; it must run before onCreateView wires the
     * floating icon.
     */
    private void findviewById(View view) {
        paymentcomplainttab_lisiting_fragment_recycler_view= (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        fab_paymentcomplaint_imageview = (ImageView) view.findViewById(R.id.fab_paymentcomplaint_imageview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Pulling down only rebuilds the same fixed list, so the spinner stops as soon as
        // setListValues finishes.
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
        // The list is first filled here, not in onCreateView, and it is refilled on every resume.
        setListValues();
    }

    @Override
    public void onDestroy() {
        // The identity checks stop an older instance's teardown from clearing references that a
        // newer instance has already registered.
        if (paymentComplaintTab_paymentFragment == this) {
            paymentComplaintTab_paymentFragment = null;
        }
        if (PaymentFragment.updateableFragmentPaymentComplaintTab == this) {
            PaymentFragment.updateableFragmentPaymentComplaintTab = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateData() {
        // Called through PaymentFragment's update hook and does the same rebuild as a manual
        // refresh.
        setListValues();
    }
}
