/*
 * Shows the quotes received for one requirement as rows and lets the viewer confirm a quote,
 * reject it, or attach a purchase order number, each through dialogs that post JSON with Volley.
 * onBindViewHolder decides which sections of a row are visible from the auction status, the
 * quote's confirmed and rejected flags and its PO number, then wires the row's buttons. Confirming
 * first fetches units in getUnitSpinner, then opens a price dialog and a yes/no dialog before
 * confirmQoute posts, with positionOfClickedBid carrying the row between these steps. Dialogs, the
 * progress dialog and the entered values sit in shared fields, so each newly opened dialog
 * replaces the one held in alert_end.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elmelor.activity.procurementactivity.MyRequirementFixedPriceBiddingListActivity;
import com.elmelor.model.MyRequirementBidlistItem;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRequirementFixedPriceBiddingAdapter extends RecyclerView.Adapter<MyRequirementFixedPriceBiddingAdapter.ViewHolder> {

    /**
     * One progress dialog serves every request in this adapter except getBrokersList. Each request
     * method sets its message, makes it non-cancellable and shows it, and the response or error
     * listener dismisses it.
     */
    ProgressDialog progressDialog;
    private Context context;
    private Activity myActivity;
    private ArrayList<MyRequirementBidlistItem> requestItems;
    /**
     * Filled together by getBrokersList on a 200 response, where index i in both lists refers to
     * the same broker. Both stay null until such a response arrives.
     */
    ArrayList<String> names, brokerIds;
    /**
     * Auction status handed in by updateList1. "0" means no override. Any other value replaces
     * auction_status at the next bind.
     */
    private String intentAutoEndStatus = "0";
    /**
     * Holds whichever dialog was opened last: the PO dialog, the reject confirmation, the call
     * dialog or the price dialog. The response handlers dismiss through this field, so opening
     * another dialog before a response arrives changes which dialog they close.
     */
    AlertDialog alert_end;
    private InternetConnection internetConnection = new InternetConnection();
    boolean flag;

    /**
     * Read once in the constructor from the default shared preferences. A missing entry gives "",
     * and that value is then sent as the user id in every request.
     */
    String userId;

    /**
     * Id of the unit chosen in the price dialog's spinner, which confirmQoute sends as the unit
     * parameter. It keeps its value across dialogs until the preselect loop or the spinner
     * listener sets it again.
     */
    private String selectedId="";
    private String selectedUnitName = "";
    public SharedPreferences sharedPreferencesRemember;
    /**
     * Sent as the isDiscount parameter. It starts as "Yes". The confirm step overwrites it with
     * "1" or "0" from the radio buttons and leaves it unchanged when neither button is checked.
     */
    public String selectedDiscountTypeRadioButton = "Yes";
    public String unit="";
    private String discount = "";
    /**
     * Filled from the price dialog just before confirmQoute runs. string_dialogbox_price is the
     * value confirmQoute puts into the price parameter.
     */
    private String string_dialogbox_price = null,string_dialogbox_quantity = null;
    /**
     * auction_status comes from the constructor and is compared against "1", "2" and "3" in
     * onBindViewHolder. When intentAutoEndStatus is not "0", it overwrites auction_status, and the
     * new value stays for later binds.
     */
    private String string_dialogbox_selected_broker_name = "" ,string_dialogbox_selected_broker_id = "",string_dialogbox_rank="",
            auction_status = "";
    /**
     * Fixed price text in "price/unit" form. It is split each time the price dialog opens, to
     * prefill the price box and the per-unit label.
     */
    private String pfixedprice = "";
    /**
     * Units from the last getunits response that had a non-empty list. The spinner adapter holds
     * this same list object, so clearing and refilling it changes what an open spinner shows.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    private final String pName;
    private LinearLayout linearLayout_listitem_reverse_bidding;
    private String language;
    private LinearLayout linearLayout_for_reverse_item_trader;
    private LinearLayout linearLayout_for_reverse_item_broker;
    private LinearLayout list_item_tendering_bidding_linearlayout_price;


    private final String pIdIntent;
    private String intentIsEnded;
    private String pCategory;
    ArrayAdapter<String> adapter1;
    private TextView textview_count_procurement;
    private TextView textview_contract_no;
    /**
     * Row index saved when Confirm is tapped. It is read after the units response arrives, both to
     * prefill the dialog and to pick the quote to confirm. A later Confirm tap on another row
     * replaces it.
     */
    private int positionOfClickedBid;

    /**
     * Stores the caller's list by reference, so setPoNumber and setIsConfirmed on its items are
     * seen by anyone else holding that list. Builds the progress dialog from the given context and
     * reads the user id once, so a later change to that preference is not picked up by this
     * adapter.
     */
    public MyRequirementFixedPriceBiddingAdapter(Activity activity, Context context, ArrayList<MyRequirementBidlistItem> mDataset,
                                                 String intentIsEnded, String pName, String pId, String pCategorynew, boolean flag,
                                                 String Unit,String auction_status,String fixedprice) {
        this.myActivity = activity;
        this.context = context;
        this.requestItems = mDataset;
        this.intentIsEnded = intentIsEnded;
        this.pName = pName;
        this.pIdIntent = pId;
        this.pCategory = pCategorynew;
        this.flag = flag;
        this.unit = Unit;
        this.auction_status = auction_status;

        this.pfixedprice = fixedprice;

        progressDialog = new ProgressDialog(context);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row XML's layout params
        // and leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fixed_price_bidding, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Fills the row's texts, then sets section visibility in three passes: an ended or confirmed
     * check, a status-by-status chain, and the PO number check. The last pass wins for any view it
     * touches. It then installs click handlers for Generate PO, Confirm, Reject and Call. Every
     * equalsIgnoreCase here is called on a value from the item, so those getters must not return
     * null.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured by every click listener set below, so a listener acts on whatever
        // item sits at this index when it fires.
        final MyRequirementBidlistItem myRequirement_lising_adapterItem = requestItems.get(position);

        holder.textview_amount_discount.setText(myRequirement_lising_adapterItem.getBid_discount());
        holder.textview_amount_discount_others.setText(myRequirement_lising_adapterItem.getBid_discount());
        // Quantity and unit are joined with one space. For example, bid_qty "50" and unitQuote
        // "kg" show as "50 kg".
        holder.textview_amount_quantity.setText(myRequirement_lising_adapterItem.getBid_qty() + " " +
                myRequirement_lising_adapterItem.getUnitQuote());

        // When the quote's role matches the trader role, the broker label gets the broker company
        // and the trader label gets the trader company. For any other role the two are swapped.
        // The call dialog below applies the same swap to names and numbers.
        if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
            holder.textview_brokername.setText(myRequirement_lising_adapterItem.getBroker_company());
            holder.textview_tradername.setText(myRequirement_lising_adapterItem.getTrader_company());
        } else {
            holder.textview_brokername.setText(myRequirement_lising_adapterItem.getTrader_company());
            holder.textview_tradername.setText(myRequirement_lising_adapterItem.getBroker_company());
        }

        // Hides the call section as soon as the requirement has ended or this quote is confirmed.
        // The status chain below can show it again for status "1" or "3" with an unconfirmed,
        // unrejected quote, even when ended is "1".
        if(intentIsEnded.equalsIgnoreCase("1") || myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")) {
            holder.relative_layout_call_layout.setVisibility(View.GONE);
        }

        holder.textview_confirmed_fixed_type_date_time.setText(myRequirement_lising_adapterItem.getConfirmedDateAndTime());
        holder.textview_quote_time.setText(myRequirement_lising_adapterItem.getBid_time());
        holder.textview_rejected_date.setText(myRequirement_lising_adapterItem.getRejectedDate());

        // When the requirement has ended and this quote is confirmed, the row shows the confirmed
        // section and the Generate PO button and hides the own-discount row. A later branch or the
        // PO number check can hide the button again.
        if (intentIsEnded.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")) {
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.relative_layout_for_confirmed.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.VISIBLE);
        }

       // a status passed in through updateList1 overrides the initial auction status
       if(!intentAutoEndStatus.equalsIgnoreCase("0")){
            // Writing to the field instead of a local makes the override permanent for this
            // adapter. A later updateList1 call with "0" does not bring back the constructor's
            // status.
            auction_status=intentAutoEndStatus;
       }

        // Only the first matching branch runs. Each branch sets some of six views: call buttons,
        // confirmed section, Generate PO button, own-discount row, others-discount row and
        // rejected label. For example, status "2" with isConfirmed "1" shows the confirmed
        // section, Generate PO and the others-discount row. A status other than "1", "2" or "3"
        // changes none of these views, so they keep what the earlier checks or the recycled row
        // left.
        if(auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0") ) {
            holder.relative_layout_call_layout.setVisibility(View.VISIBLE);
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
            holder.relative_layout_for_label_reject_quote.setVisibility(View.GONE);
        }
        else if(auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0")  && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
            holder.relative_layout_for_label_reject_quote.setVisibility(View.VISIBLE);

        }

       else  if(auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1") ){
            holder.relative_layout_for_confirmed.setVisibility(View.VISIBLE);
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
             holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
             holder.relative_layout_for_label_reject_quote.setVisibility(View.GONE);
        }

        else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")){
            holder.relative_layout_for_confirmed.setVisibility(View.VISIBLE);
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
              holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
              holder.relative_layout_for_label_reject_quote.setVisibility(View.GONE);
        }

        else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")){
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
           holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
           holder.relative_layout_for_label_reject_quote.setVisibility(View.GONE);
        }
        else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
            holder.relative_layout_for_label_reject_quote.setVisibility(View.VISIBLE);
        }
        else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1") ){
            holder.relative_layout_for_confirmed.setVisibility(View.VISIBLE);
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
          }
        else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")){
            holder.relative_layout_call_layout.setVisibility(View.VISIBLE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.relative_layout_for_label_reject_quote.setVisibility(View.GONE);
        }

        else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.relative_layout_call_layout.setVisibility(View.GONE);
            holder.button_generate_generate_po.setVisibility(View.GONE);
            holder.relative_layout_for_confirmed.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.relative_layout_for_label_reject_quote.setVisibility(View.VISIBLE);

           }


        // po number
        if(myRequirement_lising_adapterItem.getPoNumber().equalsIgnoreCase("")){
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.GONE);
            // The tag mirrors the visibility constant just set on the PO row, so code that reads
            // the tag gets View.GONE or View.VISIBLE without querying the view.
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.GONE);
        }
        else {
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.VISIBLE);


            holder.textview_ponumber.setText(myRequirement_lising_adapterItem.getPoNumber());
            // A non-empty PO number hides Generate PO, overriding whatever the status chain
            // decided. For example, status "2" with a confirmed quote and a PO number shows the
            // number and no button.
            holder.button_generate_generate_po.setVisibility(View.GONE);
        }

        holder.button_generate_generate_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a dialog that cannot be cancelled by back or an outside touch, where the
                // PO number is typed twice. It closes through the close icon or through the update
                // response handler via alert_end.
                AlertDialog.Builder alert_end_builder = new AlertDialog.Builder(context);
                LayoutInflater inflater_end = LayoutInflater.from(context);
                final View view_end = inflater_end.inflate(R.layout.dialouge_pt_login_enter_purchase_order, null);
                alert_end_builder.setView(view_end);
                alert_end_builder.setCancelable(false);
                alert_end = alert_end_builder.create();
                alert_end.show();

                final EditText editext_dialogbox_order_no = (EditText) view_end.findViewById(R.id.editext_dialogbox_order_no);
                final EditText editext_dialogbox_order_no_one = (EditText) view_end.findViewById(R.id.editext_dialogbox_order_no_one);
                ImageView imageview_close_dialog = (ImageView) view_end.findViewById(R.id.imageview_close_dialog);
                final Button button_dialogbox_submit = (Button) view_end.findViewById(R.id.button_dialogbox_submit);


                imageview_close_dialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alert_end.dismiss();
                    }
                });

                button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order and stop at the first failure: first box empty,
                        // second box empty, then the two trimmed values differ. For example,
                        // "PO-7" against "po-7" fails the last check, because equals is
                        // case-sensitive even though the emptiness checks use equalsIgnoreCase.
                        if(editext_dialogbox_order_no.getText().toString().trim().equalsIgnoreCase("")){

                            editext_dialogbox_order_no.setError(context.getResources().getString(R.string.error_po_number));
                        } else if(editext_dialogbox_order_no_one.getText().toString().trim().equalsIgnoreCase("")){

                            editext_dialogbox_order_no_one.setError(context.getResources().getString(R.string.error_po_number));
                        } else if(!editext_dialogbox_order_no_one.getText().toString().trim().equals(editext_dialogbox_order_no.getText().toString().trim())){

                            editext_dialogbox_order_no_one.setError(context.getResources().getString(R.string.error_valid_po_number));
                        } else {
                            if (internetConnection.isNetworkAvailable(context)) {
                                // The first box's text is sent untrimmed, so " PO-7 " passes the
                                // match check against "PO-7" and is posted with its spaces.
                                // position is the bound row, which updatePoNumber uses to set the
                                // number on the local item.
                                updatePoNumber(userId,myRequirement_lising_adapterItem.getQuote_id(),editext_dialogbox_order_no.getText().toString(),position);
                            } else
                                Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        holder.button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is saved before the request because getUnitSpinner reads it back from
                // positionOfClickedBid once the units arrive. The network check runs here, so
                // nothing opens while offline.
                if (internetConnection.isNetworkAvailable(context)) {
                    positionOfClickedBid = position;
                    getUnitSpinner();
                } else
                    Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });

        holder.button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a yes/no confirmation in a cancellable dialog, using a shared layout
                // whose message text is replaced. Its yes button posts the rejection, and the
                // response handler closes this dialog through alert_end.
                AlertDialog.Builder alert_end_builder = new AlertDialog.Builder(context);
                LayoutInflater inflater_end = LayoutInflater.from(context);
                final View view_end = inflater_end.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
                alert_end_builder.setView(view_end);
                alert_end_builder.setCancelable(true);
                alert_end = alert_end_builder.create();
                alert_end.show();

                final Button btnLogout_end = (Button) view_end.findViewById(R.id.btnlogoutYes);
                final TextView textview_dialog_message = (TextView) view_end.findViewById(R.id.textview_dialog_message);
                Button btnnologoutno_end = (Button) view_end.findViewById(R.id.btnlogoutno);
                textview_dialog_message.setText(context.getResources().getString(R.string.areyou_sure_to_reject_bid));
                btnLogout_end.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (internetConnection.isNetworkAvailable(context)) {
                            Log.d("UserId ",","+"QuoteId "+userId+ "," +myRequirement_lising_adapterItem.getQuote_id());
                            rejectBid_procurement(userId, myRequirement_lising_adapterItem.getQuote_id());
                        } else
                            Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                });

                btnnologoutno_end.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // cancel, unlike dismiss, also fires a cancel listener if the dialog has
                        // one. None is set on this dialog.
                        alert_end.cancel();

                    }
                });
            }
        });

        holder.button_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows both parties' names and mobile numbers, using the same role-based swap as
                // the row labels. The dialog closes through the close text or by back or an
                // outside touch.
                AlertDialog.Builder alert_call_builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                final View view_call = inflater.inflate(R.layout.dialouge_pt_select_to_call, null);
                alert_call_builder.setView(view_call);
                alert_call_builder.setCancelable(true);
                alert_end = alert_call_builder.create();
                alert_end.show();

                final TextView editext_dialogbox_broker_name = (TextView) view_call.findViewById(R.id.editext_dialogbox_broker_name);
                final TextView textview_close = (TextView) view_call.findViewById(R.id.textview_close);
                final TextView editext_dialogbox_trader_name = (TextView) view_call.findViewById(R.id.editext_dialogbox_trader_name);
                final TextView editext_dialogbox_trader_number = (TextView) view_call.findViewById(R.id.editext_dialogbox_trader_number);
                final TextView editext_dialogbox_broker_number = (TextView) view_call.findViewById(R.id.editext_dialogbox_broker_number);

                ImageView imageViewBrokerCall = (ImageView) view_call.findViewById(R.id.imageViewBrokerCall);
                ImageView imageViewTraderCall = (ImageView) view_call.findViewById(R.id.imageViewTraderCall);


                textview_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alert_end.cancel();
                    }
                });

                if(myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)){
                    editext_dialogbox_broker_name.setText(myRequirement_lising_adapterItem.getBroker_company());
                    editext_dialogbox_trader_name.setText(myRequirement_lising_adapterItem.getTrader_company());
                    editext_dialogbox_trader_number.setText(myRequirement_lising_adapterItem.getTrader_mobile());
                    editext_dialogbox_broker_number.setText(myRequirement_lising_adapterItem.getBroker_mobile());
                } else {
                    editext_dialogbox_broker_name.setText(myRequirement_lising_adapterItem.getTrader_company());
                    editext_dialogbox_trader_name.setText(myRequirement_lising_adapterItem.getBroker_company());
                    editext_dialogbox_trader_number.setText(myRequirement_lising_adapterItem.getBroker_mobile());
                    editext_dialogbox_broker_number.setText(myRequirement_lising_adapterItem.getTrader_mobile());
                }

                imageViewTraderCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                imageViewBrokerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts requestItems, which updateList1 may have replaced with another list.
        return requestItems.size();
    }

    /**
     * Posts quote id, user id and PO number as a JSON body to url_main followed by the
     * updatePoNumber path, with the parameter keys taken from string resources. On 200 it stores
     * the number on the item at pos and redraws the rows, which hides Generate PO for that row. On
     * 422 it also opens the login screen. pos must still point at the same item when the response
     * arrives.
     */
    private void updatePoNumber(String userId, String quote_id, String poNumber, int pos){
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.qoute_id), quote_id);
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.po_number), poNumber);

        JsonObjectRequest jsr = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main)
                + context.getResources().getString(R.string.updatePoNumber), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        try {
                            // Each branch dismisses the progress dialog before showing the
                            // server's message. A status other than 400, 422 or 200 matches no
                            // branch and dismisses neither dialog. A missing status or message key
                            // throws JSONException, and the handler then closes only the progress
                            // dialog.
                            if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                requestItems.get(pos).setPoNumber(poNumber);
                                // notifyDataSetChanged rebinds every visible row, not only pos, so
                                // the status chain runs again for all of them.
                                notifyDataSetChanged();

                                alert_end.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // networkResponse is null when no HTTP reply came back. Only the no-connection and
                // timeout cases get a toast, and both show the timeout text. An error that does
                // carry a reply, such as a server error status, only closes the progress dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends only a JSON content type. The user id travels in the body, not in a
                // header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // The first attempt waits Constant.SocketTimeout milliseconds. DefaultRetryPolicy then
        // retries a timed-out request with Volley's default retry count and backoff, so a slow
        // POST can reach the server more than once.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsr, "updatePoNumber");
    }

    /**
     * Posts quote id, user id, price, quantity, discount flag and unit id. Quantity, isDiscount
     * and Unit come from the arguments. The price comes from the field string_dialogbox_price,
     * which the yes handler fills just before the call. The dialog passed as alert_end_second is
     * the price dialog, which the caller has already dismissed before this runs.
     */
    private void confirmQoute(String userId, final String quote_id, final int pos, String Quantity, String Price,
                              String isDiscount, final AlertDialog alert_end_second,String Unit) {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.qoute_id), quote_id);
        params.put(context.getResources().getString(R.string.user_id), userId);
        // The value here is the field filled by the confirm dialog, not an argument of this
        // method. Keep that assignment ahead of the call if the flow changes.
        params.put(context.getResources().getString(R.string.price1), string_dialogbox_price);
        params.put(context.getResources().getString(R.string.qty), Quantity);
        params.put(context.getResources().getString(R.string.isDiscount), isDiscount);
        params.put(context.getResources().getString(R.string.unit), Unit);


        JsonObjectRequest jsr = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main)
                + context.getResources().getString(R.string.confirmQoute), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        try {
                            if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // A 400 response closes the dialog but leaves the item
                                // unconfirmed, so the row keeps its Confirm and Reject buttons.
                                alert_end_second.dismiss();
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end_second.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                // On success the local item is marked confirmed and the list is
                                // redrawn. isOneConfirmed is a static flag on the list
                                // activity, raised on each successful confirm.
                                requestItems.get(pos).setIsConfirmed("1");
                                notifyDataSetChanged();
                                MyRequirementFixedPriceBiddingListActivity.isOneConfirmed = true;

                                alert_end_second.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsr, "confirmQoute");
    }

    /**
     * Posts user id and quote id to the product_rejectQoute path. Success only shows the message
     * and closes the confirmation. The local item's rejected flag and date are not changed, so the
     * row keeps its look until a new list comes through updateList1.
     */
    private void rejectBid_procurement(String userId, String quote_id) {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.qoute_id), quote_id);

        JsonObjectRequest jsr = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main)
                + context.getResources().getString(R.string.product_rejectQoute), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        try {
                            // The status handling matches the other requests. A 422 sends the user
                            // to login, and any unmatched status leaves both the progress dialog
                            // and the confirmation open.
                            if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                alert_end.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsr, "rejectBid_procurement");
    }
    /**
     * Posts only the user id. On 200 it rebuilds names and brokerIds from the data array. No
     * progress dialog is shown and no dialog is closed, so a response only toasts or fills the two
     * lists.
     */
    private void getBrokersList(){
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsr = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main)
                + context.getResources().getString(R.string.brokerList), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        try {
                            if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // New lists are made on each 200. names.get(i) and brokerIds.get(i)
                                // describe the same broker, so the two lists must stay in step.
                                // Every field is read with getString, so an entry missing any key
                                // throws, ends the loop and leaves only the entries before it.
                                names = new ArrayList<String>();
                                brokerIds = new ArrayList<String>();

                                JSONArray dataArray = s.getJSONArray(Constant.data);
                                for (int i=0; i<dataArray.length();i++){
                                    JSONObject jsonObject = dataArray.getJSONObject(i);
                                    // This local userId shadows the adapter field inside the loop.
                                    // It holds the broker's id from the entry, not the signed-in
                                    // user's id.
                                    String userId = jsonObject.getString(Constant.user_id);
                                    String fullName = jsonObject.getString(Constant.fullName);
                                    String profile_image = jsonObject.getString(Constant.profile_image);
                                    String location = jsonObject.getString(Constant.location);
                                    String company = jsonObject.getString(Constant.company);
                                    String mobile = jsonObject.getString(Constant.mobile);

                                    names.add(fullName);
                                    brokerIds.add(userId);



                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsr, "brokerlist");
    }

    /**
     * Replaces the list reference and the auto-end status, then redraws all rows. For example,
     * passing "2" makes every later bind treat the auction as status "2", while "0" leaves the
     * status as it is. positionOfClickedBid is not remapped, so a confirm flow running across this
     * call reads whatever item now sits at that index.
     */
    public void updateList1(ArrayList<MyRequirementBidlistItem> lis, String AutoEnd) {
        this.requestItems = lis;
        this.intentAutoEndStatus = AutoEnd;
        notifyDataSetChanged();
    }

    /**
     * Fetches the unit list and, on a 200 response with at least one unit, builds the price dialog
     * for the row saved in positionOfClickedBid. Everything the dialog needs is set up inside the
     * response listener, so the dialog never opens offline or on a failed request.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsr = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main)
                + context.getResources().getString(R.string.getunits), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        try {
                            // The progress dialog closes first, so every response, including a
                            // status that matches no branch, clears it.
                            progressDialog.dismiss();
                            if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(context, s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                System.out.print("status 200 " + s.getString(Constant.status));
                                JSONArray dataArray = s.getJSONArray(Constant.data);

                                // An empty data array on 200 shows no dialog and keeps the
                                // previous contents of arraylistunit.
                                if(dataArray.length()>0) {
                                    arraylistunit.clear();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jsonObject = dataArray.getJSONObject(i);

                                        String unitID = jsonObject.getString(Constant.id);
                                        String unitName = jsonObject.getString(Constant.name);

                                        arraylistunit.add(new RoleSignUpItem(unitID, unitName));

                                    }

                                    progressDialog.dismiss();

                                    final AlertDialog.Builder alert_end_builder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater_end = LayoutInflater.from(context);
                                    View view_end;
                                    // The language is read fresh from preferences on each Confirm
                                    // tap. Only Constant.hindi picks the alternative layout, and
                                    // both layouts must provide every id looked up below.
                                    sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);
                                    language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
                                    if(language.equalsIgnoreCase(Constant.hindi)){
                                        view_end = inflater_end.inflate(R.layout.dialouge_pt_bidtprice_detail_hindi, null);
                                    }
                                    else {
                                        view_end = inflater_end.inflate(R.layout.dialouge_pt_bidtprice_detail, null);
                                    }


                                    LinearLayout linearLayout_broker = (LinearLayout) view_end.findViewById(R.id.linearLayout_broker);
                                    LinearLayout linearLayout_dialogbox_price = (LinearLayout) view_end.findViewById(R.id.linearLayout_dialogbox_price);
                                    // The shared bid dialog layout holds both a broker picker and
                                    // a price box. Here the broker picker is hidden and the price
                                    // box is shown.
                                    linearLayout_broker.setVisibility(View.GONE);
                                    linearLayout_dialogbox_price.setVisibility(View.VISIBLE);
                                    alert_end_builder.setView(view_end);
                                    alert_end_builder.setCancelable(true);
                                    alert_end = alert_end_builder.create();
                                    alert_end.show();

                                    final TextView textview_price_per_quintal = (TextView) view_end.findViewById(R.id.textview_price_per_quintal);
                                    final TextView textview_quantity_unit = (TextView) view_end.findViewById(R.id.textview_quantity_unit);
                                    final EditText editext_dialogbox_price = (EditText) view_end.findViewById(R.id.editext_dialogbox_price);
                                    final EditText editext_dialogbox_quantity = (EditText) view_end.findViewById(R.id.editext_dialogbox_quantity);
                                    final AutoCompleteTextView edittext_dialogbox_brokerlist = (AutoCompleteTextView) view_end.findViewById(R.id.edittext_dialogbox_brokerlist);
                                    ImageView imageview_close_dialog = (ImageView) view_end.findViewById(R.id.imageview_close_dialog);
                                    final RadioButton radio_button_discount_yes = (RadioButton) view_end.findViewById(R.id.radio_button_discount_yes);
                                    final RadioButton radio_button_discount_no = (RadioButton) view_end.findViewById(R.id.radio_button_discount_no);
                                    Button button_dialogbox_submit = (Button) view_end.findViewById(R.id.button_dialogbox_submit);
                                    final Spinner spinner_role_contractActivityTranscation = (Spinner) view_end.findViewById(R.id.spinner_role_contractActivityTranscation);

                                    // The per-unit price label is hidden but is still filled from
                                    // pfixedprice below. The quantity unit label shows the unit
                                    // name picked in the spinner.
                                    textview_price_per_quintal.setVisibility(View.GONE);
                                    textview_quantity_unit.setVisibility(View.VISIBLE);

                                    // Prefills the quantity and the discount choice from the
                                    // clicked bid. A discount value other than "Yes" or "No"
                                    // (ignoring case) leaves both radio buttons as the layout sets
                                    // them.
                                    editext_dialogbox_quantity.setText(requestItems.get(positionOfClickedBid).getBid_qty());
                                    if(requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("Yes")){
                                        radio_button_discount_yes.setChecked(true);
                                        radio_button_discount_no.setChecked(false);
                                    } else if(requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("No")){
                                        radio_button_discount_yes.setChecked(false);
                                        radio_button_discount_no.setChecked(true);
                                    }

                                    spinner_role_contractActivityTranscation.setVisibility(View.VISIBLE);

                                    selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(context, arraylistunit);
                                    spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);

                                    // preselect the unit the bid was quoted in
                                    for (int i = 0; i < arraylistunit.size(); i++) {
                                        // Matching is by name, ignoring case, and stops at the
                                        // first hit. For example, unitQuote "KG" selects "kg".
                                        // With no match, selectedId keeps its previous value until
                                        // the spinner reports its first selection.
                                        if (arraylistunit.get(i).getRoleName().equalsIgnoreCase(requestItems.get(positionOfClickedBid).getUnitQuote())) {
                                            selectedId = arraylistunit.get(i).getId();
                                            selectedUnitName = arraylistunit.get(i).getRoleName();
                                            selectedUnitName = arraylistunit.get(i).getRoleName();
                                            spinner_role_contractActivityTranscation.setSelection(i);
                                            break;
                                        }
                                    }

                                    spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            // The spinner also calls this once on its first
                                            // layout, so the quantity unit label is filled without
                                            // a touch. selectedUnitName holds the unit's name;
                                            // selectedId holds its id, which is what confirmQoute
                                            // sends.
                                            selectedId = arraylistunit.get(position).getId();
                                            selectedUnitName = arraylistunit.get(position).getRoleName();

                                            textview_quantity_unit.setText(selectedUnitName);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });


                                        // fixed price is given as "price/unit"
                                        // pfixedprice must hold at least one "/", or
                                        // value_split[1] throws ArrayIndexOutOfBoundsException.
                                        // The catch around this callback only handles
                                        // JSONException. For "1200/kg" the price box gets "1200"
                                        // and the hidden per-unit label gets "/kg". For
                                        // "1200/kg/x" the "x" is dropped.
                                        String[] value_split = pfixedprice.split("\\/");
                                        String value_split_price = value_split[0];
                                        String value_split_unit = value_split[1];

                                        editext_dialogbox_price.setText(value_split_price);
                                        textview_price_per_quintal.setText("/" + value_split_unit);


                                    // Closes the price dialog and hides the keyboard. The quote
                                    // stays unconfirmed, and positionOfClickedBid keeps its value
                                    // until the next Confirm tap.
                                    imageview_close_dialog.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            alert_end.cancel();
                                            alert_end.dismiss();
                                            hideSoftKeyboard();
                                        }
                                    });

                                    RadioGroup radio_group_discount = (RadioGroup) view_end.findViewById(R.id.radio_group_discount);

                                    button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The first check only marks the price box and does
                                            // not stop the chain below, which shows at most one
                                            // more error. For example, with both boxes empty both
                                            // get marked and no dialog opens. isEmpty lets a box
                                            // holding only spaces pass, and the trimmed checks in
                                            // the yes handler catch it.
                                            if (editext_dialogbox_price.getText().toString().isEmpty()) {
                                                editext_dialogbox_price.setError(context.getResources().getString(R.string.error_price));
                                            }
                                            if (editext_dialogbox_quantity.getText().toString().isEmpty()) {
                                                editext_dialogbox_quantity.setError(context.getResources().getString(R.string.error_quantity));
                                            }else  if (editext_dialogbox_price.getText().toString().isEmpty()) {
                                                editext_dialogbox_price.setError(context.getResources().getString(R.string.error_price));
                                            } else {
                                                // The price dialog closes before the yes/no dialog
                                                // opens, but these listeners still reference its
                                                // views. The yes handler therefore still reads
                                                // price, quantity and the radio buttons from it.
                                                alert_end.cancel();
                                                alert_end.dismiss();
                                                hideSoftKeyboard();

                                                androidx.appcompat.app.AlertDialog.Builder alert_end_builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                                LayoutInflater inflater_end = LayoutInflater.from(context);
                                                View view_end = inflater_end.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
                                                alert_end_builder.setView(view_end);
                                                alert_end_builder.setCancelable(true);
                                                // Kept in a local final rather than in alert_end, so
                                                // alert_end still points at the price dialog while
                                                // this dialog is open.
                                                final androidx.appcompat.app.AlertDialog alert_end_second = alert_end_builder.create();
                                                alert_end_second.show();

                                                Button btnLogout_end = (Button) view_end.findViewById(R.id.btnlogoutYes);
                                                TextView textview_dialog_message = (TextView) view_end.findViewById(R.id.textview_dialog_message);
                                                Button btnnologoutno_end = (Button) view_end.findViewById(R.id.btnlogoutno);
                                                textview_dialog_message.setText(context.getResources().getString(R.string.areyou_sure_confirm));
                                                btnLogout_end.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (internetConnection.isNetworkAvailable(context)) {

                                                            // Filling string_dialogbox_price here is required,
                                                            // because confirmQoute sends that field as the
                                                            // price.
                                                            string_dialogbox_price = editext_dialogbox_price.getText().toString();
                                                            string_dialogbox_quantity = editext_dialogbox_quantity.getText().toString();

                                                            // The trimmed checks reject boxes holding only
                                                            // spaces. On failure the error goes on a box of the
                                                            // closed price dialog, nothing is sent and the
                                                            // yes/no dialog stays open.
                                                            if (string_dialogbox_quantity.trim().equalsIgnoreCase("")) {
                                                                editext_dialogbox_quantity.setError(context.getResources().getString(R.string.error_quantity));
                                                            } else if (string_dialogbox_price.trim().equalsIgnoreCase("")) {
                                                                editext_dialogbox_price.setError(context.getResources().getString(R.string.error_price));
                                                            } else {
                                                                    // Maps the radio buttons to "1" for yes and "0" for
                                                                    // no. With neither checked, the field keeps its
                                                                    // previous value, which is "Yes" on first use.
                                                                    if (radio_button_discount_yes.isChecked()) {
                                                                        selectedDiscountTypeRadioButton = "1";
                                                                    } else if (radio_button_discount_no.isChecked()) {
                                                                        selectedDiscountTypeRadioButton = "0";
                                                                    }
                                                                alert_end_second.dismiss();
                                                                alert_end.dismiss();
                                                                // Quantity is read again from the box, untrimmed.
                                                                // selectedId carries the unit id from the spinner.
                                                                // alert_end, still the price dialog, is passed so
                                                                // the response handler can dismiss it.
                                                                confirmQoute(userId,requestItems.get(positionOfClickedBid).getQuote_id(), positionOfClickedBid,editext_dialogbox_quantity.getText().toString(),
                                                                        editext_dialogbox_price.getText().toString(), selectedDiscountTypeRadioButton,alert_end,selectedId);
                                                            }
                                                        } else
                                                            Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                                    }
                                                });

                                                // No cancels both dialogs. The price dialog is
                                                // already dismissed, so only the yes/no dialog
                                                // visibly closes, and nothing is sent.
                                                btnnologoutno_end.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        alert_end.cancel();
                                                        alert_end_second.cancel();

                                                    }
                                                });


                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Sends no extra headers. The body is still the JSON object built from params.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsr, "getUnitSpinner");
    }

    /**
     * Shows each unit's name in the confirm dialog's spinner. getItem returns the position itself,
     * so the selection listener reads the unit from arraylistunit instead. getDropDownView is not
     * overridden, so BaseAdapter uses getView for the dropdown rows too.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder = null;
            // Reuses convertView when one is given. The holder stored in its tag avoids a
            // findViewById for each row. Inflating with a null root drops the row layout's own
            // layout params.
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style,
                        null);

                holder = new ListContentYear();
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                holder.name.setBackgroundColor(Color.WHITE);

                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }
            // Appending "" turns a null name into the text "null" instead of throwing.
            holder.name.setText(list.get(position).getRoleName()+"");

            return convertView;
        }
    }
    /**
     * Holder kept in each spinner row's tag. It caches the row's name view.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Looks up each row view once per holder. Several lookups write to adapter fields instead of
     * holder fields, such as textview_count_procurement, textview_contract_no and the
     * reverse-bidding layouts, so those fields point at the views of the most recently created
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textview_ponumber;
        TextView textview_rejected_date;
        private TextView textview_reject_quote;
        TextView textview_quote_time;
        TextView textview_confirmed_fixed_type_date_time;
        private TextView textview_amount_discount;
        private TextView textview_amount_discount_others;
        TextView button_confirm, button_reject,button_call;
        private TextView textview_amount_quantity;
        private TextView textview_name;
        private TextView textview_mobilenumber;
        private TextView textview_role_procurement;
        TextView textview_tradername;
        TextView textview_brokername;
        Button button_procurement_confirm_adapter,button_generate_generate_po, opentabadapter_contract_button;
        private LinearLayout linearlayout_procurement_special_adapter_data;
        RelativeLayout relative_layout_for_confirmed,relative_layout_call_layout,relative_layout_for_label_reject_quote;
        LinearLayout list_item_fixed_price_bidding_linearlayout_discount, list_item_fixed_price_bidding_linearlayout_discount_others,list_item_fixed_price_bidding_linearlayout_ponumber;

        public ViewHolder(View v) {
            super(v);
            textview_ponumber = (TextView) v.findViewById(R.id.textview_ponumber);
            textview_rejected_date = (TextView) v.findViewById(R.id.textview_rejected_date);
            textview_reject_quote = (TextView) v.findViewById(R.id.textview_reject_quote);
            textview_quote_time = (TextView) v.findViewById(R.id.textview_quote_time);
            textview_confirmed_fixed_type_date_time = (TextView) v.findViewById(R.id.textview_confirmed_fixed_type_date_time);
            textview_count_procurement = (TextView) v.findViewById(R.id.textview_count_procurement);
            textview_amount_discount = (TextView) v.findViewById(R.id.textview_amount_discount);
            textview_amount_discount_others = (TextView) v.findViewById(R.id.textview_amount_discount_others);
            linearLayout_for_reverse_item_trader = (LinearLayout) v.findViewById(R.id.linearLayout_for_reverse_item_trader);
            linearLayout_for_reverse_item_broker = (LinearLayout) v.findViewById(R.id.linearLayout_for_reverse_item_broker);

            button_confirm = (TextView) v.findViewById(R.id.button_confirm);
            button_reject = (TextView) v.findViewById(R.id.button_reject);
            button_call = (TextView) v.findViewById(R.id.button_call);
            textview_amount_quantity = (TextView) v.findViewById(R.id.textview_amount_quantity);
            textview_name = (TextView) v.findViewById(R.id.textview_name);
            textview_mobilenumber = (TextView) v.findViewById(R.id.textview_mobilenumber);
            textview_role_procurement = (TextView) v.findViewById(R.id.textview_role_procurement);
            textview_contract_no = (TextView) v.findViewById(R.id.textview_contract_no);
            textview_tradername = (TextView) v.findViewById(R.id.textview_tradername);
            textview_brokername = (TextView) v.findViewById(R.id.textview_brokername);
            button_procurement_confirm_adapter = (Button) v.findViewById(R.id.button_procurement_confirm_adapter);
            button_generate_generate_po = (Button) v.findViewById(R.id.button_generate_generate_po);
            opentabadapter_contract_button = (Button) v.findViewById(R.id.opentabadapter_contract_button);
            linearlayout_procurement_special_adapter_data = (LinearLayout) v.findViewById(R.id.linearlayout_procurement_special_adapter_data);
            list_item_tendering_bidding_linearlayout_price = (LinearLayout) v.findViewById(R.id.list_item_tendering_bidding_linearlayout_price);
            linearLayout_listitem_reverse_bidding = (LinearLayout) v.findViewById(R.id.linearLayout_listitem_reverse_bidding);
            relative_layout_for_confirmed = (RelativeLayout) v.findViewById(R.id.relative_layout_for_confirmed);
            relative_layout_call_layout = (RelativeLayout) v.findViewById(R.id.relative_layout_call_layout);
            relative_layout_for_label_reject_quote = (RelativeLayout) v.findViewById(R.id.relative_layout_for_label_reject_quote);
            list_item_fixed_price_bidding_linearlayout_discount = (LinearLayout) v.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_discount);
            list_item_fixed_price_bidding_linearlayout_discount_others = (LinearLayout) v.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_discount_others);
            list_item_fixed_price_bidding_linearlayout_ponumber = (LinearLayout) v.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_ponumber);
        }
    }

    /**
     * Hides the soft keyboard using the window token of myActivity's content view, taking the
     * input method service from that activity.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                myActivity.findViewById(android.R.id.content).getWindowToken(), 0);
    }
}
