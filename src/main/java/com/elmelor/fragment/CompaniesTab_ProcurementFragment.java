/*
 * Shows a pull-to-refresh list of procurement products for the company tab, fetched from the
 * server with a Volley POST. onCreateView binds the views and registers this instance in static
 * hooks of the filter activity and ProcumentFragment. It then loads the list using the static
 * filter fields, and pull-to-refresh repeats that load. When the filter screen hands back choices,
 * passDataPocurementCompany saves them into those static fields and reloads. Every load goes
 * through getCompinesLisitngProduct, whose response handler either rebuilds the adapter from the
 * returned product array or swaps in the no-records panel.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.Filter_Companiestab_Procurementfragment;
import com.elmelor.adapter.CompaniesTab_RecyclerView_Adpater;
import com.elmelor.model.CompaniestabAdapterItem;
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

public class CompaniesTab_ProcurementFragment extends Fragment implements Filter_Companiestab_Procurementfragment.FilterDataPocurementCompany, ProcumentFragment.UpdateableFragmentProcurementTab {
	/**
	 * Filter values are kept in static fields so they outlive this fragment's view and are read
	 * again by each onCreateView and each pull-to-refresh.
	 */
	public static String filterCommodity = "";
	public static String filterregion = "";
	public static String filterUnit = "";
	public static String filterQunatity = "";
	/**
	 * Price sort choice: 2 maps to DESC, 1 maps to ASC, and 0 or any other value means no
	 * ordering.
	 */
	public static int filter_Price;

	private String userId = "";

	/**
	 * Holds the last instance whose view was created; onCreateView also hands it to the filter
	 * activity and ProcumentFragment as their callback target.
	 */
	public static CompaniesTab_ProcurementFragment companiesTab_procurementFragment;

	private boolean adminVerifiedboolean;
	private boolean brokerverifiedboolean;

	private CompaniesTab_RecyclerView_Adpater companiesTab_recyclerView_adpater;
	private RecyclerView CompaniesTab_fragment_recycler_view;
	LinearLayoutManager linearLayoutManager;
	private ArrayList<CompaniestabAdapterItem> requestsItemArrayList;

	private SwipeRefreshLayout swipe_refresh_layout;
	LinearLayout fragment_feeds_linearlayout_no_records_found;
	RelativeLayout relativelayout_buytablist_fragment;

	/**
	 * Price sort code from the latest filter; it stays 2 until passDataPocurementCompany
	 * overwrites it.
	 */
	public int priceTypeP = 2;
	private String commodity = null;
	private String priceOrder = null;
	private String getQuantityQ = null;
	private String unit = "";

	private String quantity = null;
	private SharedPreferences sharedPreferencesRemember;
	private SharedPreferences.Editor editor;
	ImageView fav_filter_commodity;
	public String filterDataD;
	public String quantityQ;
	public String regionR;
	boolean isFilterApplied=false;
	boolean isWishlisted;
	private InternetConnection internetConnection = new InternetConnection();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_companies_tab__procurement, container, false);

		sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// get user id.
		userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
		// Views must be bound before the first load, because getCompinesLisitngProduct starts the
		// swipe spinner right away.
		findviewById(view);

		//Loading data into the screen
		companiesTab_procurementFragment = this;
		// Registers this fragment as the receiver of filter results and tab updates. A later
		// instance replaces an earlier one, since both targets are single static fields.
		Filter_Companiestab_Procurementfragment.filterDataPocurementCompany = companiesTab_procurementFragment;
		ProcumentFragment.updateableFragmentProcurementCompanyTab = companiesTab_procurementFragment;
		if (internetConnection.isNetworkAvailable(getActivity())) {
			if (filterCommodity == null && filterCommodity.equalsIgnoreCase("") &&
					filterQunatity.equalsIgnoreCase("") && filterQunatity == null && filterregion.equalsIgnoreCase("") &&
					filterregion == null && filterUnit.equalsIgnoreCase("") && filterUnit == null && filter_Price != 0) {

				if (internetConnection.isNetworkAvailable(getActivity())) {

					filterDataD = "";
					quantityQ = "";
					unit = "";
					priceOrder = "";
					getCompinesLisitngProduct(filterDataD, unit, quantityQ,priceOrder);
				} else {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
				}
			} else {
				 // Maps filter_Price to a sort order: 1 gives ASC and 2 gives DESC. Each later
				 // assignment only overrides when its own value matches, so any other code leaves
				 // the empty string.
				 String priceOrder = "";
				 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 2) ? "DESC" : priceOrder;
				 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 0) ? "" : priceOrder;
				 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 1) ? "ASC" : priceOrder;
				 getCompinesLisitngProduct(filterCommodity, filterUnit, filterQunatity, priceOrder);
			}
		} else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
		}
		// Opens the filter screen tagged for the procurement company tab; its choices come back
		// through passDataPocurementCompany on the registered instance.
		fav_filter_commodity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sellerReqFilter = new Intent(getActivity(), Filter_Companiestab_Procurementfragment.class);
				sellerReqFilter.putExtra(Constant.filter, Constant.pocurementComapny);
				startActivity(sellerReqFilter);
			}
		});
		//swipe down list view
		swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Runs the same load as onCreateView. Without a network the spinner is stopped
				// here, because no request will clear it.
				if (internetConnection.isNetworkAvailable(getActivity())) {
					if (filterCommodity == null && filterCommodity.equalsIgnoreCase("") &&
							filterQunatity.equalsIgnoreCase("") && filterQunatity == null && filterregion.equalsIgnoreCase("") &&
							filterregion == null && filterUnit.equalsIgnoreCase("") && filterUnit == null && filter_Price != 0) {

						if (internetConnection.isNetworkAvailable(getActivity())) {

							filterDataD = "";
							quantityQ = "";
							unit = "";
							priceOrder = "";
							getCompinesLisitngProduct(filterDataD, unit, quantityQ,priceOrder);
						} else {
							Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
						}
					} else {
						 String priceOrder = "";
						 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 2) ? "DESC" : priceOrder;
						 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 0) ? "" : priceOrder;
						 priceOrder = (CompaniesTab_ProcurementFragment.filter_Price == 1) ? "ASC" : priceOrder;
						 getCompinesLisitngProduct(filterCommodity, filterUnit, filterQunatity, priceOrder);
					}
				} else {
					swipe_refresh_layout.setRefreshing(false);
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
				}

			}
		});

		return view;
	}


	//method for getting request for compines listing
	private void getCompinesLisitngProduct(String commodity_, String unit_, String quantitypro_,String priceOrder_) {

		// Posts one request with the given filters, where empty strings mean no filter on that
		// field. The spinner set here is cleared by the 400, 422 and 200 branches, the JSON
		// failure path and the error listener.
		swipe_refresh_layout.setRefreshing(true);

		// Building parameters
		Map<String, String> params = new HashMap<String, String>();
		// Type is fixed to 2 for this tab. Region and search text are sent as null, so this screen
		// never filters on them.
		params.put(getActivity().getResources().getString(R.string.type), "2");
		params.put(getActivity().getResources().getString(R.string.commodity_), commodity_);
		params.put(getActivity().getResources().getString(R.string.quantitypro), quantitypro_);
		params.put(getActivity().getResources().getString(R.string.unit), unit_);
		params.put(getActivity().getResources().getString(R.string.region_), null);
		params.put(getActivity().getResources().getString(R.string.priceOrder), priceOrder_);
		params.put(getActivity().getResources().getString(R.string.searchTxt), null);
		params.put(getActivity().getResources().getString(R.string.user_id), userId);

		// The URL is the base address resource followed by the procurement list path, and the
		// params map becomes the JSON body.
		JsonObjectRequest jsonObReq = new JsonObjectRequest(Request.Method.POST,
				getActivity().getResources().getString(R.string.url_main) +
						getActivity().getResources().getString(R.string.getProcurementProductsList), new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The reply can arrive after the fragment has left its activity; returning
						// early avoids reaching resources through a null activity.
						if (getActivity() == null) {
							return;
						}
						try {
							// Status 400 means no products, so the empty panel replaces the list.
							if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
								swipe_refresh_layout.setRefreshing(false);
								fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
								relativelayout_buytablist_fragment.setVisibility(View.GONE);
							} else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
								// Status 422 closes the current activity, shows the server message
								// and sends the user to the login screen.
								swipe_refresh_layout.setRefreshing(false);
								getActivity().finish();
								Toast.makeText(getActivity(), response.getString(Constant.message),
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							} else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
								fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
								relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
								// getJSONArray throws if productList is missing, which lands in
								// the catch and leaves the previous list on screen.
								JSONArray jsonArray = response.getJSONArray(Constant.productList);

								// A fresh list is made per load, so results replace earlier ones
								// rather than being appended to them.
								requestsItemArrayList = new ArrayList<>();
								if (jsonArray.length() > 0) {
									fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
									relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
									// Every listed key is required. One absent key throws
									// JSONException and discards the whole batch, because the
									// adapter below is never set.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject objects = jsonArray.getJSONObject(i);
										String pId = objects.getString(Constant.pId);
										String pName = objects.getString(Constant.pName);
										String price = objects.getString(Constant.price);
										String location = objects.getString(Constant.location);
										String qty = objects.getString(Constant.qty);

										String adminVerified = objects.getString(Constant.adminVerified);
										adminVerifiedboolean = Boolean.parseBoolean(adminVerified);

										String brokerVerified = objects.getString(Constant.brokerVerified);
										brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);

										String image = objects.getString(Constant.image);
										String name = objects.getString(Constant.name);
										String paymentInDays = objects.getString(Constant.paymentInDays);
										String company = objects.getString(Constant.company);
										String auction_startTime = objects.getString(Constant.auction_startTime);
										String auction_endTime = objects.getString(Constant.auction_endTime);
										String ownerId = objects.getString(Constant.ownerId);
										String user_id = objects.getString(Constant.user_id);
										String role = objects.getString(Constant.role);
										String qtyPerContract = objects.getString(Constant.qtyPerContract);
										String procUniqId = objects.getString(Constant.procUniqId);
										String prodUniqId = objects.getString(Constant.prodUniqId);
										String email = objects.getString(Constant.email);
										String mobile = objects.getString(Constant.mobile);
										requestsItemArrayList.add(new CompaniestabAdapterItem(pId,"",
												image, company, "4.2k", pName, qty, qtyPerContract, price, auction_startTime, auction_endTime,
												true,name,prodUniqId,procUniqId,email,mobile,ownerId,""));
									}
								}
								// A new adapter and layout manager are set on every successful
								// load, even when the array is empty, which clears the old rows.
								companiesTab_recyclerView_adpater = new CompaniesTab_RecyclerView_Adpater(getActivity(), requestsItemArrayList);

								LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
								linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
								CompaniesTab_fragment_recycler_view.setLayoutManager(linearLayoutManager);
								CompaniesTab_fragment_recycler_view.setAdapter(companiesTab_recyclerView_adpater);
								CompaniesTab_fragment_recycler_view.setEnabled(true);
								swipe_refresh_layout.setRefreshing(false);
							}
						} catch (JSONException e) {
							// Malformed or incomplete JSON only stops the spinner; no message is
							// shown.
							swipe_refresh_layout.setRefreshing(false);
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The spinner is stopped before the activity check, so it ends even when the
				// fragment is detached.
				swipe_refresh_layout.setRefreshing(false);
				if (getActivity() == null) {
					return;
				}
				// Only failures without any HTTP reply get a message: no connection and timeout
				// both show the timeout text. Replies carrying an error code and other failure
				// types stay silent.
				if (error.networkResponse == null) {
					if (error.getClass().equals(NoConnectionError.class)) {
						Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
					} else if (error.getClass().equals(TimeoutError.class)) {
						Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
					}
				}
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				// Marks the request body as UTF-8 JSON.
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		// Uses the shared timeout constant with one retry, so a request is attempted at most
		// twice.
		jsonObReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObReq,
				"getCompinesLisitngProduct");
	}

	//FindViewByIdMethode
	private void findviewById(View view) {
		// Binds the list, the filter button, the swipe layout and the two panels that the response
		// handler toggles.
		CompaniesTab_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
		fav_filter_commodity = (ImageView) view.findViewById(R.id.fav_filter_commodity);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
		relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);

	}

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public CompaniesTab_ProcurementFragment() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Called through ProcumentFragment's static hook but has an empty body, so tab updates from
	 * there trigger no reload.
	 */
	@Override
	public void updateData() {

	}

	//passDataFromFilter
	@Override
	public void passDataPocurementCompany(String commodity_, String unit_, String quantity_, int priceTypeP,int filterReset) {
		// A filterReset of 0 means reset; any other value applies the given filters.
		if(internetConnection.isNetworkAvailable(getActivity())){
			// A reset loads the unfiltered list. The filter screen has already emptied the static
			// filter fields that onCreateView and onRefresh read.
			if(filterReset==0){
				isFilterApplied=false;
				getCompinesLisitngProduct("","","","");
			}else{
				isFilterApplied=true;
				this.commodity = commodity_;
				this.quantity = quantity_;
				this.priceTypeP = priceTypeP;
				this.unit=unit_;

				// Copied into the static fields so the next onCreateView or pull-to-refresh
				// reloads with these filters.
				CompaniesTab_ProcurementFragment.filterCommodity=this.commodity;
				CompaniesTab_ProcurementFragment.filterUnit=this.unit;
				CompaniesTab_ProcurementFragment.filterQunatity=this.quantity;
				CompaniesTab_ProcurementFragment.filter_Price=this.priceTypeP;

				// Exactly one of these tests matches for 0, 1 or 2, and each sends one request.
				// Any other code saves the filters but loads nothing. Example: priceTypeP 2 sends
				// DESC.
				if (priceTypeP == 2) {
					priceOrder = "DESC";
					getCompinesLisitngProduct(commodity_,unit_,quantity_,priceOrder);
				}
				if (priceTypeP==0){
					priceOrder = "";
					getCompinesLisitngProduct(this.commodity,unit_,this.quantity,priceOrder);
				}
				if (priceTypeP==1){
					priceOrder = "ASC";
					getCompinesLisitngProduct(this.commodity,unit_,this.quantity,priceOrder);
				}
			}
		}else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
		}
	}
}
