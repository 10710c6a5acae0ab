/*
 * Fetches the signed-in user's news list from the server and shows it in a RecyclerView, switching
 * to a no-records layout when the server reports none. The user id comes from default shared
 * preferences and is sent in a JSON POST through the app's Volley request queue. A fetch starts in
 * three ways: on view creation, on pull-to-refresh (wired in onResume), and through updateData.
 * updateData is reachable because onCreateView stores this instance in the static
 * NewsFragment.updateableFragmentNewsTab field. The views must be bound before any fetch, because
 * the response callbacks write to them directly.
 */
package com.elmelor.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.NewsFragmentTabAdapter;
import com.elmelor.model.NewsFragmentTabItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragmentTab_NewsFragment extends Fragment implements NewsFragment.UpdateableFragmentPriceNewsTab {
    private RecyclerView newsFragmenttab_newsfragment_recycler_view;
    private NewsFragmentTabAdapter newsFragmentTabAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * One list object is reused across fetches; it is cleared and refilled on each successful
     * response, and each new adapter is given this same list.
     */
    private ArrayList<NewsFragmentTabItem> requestsItemArrayList = new ArrayList<>();
    private InternetConnection internetConnection = new InternetConnection();
    private ProgressDialog progressDialog;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferencesRemember;
    private SwipeRefreshLayout swipe_refresh_layout;
    RelativeLayout relativelayout_news;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    String userid;
    /**
     * Holds the most recently created instance, overwritten in every onCreateView.
     */
    public static  NewsFragmentTab_NewsFragment newsFragmentTab_newsFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_news_fragment_tab__news,container,false);
         // Must run before getAllNews, since the request callbacks use the swipe layout and the
         // two container layouts bound here.
         findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userid=sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        newsFragmentTab_newsFragment=this;
        NewsFragment.updateableFragmentNewsTab=newsFragmentTab_newsFragment;
         // Without a network only a toast is shown, so the layouts keep whatever visibility the
         // inflated XML gives them.
         if (internetConnection.isNetworkAvailable(getActivity())) {
             getAllNews();
         }else{
             Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
         }

         return view;
    }

    private void getAllNews() {
        newsFragmenttab_newsfragment_recycler_view.setEnabled(false);
        Map<String,String> map =new HashMap<>();
        map.put(getActivity().getResources().getString(R.string.user_id),userid);
        // The body is a one-entry JSON object whose key comes from a string resource, and the URL
        // is the base URL resource followed by the endpoint resource.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main)+getActivity().getResources().getString(R.string.getAllNews), new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment is detached; getActivity() is then
                // null and every later step would need it.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The server status is read as a string and compared case-insensitively; a 400
                    // means no news, so the empty-state layout replaces the list.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)){
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_news.setVisibility(View.GONE);

                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                        swipe_refresh_layout.setRefreshing(false);
                        getActivity().finish();
                        Toast.makeText(getActivity(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        Intent loginActivity=new Intent(getActivity(),LoginActivity.class);
                        startActivity(loginActivity);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                    relativelayout_news.setVisibility(View.VISIBLE);
                    // Clearing first keeps repeated refreshes from appending duplicates.
                    requestsItemArrayList.clear();
                    JSONArray jsonArray=response.getJSONArray(Constant.data);
                    // A new adapter and layout manager are attached only when the array has items.
                    if (jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString(Constant.id);
                            String title = jsonObject.getString(Constant.title);
                            String short_description = jsonObject.getString(Constant.short_description);
                            String created_at = jsonObject.getString(Constant.created_at);
                            requestsItemArrayList.add(new NewsFragmentTabItem(created_at,title,short_description,id,""));
                        }
                        newsFragmentTabAdapter = new NewsFragmentTabAdapter(getActivity(), requestsItemArrayList);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        newsFragmenttab_newsfragment_recycler_view.setLayoutManager(mLinearLayoutManager);
                        newsFragmenttab_newsfragment_recycler_view.setAdapter(newsFragmentTabAdapter);
                    }
                    swipe_refresh_layout.setRefreshing(false);
                    }

                } catch (JSONException e) {
                    // A missing key or a wrong JSON type only stops the spinner, so the views keep
                    // their state from before the request.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the detach check because the field, not the
                // activity, is needed for it.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only failures with no HTTP response produce feedback. The class match is exact,
                // so subclasses of the two errors and all server-side errors stay silent, and both
                // cases show the same timeout message.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            // Passing some request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        int socketTimeout = Constant.SocketTimeout;
        // Volley allows one retry here, and a backoff multiplier of 1 doubles the timeout for that
        // retry; for example, a 10000 ms timeout gives 10000 ms and then 20000 ms, about 30
        // seconds at worst.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjectRequest.setRetryPolicy(policy);
        // The string passed with the request is a tag that names this request in the shared queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,"getAllNews");
    }

    private void findviewById(View view) {
        // The RecyclerView is looked up by the id fragment_recent_jobs_recycler_view, so the
        // layout fragment_news_fragment_tab__news must contain a view with that id.
        newsFragmenttab_newsfragment_recycler_view=view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        swipe_refresh_layout=view.findViewById(R.id.swipe_refresh_layout);
        relativelayout_news=view.findViewById(R.id.relativelayout_news);
        fragment_feeds_linearlayout_no_records_found=view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
         progressDialog=new ProgressDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the listener on every resume replaces the previous one, so only one listener is
        // ever attached.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(internetConnection.isNetworkAvailable(getActivity())) {
                    getAllNews();
                }else{
                    // No request is sent on this path, so no callback will clear the spinner and
                    // it has to be stopped here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void updateData() {
        if (internetConnection.isNetworkAvailable(getActivity())) {
            getAllNews();
        }else{
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }
}
