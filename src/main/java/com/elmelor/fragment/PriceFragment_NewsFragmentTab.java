/*
 * Loads the market commodity list from the server with a Volley GET and shows it as a grid of
 * names and images. onCreateView binds views, starts the first load when a network is available,
 * installs the swipe-to-refresh listener and the item click handler, and registers the instance in
 * NewsFragment's static tab field. Each successful non-empty response replaces
 * getcommodityItemArrayList and builds a new grid adapter on it. A tapped cell opens the commodity
 * price screen with that item's id, image and name. The activity saved in onAttach supplies
 * context, resources and toasts throughout.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.CommodityPriceActivity_PriceTab_Trader;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.ExpandableHeightGridView;
import com.elmelor.util.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceFragment_NewsFragmentTab extends Fragment implements NewsFragment.UpdateableFragmentPriceNewsTab{

    public ExpandableHeightGridView expandableHeightGridView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null when findViewByIds and
     * the first load use it.
     */
    private Activity activity;
    private InternetConnection internetConnection = new InternetConnection();
    private SwipeRefreshLayout swipe_refresh_layout;
    public static PriceFragment_NewsFragmentTab priceFragment_newsFragmentTab;
    CustomGridAdapter_PriceTab_Trader customGridAdapter;
    ProgressDialog progressDialog;
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Holds only the commodities shown, in grid order, so a grid position is a direct index into
     * it. It is replaced, not edited, on each load.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    /**
     * Created fresh per view in findViewByIds. Every response appends each returned item here,
     * including the ones filtered out of the grid.
     */
    private ArrayList<String> images;
    private ArrayList<String> names;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price_fragment__news_fragment_tab, container, false);
        findViewByIds(view);
        priceFragment_newsFragmentTab = this;
        // Without a network no request is sent, and the grid stays empty until a later refresh
        // succeeds.
        if (internetConnection.isNetworkAvailable(activity)) {
            getAllCommidity();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(activity)) {

                    getAllCommidity();
                } else {
                    // The spinner is stopped here because no request will run to stop it.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Lets NewsFragment call updateData on this tab, although updateData here does nothing.
        NewsFragment.updateableFragmentPriceTab = priceFragment_newsFragmentTab;
        expandableHeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(activity, CommodityPriceActivity_PriceTab_Trader.class);
                // Position indexes the filtered list that backs the current adapter, so the extras
                // belong to the cell that was tapped.
                intent.putExtra(Constant.commodityId,getcommodityItemArrayList.get(position).getId());
                intent.putExtra(Constant.commodity_Image,getcommodityItemArrayList.get(position).getCommodity_image());
                intent.putExtra(Constant.commodity_Name,getcommodityItemArrayList.get(position).getCommodity_name());
                startActivity(intent);
            }
        });

        return view;
    }

    private void getAllCommidity() {
        // Each request starts the spinner. It is stopped once any response, JSON parse failure or
        // network error arrives.
        swipe_refresh_layout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.getAllMarketCommodity), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Outcomes by status: 400 shows the server's message; 200 with a non-empty
                    // data array rebuilds the grid; 200 with an empty array, or any other status,
                    // leaves the previous grid in place.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {
                            commodityId.clear();
                            commodityName.clear();
                            // Items are gathered in a local list and assigned only after the loop,
                            // so a JSONException on any element leaves the grid showing the
                            // previous data. Example: three items with status "1", "0", "1" give a
                            // grid of two, while images and names each grow by three.
                            ArrayList<GetAllCommodityItem> loadedItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // Every key is read with getString, so an item missing its id,
                                // name, image or status throws and aborts the whole response.
                                String id = jsonObject1.getString(Constant.id);
                                String cName = jsonObject1.getString(Constant.cName);
                                String image=jsonObject1.getString(Constant.image);
                                String status=jsonObject1.getString(Constant.status);

                                images.add(image);
                                names.add(cName);

                                // commodities with status "0" are not shown
                                if (!status.equalsIgnoreCase("0")) {
                                    loadedItems.add(new GetAllCommodityItem(id, cName, image, status));
                                }

                            }

                            getcommodityItemArrayList = loadedItems;
                            customGridAdapter = new CustomGridAdapter_PriceTab_Trader(activity, getcommodityItemArrayList);
                            expandableHeightGridView.setAdapter(customGridAdapter);
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                    // Reached after every branch that does not throw, including a 400, an empty
                    // data array or an unrecognised status, so the spinner does not stay on in
                    // those cases.
                    swipe_refresh_layout.setRefreshing(false);
                } catch (JSONException e) {
                    // A parse failure is otherwise silent: no toast is shown and the previous grid
                    // stays.
                    swipe_refresh_layout.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                swipe_refresh_layout.setRefreshing(false);
                // Toasts only when there was no HTTP response and the error's class is exactly
                // NoConnectionError or TimeoutError. The classes are compared with equals, so
                // subclasses are not matched. Both cases show the same timeout_error text, and any
                // other failure only stops the spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns an empty map, so no extra headers are added to the request.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout in milliseconds, with Volley's
        // default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllCommodity");
    }

    public void findViewByIds(View view) {

        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        expandableHeightGridView = (ExpandableHeightGridView) view.findViewById(R.id.fragment_home_grid_view);
        progressDialog = new ProgressDialog(activity);
        images = new ArrayList<>();
        names = new ArrayList<>();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Renders the list it is given, which is the same object as getcommodityItemArrayList, so the
     * grid shows exactly the filtered items in that order.
     */
    public class CustomGridAdapter_PriceTab_Trader extends BaseAdapter {
        private Context context;
        private ArrayList<GetAllCommodityItem> mGridData = new ArrayList<GetAllCommodityItem>();


        public CustomGridAdapter_PriceTab_Trader(Context context, ArrayList<GetAllCommodityItem> mGridData) {
            this.context = context;
            this.mGridData = mGridData;
        }

        @Override
        public int getCount() {
            return mGridData.size();
        }

        @Override
        public Object getItem(int position) {
            return mGridData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener's id argument carries nothing and the
            // handler relies on position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView gridText;
            ImageView gridImage;
            GetAllCommodityItem mGridItem = mGridData.get(position);
            // A recycled view is reused as is. Its child views are looked up again on every call
            // and all their content is reset below, so nothing from the previous row remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pricefragmentadapterview, null);
            }
            gridText = (TextView) convertView.findViewById(R.id.grid_text_workfolio);
            gridText.setGravity(Gravity.CENTER);
            gridImage = (ImageView) convertView.findViewById(R.id.grid_item_image);
            gridText.setText(mGridItem.getCommodity_name());
            gridText.setTag(mGridItem.getCommodity_name());

            // Picasso loads only a non-empty path. It rejects an empty one.
            if (!mGridItem.getCommodity_image().equalsIgnoreCase("")) {
                Picasso.with(context).load(mGridItem.getCommodity_image()).placeholder(R.drawable.default_one).into(gridImage);
                gridImage.setTag(mGridItem.getCommodity_image());
            } else {
                // Cancelling matters for recycled cells: a load still pending for the row this
                // view showed before could otherwise finish later and replace the default image.
                Picasso.with(context).cancelRequest(gridImage);
                gridImage.setImageResource(R.drawable.default_one);
            }
            return convertView;
        }

    }

    @Override
    public void updateData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Installs a listener with the same behaviour as the one from onCreateView, replacing it.
        // Resuming by itself starts no request.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(activity)) {

                    getAllCommidity();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
