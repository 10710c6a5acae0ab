/*
 * Lists the bills generated for the logged-in user, fetched with a POST request and shown in a
 * vertical RecyclerView; tapping a row opens GenerateBillDetailsActivity with that bill's id.
 * onAttach keeps the host activity, and onCreateView binds the views, reads the user id from the
 * default SharedPreferences and attaches an empty adapter and the listeners. onResume and
 * pull-to-refresh call listOfGeneratedBills when a network is available. The response handler uses
 * the status field to show an empty state, return to login, or replace the list and adapter. The
 * options menu shows a bell whose badge is drawn into a bitmap from a notification count.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elmelor.R;
import com.elmelor.activity.GenerateBillDetailsActivity;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.Generate_bill_RecyclerView_Adapter;
import com.elmelor.model.trader.GenerateBills;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

public class GenerateBillFragment extends Fragment {
    private boolean loading = true;
    private RelativeLayout relative_layout_no_record_found;
    private Paginate paginate;
    private int totalRecords;
    private String userId;
    public int currentPageCount = 0;

    /**
     * Set in onAttach and used as the context for toasts, adapters, intents and preferences; it is
     * set before onCreateView runs.
     */
    private Activity activity;
    private RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Replaced, not cleared, on each successful response. The click handler reads this field when
     * a tap happens, so it always indexes the list that is currently shown.
     */
    private ArrayList<GenerateBills> requestsItemArrayList = new ArrayList<>();

    private Generate_bill_RecyclerView_Adapter generate_bill_recyclerView_adapter;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh_layout;
    public SharedPreferences sharedPreferencesRemember;
    private MenuItem menuItem, callbutton, action_call, bellbutton, searchbutton;
    String notify_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recyclerview_layout_light_orange, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.generate_bill);
        findViewByIds(view);
        setHasOptionsMenu(true);

        //onClickEvents
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The position comes from the RecyclerView and indexes
                        // requestsItemArrayList. This matches the displayed row because the field
                        // and the adapter are replaced together on success.
                        Intent bill_intent = new Intent(activity, GenerateBillDetailsActivity.class);
                        bill_intent.putExtra(Constant.billId, requestsItemArrayList.get(position).getId());
                        startActivity(bill_intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        // Attaches an adapter over the empty list at once, so the RecyclerView has an adapter
        // before the first response arrives.
        generate_bill_recyclerView_adapter = new Generate_bill_RecyclerView_Adapter(activity, requestsItemArrayList);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        // The divider is added only here. The response handler replaces only the adapter and
        // layout manager, so repeated loads do not stack dividers.
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(generate_bill_recyclerView_adapter);

        //pull to refresh
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The host must be a ParentActivity. When offline, the spinner that the pull
                // gesture turned on is switched off here, because no request will clear it.
                if (((ParentActivity) getActivity()).internetConnection.isNetworkAvailable(activity)) {
                    listOfGeneratedBills();

                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    private void findViewByIds(View view) {

        // The user id is read once, when the view is created. If no id is stored, the empty-string
        // default is sent as-is in each request.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = (RelativeLayout) view.findViewById(R.id.relative_layout_no_record_found);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden each time the screen resumes.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (((ParentActivity) getActivity()).internetConnection.isNetworkAvailable(activity)) {
            listOfGeneratedBills();

        } else {
            Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void listOfGeneratedBills() {
        // Shows the spinner at the start; the status branches, the JSONException catch and the
        // error listener each switch it off again.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> sendData = new HashMap<>();
        // The body is a one-entry JSON object whose key comes from the user_id string resource and
        // whose value is the stored user id.
        sendData.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getGenerateBillList), new JSONObject(sendData), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status is compared as a string, ignoring case. If the status or message key
                    // is missing, getString throws JSONException, which the catch below handles by
                    // stopping the spinner.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // The host is finished before LoginActivity starts, so pressing back from
                        // login does not return to this list. The server's message is shown as a
                        // toast first.
                        activity.finish();
                        Intent logutintent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(logutintent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // A new list is assigned; the old adapter keeps its old list until the new
                        // adapter is attached below.
                        requestsItemArrayList = null;
                        requestsItemArrayList = new ArrayList<>();
                        swipe_refresh_layout.setVisibility(View.VISIBLE);

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<GenerateBills>>() {
                        }.getType();
                        // The data field is read as a string and parsed as a JSONArray. Gson then
                        // maps it to GenerateBills objects, so a non-array data value ends in the
                        // JSONException catch.
                        JSONArray jsonArray = new JSONArray(response.getString(Constant.data));
                        requestsItemArrayList = gson.fromJson(jsonArray.toString(), listType);

                        // For example, data of [] gives a size of 0 and shows the no-record view
                        // instead of the list.
                        if (requestsItemArrayList.size() > 0) {
                            relative_layout_no_record_found.setVisibility(View.GONE);
                            fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);

                            // A new adapter and layout manager are created on each successful
                            // load, rather than notifying the existing adapter.
                            generate_bill_recyclerView_adapter = new Generate_bill_RecyclerView_Adapter(activity, requestsItemArrayList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);

                            fragment_recent_jobs_recycler_view.setAdapter(generate_bill_recyclerView_adapter);

                        } else {
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        }
                        swipe_refresh_layout.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                // Only errors without an HTTP response get a message. The exact classes
                // NoConnectionError and TimeoutError both show the timeout_error text, and any
                // other error only stops the spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Declares the body as UTF-8 JSON to match the JSONObject payload.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json" + "; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Uses the app-wide timeout from Constant.SocketTimeout with Volley's default retry count
        // and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // The request goes into the shared app queue under the tag "listOfGeneratedBills".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "listOfGeneratedBills");
    }

    /**
     * Renders the badge layout off-screen into a bitmap for use as a menu icon. A count of 0 hides
     * the counter panel, a count of 1 to 10 shows the number (7 shows "7"), and a count above 10
     * shows "10+" (12 shows "10+").
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("10+");
        }
        // UNSPECIFIED specs let the inflated view take its natural size, because it has no parent
        // to size it. layout then places it at that measured size so the drawing cache has real
        // bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied before caching is turned off, so the returned drawable does
        // not depend on the cache that is released next.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the host first, so only this fragment's home menu is shown and no
        // items are duplicated.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        action_call = menu.findItem(R.id.action_call);

        searchbutton.setVisible(false);
        menuItem.setVisible(true);
        action_call.setVisible(false);
        // The count is read from the static Constant.count when the menu is built, so the badge
        // shows that value until the menu is created again.
        notify_count = String.valueOf(Constant.count);
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search branch starts SearchActivity without returning, so it falls through to the
        // super call; the bell branch opens Notification_Recycler and consumes the event.
        if (id == R.id.action_home_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
        if (id == R.id.testAction) {
            startActivity(new Intent(getActivity(), Notification_Recycler.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
