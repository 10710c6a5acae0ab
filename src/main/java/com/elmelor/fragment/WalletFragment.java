/*
 * Shows a wallet screen with a fixed list of three entries and a notification bell whose badge
 * shows a shared count. On each resume it rebuilds the options menu, registers a receiver for
 * "unique_name" broadcasts and reloads the list. onPause unregisters that receiver, so the two
 * calls must stay paired. The receiver stores the parsed count in Constant.count and redraws the
 * bell through buildCounterDrawable, which renders a small layout off screen into a bitmap.
 * Pulling down to refresh rebuilds the same list.
 */
package com.elmelor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.WalletFragmentAdapter;
import com.elmelor.model.WalletFragmentItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

public class WalletFragment extends Fragment {
    private RecyclerView walletFragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh_layout;
    private WalletFragmentAdapter walletFragmentAdapter;
    private ArrayList<WalletFragmentItem> requestsItemArrayList;
    private MenuItem bellbutton;
    private MenuItem searchbutton;
    private MenuItem callbutton;
    String notify_count;
    /**
     * This holds the bell item from the latest menu. It stays null until onCreateOptionsMenu runs,
     * which is why the receiver checks it before redrawing.
     */
    MenuItem menuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.wallet);

        findviewById(view);
        // This is required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    private void setListValues() {
        // The list is disabled while its contents are rebuilt and enabled again once the new
        // adapter is attached.
        walletFragment_recycler_view.setEnabled(false);
        // Each call makes a new list and adapter, so a refresh replaces the three rows rather than
        // adding three more.
        requestsItemArrayList = new ArrayList<>();
        requestsItemArrayList.add(new WalletFragmentItem("20 points", "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?"));
        requestsItemArrayList.add(new WalletFragmentItem("20 points", "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?"));
        requestsItemArrayList.add(new WalletFragmentItem("20 points", "Eligendi non quis exercitationem culpa nesciunt nihil aut nostrum explicabo reprehenderit optio amet ab temporibus asperiores quasi cupiditate. Voluptatum ducimus voluptates voluptas?"));
        walletFragmentAdapter = new WalletFragmentAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        walletFragment_recycler_view.setLayoutManager(mLayoutManager);
        walletFragment_recycler_view.setAdapter(walletFragmentAdapter);
        walletFragment_recycler_view.setEnabled(true);
        // This ends the pull-to-refresh spinner after a swipe has triggered this method.
        swipe_refresh_layout.setRefreshing(false);
    }

    private void findviewById(View view) {
        walletFragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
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
    public void onResume() {
        super.onResume();
        // This forces the menu to be rebuilt, so onCreateOptionsMenu redraws the bell from the
        // count that is current at resume.
        getActivity().invalidateOptionsMenu();
        // RECEIVER_NOT_EXPORTED exists from API 33 onward. With it, broadcasts from other apps are
        // not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        }

        setListValues();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                // The sender must put a decimal integer string in "message". A missing or
                // non-numeric extra is ignored. The count is kept
                // statically so later menus show it.
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                // Broadcasts that arrive before the menu exists only update the stored count, and
                // the next menu build draws it.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflate) {
        menu.clear();
        inflate.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        searchbutton.setVisible(false);
        notify_count = String.valueOf(Constant.count);
        // The icon is drawn from the shared count, so a menu built after broadcasts shows the
        // latest value.
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, inflate);
    }

    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);
        // For example, 0 hides the badge panel, 7 shows "7", 10 shows "10" and 12 shows "10+".
        // Negative values fall into the second branch and are shown as numbers.
        if (count == 0) {
            view.findViewById(R.id.counterValuePanel).setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("10+");
        }
        // The view is measured with UNSPECIFIED specs so it takes its natural size, then laid out
        // at that size. It is never attached to a window, so this step must happen before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The drawing cache renders the laid-out view, and the bitmap is created from it before
        // caching is switched off again.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Search does not return true, so control goes on to the bell check and then to the
        // superclass call.
        if (id == R.id.action_home_search) {
            Intent intent1 = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent1);
        }
        if (item.getItemId() == R.id.testAction) {
            Intent intent1 = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(intent1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. The platform throws if the receiver is not
        // currently registered, so both calls must stay in matching lifecycle methods.
        getActivity().unregisterReceiver(mMessageReceiver);
    }
}
