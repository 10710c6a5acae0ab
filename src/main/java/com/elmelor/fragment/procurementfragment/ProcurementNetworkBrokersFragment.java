/*
 * Shows the signed-in user's broker connections in a list the user can search and pull to refresh,
 * and opens a profile screen when a row is tapped. onCreateView binds the views, reads the user id
 * and role from default shared preferences, and registers this fragment in a static field of
 * ProcurementMyNetworkFragment so that fragment can ask it to reload. It then calls myConnections
 * if the network is available. myConnections posts the user id, a fixed user type and the role,
 * then builds requestsItemArrayList from the response and rebinds the adapter. The search watcher
 * filters requestsItemArrayList, and the click handler indexes shownItemArrayList, so
 * shownItemArrayList must always be the list the adapter currently holds.
 * relativelayout_buytablist_fragment is shown when there is data and swipe_refresh_layout1 is
 * shown when there is none; pulling either one reloads.
 */
package com.elmelor.fragment.procurementfragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.procurementactivity.ProcurementNetworkUserProfileActivity;
import com.elmelor.adapter.procurementadapter.DirectoryProcurementAdapter;
import com.elmelor.model.DirectoryItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface lets ProcurementMyNetworkFragment call updateProcurementBrokerNetworkTab through
 * its static field without holding this class's type.
 */
public class ProcurementNetworkBrokersFragment extends Fragment implements ProcurementMyNetworkFragment.UpdateProcurementBrokerNetworkTab {

    private InternetConnection internetConnection=new InternetConnection();
    RecyclerView directoryfragment_recycler_view;
    private DirectoryProcurementAdapter directoryActivityAdapter;
    /**
     * Full list from the last parsed response, which the search filters. It is null until a
     * response is parsed, and it is set to an empty list when the status is 400 or 422 or the data
     * array is empty.
     */
    private ArrayList<DirectoryItem> requestsItemArrayList;
    /**
     * The list the current adapter was built from. Tap positions are looked up here, so it is
     * reassigned every time a new adapter is set.
     */
    private ArrayList<DirectoryItem> shownItemArrayList;
    SwipeRefreshLayout swipe_refresh_layout,swipe_refresh_layout1;
    private SharedPreferences sharedPreferencesRemember;
    private String userid;
    private String role;
    private EditText fragment_procurement_network_tabs_editTextRoboto_search;
    ProcurementNetworkBrokersFragment procurementNetworkBrokersFragment;
    RelativeLayout relativelayout_buytablist_fragment;
    TextView activity_add_members_to_plan_textview_no_data;
    /**
     * Despite its name this is a void method, not a constructor, so it runs only when called.
     * onCreateView makes the same setHasOptionsMenu call.
     */
    private void ProcurementNetworkBrokersFragment() {
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_procurement_network_tabs, container,false);
        findviewById(view);
        setHasOptionsMenu(true);
        procurementNetworkBrokersFragment=this;
        // This instance is put into a static field so ProcurementMyNetworkFragment can ask it to
        // reload. Each onCreateView overwrites the field, so only the last created view gets the
        // call, and only while that view exists.
        ProcurementMyNetworkFragment.updateProcurementBrokerNetworkTab=procurementNetworkBrokersFragment;
        // Missing keys read as empty strings, which are then posted to the server as they are.
        sharedPreferencesRemember= PreferenceManager.getDefaultSharedPreferences(getActivity());
        userid=sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        role=sharedPreferencesRemember.getString(Constant.sharedPreferencesrole,"");

        // With no network the toast is the only feedback and no list is loaded until a refresh
        // succeeds.
        if (internetConnection.isNetworkAvailable(getActivity()))//method to check is network available
        {
            myConnections();

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Pulling the list refreshes the data. The request's listeners stop the spinner, so it
        // stays on until a response or an error arrives.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity()))//method to check is network available
                {

                    myConnections();

                } else {
                    // No request is sent here, so the spinner must be stopped directly or it would
                    // spin forever.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }


        });
        // The empty-state layout has its own refresh listener, so a user looking at "no data" can
        // pull to retry.
        swipe_refresh_layout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity()))//method to check is network available
                {

                    myConnections();

                } else {
                    swipe_refresh_layout1.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }


        });
        /****************Navigate to user profile screen*******************/
        directoryfragment_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), directoryfragment_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent= new Intent(getActivity(), ProcurementNetworkUserProfileActivity.class);
                // position indexes shownItemArrayList, which matches the adapter's list because
                // both are replaced together. The extra's key comes from a string resource, and
                // its value is the tapped item's id.
                intent.putExtra(getActivity().getResources().getString(R.string.user_view), shownItemArrayList.get(position).getId());
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        /***edit text seach**/
        fragment_procurement_network_tabs_editTextRoboto_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                // An empty query restores the full list. A null list means nothing has been parsed
                // yet, so only a toast is shown. An empty list switches to the empty-state view.
                if (charSequence.length() == 0) {
                    if (requestsItemArrayList==null){
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_records_found),Toast.LENGTH_SHORT).show();
                    }else if (requestsItemArrayList.size() > 0){
                        // The full list is shared, not copied, so shownItemArrayList and
                        // requestsItemArrayList point to the same object here.
                        shownItemArrayList=requestsItemArrayList;
                        directoryActivityAdapter=new DirectoryProcurementAdapter(getActivity(),getActivity(),requestsItemArrayList,"0");
                        // A new layout manager is created on each rebind, which scrolls the list
                        // back to the top.
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(llm);
                        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout1.setRefreshing(false);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                        swipe_refresh_layout1.setVisibility(View.GONE);
                    }else {
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        swipe_refresh_layout1.setRefreshing(false);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }
                } else {
                    // The static filter runs over the full list rather than the currently shown
                    // one, so deleting characters widens the results again. If nothing matches,
                    // the empty-state view is shown instead of the list.
                    ArrayList<DirectoryItem> filteredList=DirectoryProcurementAdapter.filter(charSequence.toString(),requestsItemArrayList);
                    if (filteredList.size() > 0) {
                        shownItemArrayList=filteredList;
                        directoryActivityAdapter=new DirectoryProcurementAdapter(getActivity(),getActivity(),filteredList,"0");
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(llm);
                        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout1.setRefreshing(false);
                        swipe_refresh_layout1.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    }else {
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        swipe_refresh_layout1.setRefreshing(false);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        return view;

    }
    /**********method to call myNetworkWebservice*************/
    private void myConnections() {
        // This spinner is shown for every call, including the initial load and the calls from
        // ProcurementMyNetworkFragment, not just for pulls.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<String, String>();
        // Parameter names come from string resources, and the values form the JSON body built in
        // the next statement.
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), userid);
        jsonParams.put(getActivity().getResources().getString(R.string.user_type), "2");
        jsonParams.put(getActivity().getResources().getString(R.string.user_role), role);
         /*****************volley JsonObjectRequest with post*****************/
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,getActivity().getResources().getString(R.string.url_main)+getActivity().getResources().getString(R.string.myConnections), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each response builds a fresh list, so the list the adapter currently holds is
                // not changed while it is being replaced.
                ArrayList<DirectoryItem> itemArrayList = new ArrayList<>();
                itemArrayList.clear();
                try {
                    // Status is read as a string and compared without regard to case. 400 is
                    // treated as "no connections" and shows the empty state.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)){
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout1.setRefreshing(false);
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout1.setRefreshing(false);
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        getActivity().finish();
                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                        // Every element must have mobile, location, company and id keys. One
                        // missing key throws, which jumps to the catch block, so neither list is
                        // replaced and earlier data stays on screen.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String mobile=jsonObject.getString(Constant.mobile);
                                String location=jsonObject.getString(Constant.location);
                                String companyName=jsonObject.getString(Constant.company);
                                String idbloker=jsonObject.getString(Constant.id);
                                // Only the type tag, company, location, mobile and id (the 15th
                                // argument) are filled. Every other field is an empty string or 0.
                                itemArrayList.add(new DirectoryItem("broker","",companyName,location,mobile,"",
                                        "","","","",
                                        "","","","",idbloker,"",0,"",""));
                            }
                            // shownItemArrayList is set before the adapter is attached, so a tap
                            // always finds the row it touched.
                            shownItemArrayList=itemArrayList;
                            directoryActivityAdapter=new DirectoryProcurementAdapter(getActivity(),getActivity(),itemArrayList,"0");
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            directoryfragment_recycler_view.setLayoutManager(llm);
                            directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                            directoryfragment_recycler_view.setEnabled(true);
                            swipe_refresh_layout.setRefreshing(false);
                            swipe_refresh_layout1.setVisibility(View.GONE);
                        }
                        else {
                            swipe_refresh_layout1.setVisibility(View.VISIBLE);
                            swipe_refresh_layout1.setRefreshing(false);
                            swipe_refresh_layout.setRefreshing(false);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);
                        }
                    }
                    // Reached for every status unless parsing threw. For example, after a 400 this
                    // holds an empty list, so clearing the search box then takes the empty-state
                    // branch instead of showing the toast.
                    requestsItemArrayList = itemArrayList;
                }
                // try and catch block for exception handling
                catch (JSONException e) {

                    // A parse failure only stops the spinners and shows no message to the user.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    if (swipe_refresh_layout1.isRefreshing()) {
                        swipe_refresh_layout1.setRefreshing(false);
                    }
                }
            }
            // Error handling method
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both spinners are stopped whatever the error type, so the pull gesture can be
                // used again.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.setRefreshing(false);
                }
                if (swipe_refresh_layout1.isRefreshing()) {
                    swipe_refresh_layout1.setRefreshing(false);
                }
                // A toast appears only when no response was received and the error is a connection
                // error or a timeout, and both cases show the timeout text. Errors that carry a
                // server response are silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Content-Type","application/json; charset=utf-8");
                return headers;
            }
        };
        // The timeout is Constant.SocketTimeout with one retry. A backoff multiplier of 1.0 means
        // the retry waits for the same timeout again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1, 1.0f));
        // The request is queued through the shared AppController with the tag "myConnections".
        AppController.getInstance().addToRequestQueue(jsonObjReq,"myConnections");
    }


    /***********Method to link layout used in fragment**********/
    private void findviewById(View view){
        // These ids belong to fragment_procurement_network_tabs. The method must run before any
        // listener is attached in onCreateView, or those calls would hit null fields.
        directoryfragment_recycler_view=(RecyclerView)view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        swipe_refresh_layout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout1=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout1);
        relativelayout_buytablist_fragment=(RelativeLayout)view.findViewById(R.id.relativelayout_buytablist_fragment);
        activity_add_members_to_plan_textview_no_data=(TextView)view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
         fragment_procurement_network_tabs_editTextRoboto_search=(EditText)view.findViewById(R.id.fragment_procurement_network_tabs_editTextRoboto_search);
    }
    /**
     * Renders a badge layout into a bitmap drawable. A count of 0 hides the counter panel, 1 to 10
     * shows the number, and anything larger is capped, so 7 shows "7" and 12 shows "10+".
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so it has no layout parameters and must be measured and laid
        // out by hand below.
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            if (count<=10) {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText("" + count);
            }else {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText("10+");
            }
        }

        // UNSPECIFIED specs let the view take its natural size, and layout at the origin gives the
        // drawing cache those exact bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied before the cache is disabled, because disabling can release
        // the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The options menu is rebuilt each time this fragment comes back to the foreground.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void updateProcurementBrokerNetworkTab() {
        if (internetConnection.isNetworkAvailable(getActivity()))//method to check is network available
        {
            myConnections();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still points to this instance. A newer instance
        // that registered later keeps its hook, and this destroyed view is never asked to reload.
        if (ProcurementMyNetworkFragment.updateProcurementBrokerNetworkTab == this) {
            ProcurementMyNetworkFragment.updateProcurementBrokerNetworkTab = null;
        }
        super.onDestroyView();
    }
}
