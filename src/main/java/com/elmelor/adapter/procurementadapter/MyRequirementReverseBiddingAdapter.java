/*
 * Binds bid rows into a RecyclerView and runs the actions offered on each row. onBindViewHolder
 * fills texts from a MyRequirementBidlistItem and shows or hides sections based on the category,
 * flag, auction_status and each item's confirmed, rejected and PO values. The PO button leads to
 * updatePoNumber. The confirm button leads to getUnitSpinner, whose reply builds the price and
 * unit dialog that ends in confirmQoute. The call button opens the dialer. The requests share one
 * progressDialog, one alert_end field and the userId that the ViewHolder constructor sets, so at
 * least one holder must exist before any request runs.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.procurementactivity.MyRequirementReverseBiddingListActivity;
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

public class MyRequirementReverseBiddingAdapter extends RecyclerView.Adapter<MyRequirementReverseBiddingAdapter.ViewHolder> {
    /**
     * Created anew in every ViewHolder constructor, so it stays null until the first holder is
     * built and then points at the latest holder's instance. Every request method except
     * getBrokersList shows and dismisses whatever instance this field holds when it runs.
     */
    ProgressDialog progressDialog;
    /**
     * Default preferences, assigned when a holder is built and again in getUnitSpinner's reply.
     * They supply the login user id and the saved language.
     */
    public SharedPreferences sharedPreferencesRemember;
    /**
     * The dialog most recently opened from a row: the PO entry dialog, the call picker or the
     * price dialog. Each open replaces it, and the request callbacks dismiss whatever it holds
     * when the reply arrives, which need not be the dialog that started the request.
     */
    AlertDialog alert_end;
    /**
     * Discount flag sent to confirmQoute. The confirmation step sets it to "1" or "0" from the
     * radio buttons. When neither button is checked it keeps its last value, which is "1" before
     * any confirmation.
     */
    String selectedDiscountTypeRadioButton="1";
    /**
     * Row index of the last tapped confirm button. getUnitSpinner's reply reads it only after the
     * network round trip, so a second tap on another row before that reply makes the dialog show
     * the second row's bid.
     */
    private int positionOfClickedBid;
    /**
     * When it equals "1" (case ignored), each bind hides the call layout before the status checks
     * run. Those checks can show it again.
     */
    private final String intentIsEnded;
    /**
     * Auto-end status supplied through updateList1. It starts at "0", which leaves auction_status
     * as the constructor set it. language caches the preference that getUnitSpinner reads to pick
     * the dialog layout.
     */
    private String intentAutoEndStatus="0",language;
    /**
     * Used to check the network before every user-started request. When it reports no network, a
     * toast is shown instead.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Login user id read from preferences in the ViewHolder constructor. It is "" when the
     * preference is absent and is sent as user_id by the requests.
     */
    String userId;
    private Activity myActivity;
    private Context context;
    /**
     * Backing list. Positions passed to the request methods index into it, and updateList1 swaps
     * it for a new list object.
     */
    private ArrayList<MyRequirementBidlistItem> requestItems;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    private TextView textview_contract_no;
    /**
     * Units parsed from getUnitSpinner's reply. The list is cleared and refilled in place, and the
     * spinner adapter is given this same list object.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    boolean flagUnitList=false;
    private String discount = "";
    /**
     * Dialog and status state. Price and quantity copy the typed text on submit. The broker name
     * and id are set by a dropdown pick and cleared by any edit. auction_status decides which
     * status branch a row takes during binding.
     */
    private String string_dialogbox_price = null , string_dialogbox_quantity=null,string_dialogbox_selected_broker_name="",string_dialogbox_selected_broker_id="",auction_status="",string_dialogbox_rank="";
    /**
     * Unit chosen in the price dialog. selectedId is the value confirmQoute sends, and
     * selectedUnitName is the text shown in the unit label. Both keep their previous values when
     * no unit matches the bid's unit.
     */
    private String selectedId = "",selectedUnitName="";
    ArrayAdapter<String> adapter1;
    private final String pName, pIdIntent;
    /**
     * pCategory is compared with Constant.reverse_auction_no on every bind. Only that category
     * switches the row to the reverse-bidding sections and sets their background.
     */
    String pCategory,unit;
    /**
     * Built together by getBrokersList: index i of brokerIds is the id of the broker whose name is
     * at index i of names.
     */
    ArrayList<String> brokerIds;
    ArrayList<String> names;
    /**
     * Picks between the two reverse-bidding looks in onBindViewHolder. Only the constructor sets
     * it, so all rows of one adapter share the same look.
     */
    boolean flag;
    private TextView textview_count_procurement;
    /**
     * These outer fields, along with textview_count_procurement and
     * list_item_tendering_bidding_linearlayout_price, are assigned inside each ViewHolder
     * constructor. They therefore point at the views of the most recently created holder, not at
     * any particular row.
     */
    private LinearLayout linearLayout_listitem_fixed_and_tendering_bids,linearLayout_listitem_reverse_bidding;
    private LinearLayout list_item_tendering_bidding_linearlayout_price;


    /**
     * Stores the arguments only. No views, dialogs or requests are created here. The
     * auction_status given here is the starting value that binding compares with "1", "2" and "3"
     * until updateList1 supplies a status other than "0".
     */
    public MyRequirementReverseBiddingAdapter(Activity activity, Context context, ArrayList<MyRequirementBidlistItem> requestItems,
                                              String intentIsEnded, String pName, String pIdIntent, String pCategory,boolean flag,String unit,
                                              String auction_status) {
        this.myActivity = activity;
        this.context = context;
        this.requestItems = requestItems;
        this.intentIsEnded = intentIsEnded;
        this.pName = pName;
        this.pIdIntent = pIdIntent;
        this.pCategory = pCategory;
        this.flag=flag;
        this.unit=unit;
        this.auction_status=auction_status;
    }

    @Override
    public MyRequirementReverseBiddingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated whatever viewType says. Sections for the other kinds of bid
        // are hidden or shown later, during binding.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fixed_price_reverse_bidding, parent, false);
        return new MyRequirementReverseBiddingAdapter.ViewHolder(v);
    }

    /**
     * Binding order matters. Category and flag are handled first, then the texts, the ended check,
     * the status checks and finally the PO check. Each later step can override visibility set by
     * an earlier one.
     */
    @Override
    public void onBindViewHolder(MyRequirementReverseBiddingAdapter.ViewHolder holder, final int position) {
        // The item is read once and captured by the click listeners below. Those listeners
        // therefore act on the bid this holder showed when it was bound, together with the
        // bind-time position.
        final MyRequirementBidlistItem myRequirement_lising_adapterItem = requestItems.get(position);
        // Only the reverse-auction category toggles these sections and the background. The toggled
        // layouts are looked up on this holder.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            holder.itemView.findViewById(R.id.linearLayout_listitem_fixed_and_tendering_bids).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.linearLayout_listitem_reverse_bidding).setVisibility(View.VISIBLE);
            // When flag is true, the quote time moves below the call area and both company rows
            // and the call layout are shown. When it is false, these are hidden. The status checks
            // further down run afterwards and set most of the same views again.
            if (flag) {


                holder.textview_quote_time.setVisibility(View.GONE);
                holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
                holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
                holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
                holder.relative_layout_reverse_call_layout.setVisibility(View.VISIBLE);
                // The background drawable follows flag too. Rows of other categories never get
                // either background from this code.
                holder.itemView.findViewById(R.id.linearLayout_listitem_reverse_bidding).setBackground(context.getResources().getDrawable(R.drawable.tr_genrate_po));
            } else if (!flag) {
                holder.textview_quote_time.setVisibility(View.VISIBLE);
                holder.textview_quote_time_below_call.setVisibility(View.GONE);
                holder.linearLayout_for_reverse_item_trader.setVisibility(View.GONE);
                holder.linearLayout_for_reverse_item_broker.setVisibility(View.GONE);
                holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.linearLayout_listitem_reverse_bidding).setBackground(context.getResources().getDrawable(R.drawable.tr_default));
            }
        }


        holder.textview_amount_quantity.setText(myRequirement_lising_adapterItem.getBid_qty());
        // Price is shown as price, slash, unit. For example, bid price "2500" with quote unit "kg"
        // gives "2500/kg". The same string also goes into textview_price and
        // textview_reverse_amount_quantity below.
        holder.textview_reverse_amount_quantity_.setText(myRequirement_lising_adapterItem.getBid_price()+"/"+myRequirement_lising_adapterItem.getUnitQuote());
        holder.textview_brokername.setText(myRequirement_lising_adapterItem.getBroker_company());
        holder.textview_tradername.setText(myRequirement_lising_adapterItem.getTrader_company());
        holder.textview_confirm_date_reverse.setText(myRequirement_lising_adapterItem.getConfirmedDateAndTime());
        holder.textview_quote_time.setText(myRequirement_lising_adapterItem.getBid_time());
        holder.textview_quote_time_below_call.setText(myRequirement_lising_adapterItem.getBid_time());
        holder.textview_price.setText(myRequirement_lising_adapterItem.getBid_price()+"/"+myRequirement_lising_adapterItem.getUnitQuote());
        holder.textview_reverse_amount_discount.setText(myRequirement_lising_adapterItem.getBid_discount());
        holder.textview_reverse_amount_quantity.setText(myRequirement_lising_adapterItem.getBid_price()+"/"+myRequirement_lising_adapterItem.getUnitQuote());
        // For a trader-role bid, the trader company goes in the first name slot. For any other
        // role, the broker company goes there instead. The call dialog below applies the same swap
        // to names and numbers.
        if(myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)){
            holder.textview_reverse_tradername.setText(myRequirement_lising_adapterItem.getTrader_company());
            holder.textview_reverse_brokername.setText(myRequirement_lising_adapterItem.getBroker_company());
        }else{
            holder.textview_reverse_tradername.setText(myRequirement_lising_adapterItem.getBroker_company());
            holder.textview_reverse_brokername.setText(myRequirement_lising_adapterItem.getTrader_company());

        }
        holder.textview_reverse_rank.setText(myRequirement_lising_adapterItem.getRank());
        // This runs before the status checks. A status branch that sets the call layout visible,
        // such as status "3" without confirmation, therefore shows it again even when this value
        // is "1".
        if(intentIsEnded.equalsIgnoreCase("1")){
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
        }
        // The test is true for any value other than "0" (case ignored). For example, "3" from
        // updateList1 replaces auction_status for this bind and every later one, while "0" keeps
        // the current value. The field is overwritten and never restored to the constructor value.
        if (intentAutoEndStatus.equalsIgnoreCase("2") || !intentAutoEndStatus.equalsIgnoreCase("0")) {
            auction_status=intentAutoEndStatus;
        }
        // Each branch sets visibility from auction_status ("1", "2" or "3"), the confirmed value
        // and the reject value, and at most one branch matches. Views a branch leaves alone keep
        // whatever an earlier bind of this recycled holder set. For instance, the status "1"
        // branches never set the reverse-bidding discount section. When nothing matches, every
        // view keeps its earlier state.
        if (auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.GONE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.GONE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);


        }if (auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.GONE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.GONE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);

        }else if(auction_status.equalsIgnoreCase("1") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.linearLayout_confirmed_date.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);


        }else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.linearLayout_confirmed_date.setVisibility(View.VISIBLE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.button_reverse_pocurement_extends.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.VISIBLE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);

        }else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);
        } else if(auction_status.equalsIgnoreCase("2") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);
            holder.linearLayout_rejected_date.setVisibility(View.VISIBLE);
        }else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.VISIBLE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);
        }else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") &&
                myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.VISIBLE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.linearLayout_confirmed_date.setVisibility(View.GONE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.VISIBLE);

        }else if(auction_status.equalsIgnoreCase("3") && myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")){
            holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
            holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
            holder.textview_reverse_amount_quantity.setVisibility(View.VISIBLE);
            holder.relative_layout_reverse_call_layout.setVisibility(View.GONE);
            holder.linearLayout_confirmed_date.setVisibility(View.VISIBLE);
            holder.list_item_reverse_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);
            holder.textview_quote_time.setVisibility(View.GONE);
            holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
            holder.list_item_ranking_linearlayout.setVisibility(View.VISIBLE);
            holder.linearLayout_rejected_date.setVisibility(View.GONE);

        }
        // This runs after the status checks, so a stored PO number takes precedence: it shows the
        // PO row and hides the extends button. The tag mirrors the chosen visibility as an
        // Integer. An empty string hides the row. A null PO number would throw on this call.
        if(myRequirement_lising_adapterItem.getPoNumber().equalsIgnoreCase("")){
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.GONE);
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.GONE);

        }else{
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.VISIBLE);
            holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.VISIBLE);

            holder.textview_ponumber.setText(myRequirement_lising_adapterItem.getPoNumber());
            holder.button_reverse_pocurement_extends.setVisibility(View.GONE);

        }


        // The rejected date text is set for every row. Whether it is seen was decided by the
        // status branches above.
        holder.textview_rejected_date_reverse.setText(myRequirement_lising_adapterItem.getRejectedDate());
        // Opens a dialog that asks for the PO number twice. Because it is not cancelable, back
        // presses and outside taps are ignored, and only the close icon or a 200, 400 or 422 reply
        // from updatePoNumber closes it.
        holder.button_reverse_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                final View dialogView = inflater.inflate(R.layout.dialouge_pt_login_enter_purchase_order, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);
                // Stored in the field so updatePoNumber's callbacks can dismiss this dialog,
                // provided no other dialog replaced it in the meantime.
                alert_end = dialogBuilder.create();

                alert_end.show();
                final EditText editext_dialogbox_order_no = (EditText) dialogView.findViewById(R.id.editext_dialogbox_order_no);
                final EditText editext_dialogbox_order_no_one = (EditText) dialogView.findViewById(R.id.editext_dialogbox_order_no_one);
                ImageView imageview_close_dialog = (ImageView) dialogView.findViewById(R.id.imageview_close_dialog);
                Button button_dialogbox_submit = (Button) dialogView.findViewById(R.id.button_dialogbox_submit);
                imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_end.dismiss();
                        // hideSoftKeyboard does nothing when the adapter was built with a null
                        // activity.
                        hideSoftKeyboard();
                    }
                });


                button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both entries must be non-blank after trimming and equal after trimming.
                        // For example, " A12 " and "A12" pass, and the untrimmed first entry " A12
                        // " is the value sent.
                        if (editext_dialogbox_order_no.getText().toString().trim().equalsIgnoreCase("")) {
                            editext_dialogbox_order_no.setError(context.getResources().getString(R.string.error_po_number));
                        } else if (editext_dialogbox_order_no_one.getText().toString().trim().equalsIgnoreCase("")) {
                            editext_dialogbox_order_no_one.setError(context.getResources().getString(R.string.error_po_number));

                        } else if (!editext_dialogbox_order_no_one.getText().toString().trim().equals(editext_dialogbox_order_no.getText().toString().trim())) {
                            editext_dialogbox_order_no_one.setError(context.getResources().getString(R.string.error_valid_po_number));

                        } else if (internetConnection.isNetworkAvailable(context)) {
                            // position is the bind-time index captured by this listener. On a 200
                            // reply, updatePoNumber writes the PO number into the list entry at
                            // that index.
                            updatePoNumber(userId,myRequirement_lising_adapterItem.getQuote_id(),
                                    editext_dialogbox_order_no.getText().toString(),position);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });


        //for button reverse confirm
        holder.button_reverse_confirm.setClickable(false);
        holder.button_reverse_confirm.setClickable(false);
        // Records the row and fetches the units. The price dialog is built only when that reply
        // arrives with status 200 and at least one unit.
        holder.button_reverse_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs before the tap is recorded, so an offline tap leaves
                // positionOfClickedBid unchanged.
                if (internetConnection.isNetworkAvailable(context)) {
                    positionOfClickedBid = position;
                    getUnitSpinner();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shows a cancelable picker with both companies and both numbers. Each icon opens the
        // dialer with a number filled in and does not place the call itself.
        holder.button_reverse_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                final View dialogView = inflater.inflate(R.layout.dialouge_pt_select_to_call, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                // This replaces alert_end. A request reply arriving while the picker is open would
                // dismiss the picker rather than the dialog that started that request.
                alert_end = dialogBuilder.create();
                alert_end.show();


                final TextView editext_dialogbox_broker_name = (TextView) dialogView.findViewById(R.id.editext_dialogbox_broker_name);
                final TextView textview_close = (TextView) dialogView.findViewById(R.id.textview_close);
                final TextView editext_dialogbox_trader_name = (TextView) dialogView.findViewById(R.id.editext_dialogbox_trader_name);
                final TextView editext_dialogbox_trader_number = (TextView) dialogView.findViewById(R.id.editext_dialogbox_trader_number);
                final TextView editext_dialogbox_broker_number = (TextView) dialogView.findViewById(R.id.editext_dialogbox_broker_number);
                final ImageView imageViewBrokerCall= (ImageView) dialogView.findViewById(R.id.imageViewBrokerCall);
                final ImageView imageViewTrader= (ImageView) dialogView.findViewById(R.id.imageViewTraderCall);

                textview_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_end.cancel();
                    }
                });

                // The labels follow the same role swap as the row. For a non-trader role, the
                // trader slots show broker data and the broker slots show trader data.
                if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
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
                // Dials the number shown in the trader slot: the trader's mobile for a trader-role
                // bid, otherwise the broker's mobile.
                imageViewTrader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobileNumber="";
                        if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
                            mobileNumber= myRequirement_lising_adapterItem.getTrader_mobile().trim();
                        } else {
                            mobileNumber= myRequirement_lising_adapterItem.getBroker_mobile().trim();
                        }
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        callIntent.setData(Uri.parse("tel:" + mobileNumber));
                        context.startActivity(callIntent);

                    }
                });
                // Mirror of the trader icon: dials the number shown in the broker slot, so the two
                // icons always dial different fields of the item.
                imageViewBrokerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobileNumber="";
                        if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
                            mobileNumber= myRequirement_lising_adapterItem.getBroker_mobile().trim();
                        } else {
                            mobileNumber= myRequirement_lising_adapterItem.getTrader_mobile().trim();
                        }
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        callIntent.setData(Uri.parse("tel:" + mobileNumber));
                        context.startActivity(callIntent);
                    }
                });
            }
        });
    }
    @Override
    public int getItemCount() {
        // Reads the current list, so after updateList1 the count follows the new list.
        return requestItems.size();
    }


    //confirm Qoute
    private void confirmQoute(final String userId, final String quoteId, final int position, final String quantity,
                              final String price, final String discountType, final AlertDialog alert_end, String selectedUnitId) {
        // Posts the quote id, user id, price, quantity, discount flag and unit id as JSON to the
        // confirm endpoint, behind a progress dialog the user cannot dismiss. The alert_end
        // parameter is the price dialog handed over by the confirmation step and shadows the
        // field, so these callbacks close that dialog. On a 200 reply, the entry at position is
        // marked confirmed "1", every row rebinds and
        // MyRequirementReverseBiddingListActivity.isOneConfirmed is set to true.
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The map holds Strings only, so every value, including price and quantity, is sent as a
        // JSON string. The keys come from string resources rather than literals.
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.qoute_id), quoteId);
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.price1), price);
        params.put(context.getResources().getString(R.string.qty), quantity);
        params.put(context.getResources().getString(R.string.isDiscount), discountType);
        // The value sent as unit is what the caller passes. getUnitSpinner passes selectedId, the
        // id from the spinner, not the name kept in the field selectedUnitName.
        params.put(context.getResources().getString(R.string.unit), selectedUnitId);


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.confirmQoute),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Only "400", "422" and "200" are handled, compared without case. The status
                    // and message keys come from Constant.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                        // On 422 the user is sent to LoginActivity after the dialog closes. The
                        // list and the adapter are left as they were.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // Only the confirmed flag changes locally. notifyDataSetChanged then
                        // rebinds every row, so this row takes a confirmed branch. For example,
                        // with status "1" it now shows both company rows and the confirmed date.
                        requestItems.get(position).setIsConfirmed("1");
                        notifyDataSetChanged();
                        MyRequirementReverseBiddingListActivity.isOneConfirmed = true;
                        alert_end.dismiss();
                    }

                } catch (JSONException e1) {
                    progressDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                // A toast appears only when there was no HTTP response and the error class is
                // exactly NoConnectionError or TimeoutError, without subclasses. Both show the
                // same timeout text. Any other error only closes the progress dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Allows one retry. Volley's DefaultRetryPolicy grows the timeout by the timeout times the
        // multiplier, so with 1.0 the retry waits twice Constant.SocketTimeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "confirmQoute");
    }

    /**
     * Posts the quote id, user id and PO number. The dialog it closes is whatever alert_end holds
     * when the reply arrives. On a 200 reply, the PO number is stored in the list entry at
     * position and every row rebinds, so that row shows the PO row and loses the extends button.
     */
    private void updatePoNumber(final String userId, final String quoteId, final String po_number, final int position) {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.qoute_id), quoteId);
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.po_number), po_number);
        // The endpoint is the url_main resource followed by the updatePoNumber resource, the same
        // pattern as the other requests.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.updatePoNumber),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        requestItems.get(position).setPoNumber(po_number);
                        notifyDataSetChanged();
                        alert_end.dismiss();
                    }

                } catch (JSONException e1) {
                    // A malformed reply only closes the progress dialog. The PO dialog stays open
                    // with the entries as typed.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "updatePoNumber");
    }

    /**
     * Posts the user id and quote id to the reject endpoint. Unlike the confirm and PO actions, it
     * changes nothing in requestItems on a 200 reply. It only shows the message and closes
     * alert_end, so the row looks the same until a new list arrives through updateList1.
     */
    private void rejectBid_procurement(final String userId, final String qu_id) {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.qoute_id), qu_id);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.product_rejectQoute),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();

                    }

                } catch (JSONException e1) {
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "rejectBid_procurement");
    }

    /**
     * Fetches brokers for the user without a progress dialog. On 200, names and brokerIds are
     * replaced by new lists built in the same order.
     */
    private void getBrokersList() {
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.brokerList),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // New lists are built on each 200 reply, so earlier lists are dropped
                        // rather than emptied, and their indices stay paired.
                        names = new ArrayList<>();
                        brokerIds = new ArrayList<>();
                        JSONArray broker_list = response.getJSONArray(Constant.data);
                        for (int i = 0; i < broker_list.length(); i++) {
                            JSONObject json = broker_list.getJSONObject(i);
                            final String broker_id = json.getString(Constant.user_id);
                            final String fullName = json.getString(Constant.fullName);
                            // These reads keep no value but still throw when a key is absent. A
                            // throw stops the loop, the empty catch swallows it, and names and
                            // brokerIds keep only the rows read before it.
                            json.getString(Constant.profile_image);
                            json.getString(Constant.location);
                            json.getString(Constant.company);
                            json.getString(Constant.mobile);
                            names.add(fullName);
                            brokerIds.add(broker_id);
                        }
                    }
                } catch (JSONException e1) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same error rule as the other requests. There is no progress dialog to close
                // here, and any error other than these two stays silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "brokerlist");
    }

    /**
     * Caches the row's views by id. Its constructor also writes adapter-wide state each time a
     * holder is created: several outer view fields, progressDialog, the preferences and userId.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textview_ponumber;
        TextView textview_quote_time_below_call, textview_quote_time;
        private TextView textview_amount_quantity, textview_price, textview_name, textview_mobilenumber,
                textview_role_procurement;
        Button button_procurement_confirm_adapter, opentabadapter_contract_button,button_reverse_pocurement_extends;
        private LinearLayout linearlayout_procurement_special_adapter_data;
        TextView textview_tradername, textview_brokername, textview_reverse_amount_quantity, textview_reverse_amount_quantity_, textview_reverse_amount_discount, textview_reverse_tradername, textview_reverse_brokername, textview_reverse_rank;

        RelativeLayout relative_layout_reverse_call_layout;
        TextView button_reverse_confirm, button_reverse_call, textview_confirm_date_reverse, textview_rejected_date_reverse;
        LinearLayout linearLayout_for_reverse_item_trader,linearLayout_for_reverse_item_broker,linearLayout_confirmed_date,
                linearLayout_rejected_date;

        LinearLayout list_item_fixed_price_bidding_linearlayout_discount,list_item_reverse_bidding_linearlayout_discount,
                list_item_ranking_linearlayout, list_item_fixed_price_bidding_linearlayout_ponumber;

        public ViewHolder(View v) {
            super(v);
            textview_ponumber = (TextView) v.findViewById(R.id.textview_ponumber);
            textview_quote_time_below_call = (TextView) v.findViewById(R.id.textview_quote_time_below_call);
            textview_quote_time = (TextView) v.findViewById(R.id.textview_quote_time);
            // Assignments to names the holder does not declare go to the adapter's own fields.
            // Each new holder therefore replaces the previous holder's views there.
            textview_count_procurement = (TextView) v.findViewById(R.id.textview_count_procurement);
            textview_confirm_date_reverse = (TextView) v.findViewById(R.id.textview_confirm_date_reverse);
            textview_rejected_date_reverse = (TextView) v.findViewById(R.id.textview_rejected_date_reverse);
            linearLayout_rejected_date = (LinearLayout) v.findViewById(R.id.linearLayout_rejected_date);
            linearLayout_for_reverse_item_trader = (LinearLayout) v.findViewById(R.id.linearLayout_for_reverse_item_trader);
            linearLayout_for_reverse_item_broker = (LinearLayout) v.findViewById(R.id.linearLayout_for_reverse_item_broker);
            linearLayout_confirmed_date = (LinearLayout) v.findViewById(R.id.linearLayout_confirmed_date);
            button_reverse_confirm = (TextView) v.findViewById(R.id.button_reverse_confirm);
            button_reverse_call = (TextView) v.findViewById(R.id.button_reverse_call);

            textview_amount_quantity = (TextView) v.findViewById(R.id.textview_amount_quantity);
            textview_price = (TextView) v.findViewById(R.id.textview_price);
            textview_name = (TextView) v.findViewById(R.id.textview_name);
            textview_mobilenumber = (TextView) v.findViewById(R.id.textview_mobilenumber);
            textview_role_procurement = (TextView) v.findViewById(R.id.textview_role_procurement);
            textview_contract_no = (TextView) v.findViewById(R.id.textview_contract_no);

            textview_tradername = (TextView) v.findViewById(R.id.textview_tradername);
            textview_brokername = (TextView) v.findViewById(R.id.textview_brokername);
            textview_reverse_amount_quantity = (TextView) v.findViewById(R.id.textview_reverse_amount_quantity);
            textview_reverse_amount_quantity_ = (TextView) v.findViewById(R.id.textview_reverse_amount_quantity);
            textview_reverse_amount_discount = (TextView) v.findViewById(R.id.textview_reverse_amount_discount_others);
            textview_reverse_tradername = (TextView) v.findViewById(R.id.textview_reverse_tradername);
            textview_reverse_brokername = (TextView) v.findViewById(R.id.textview_reverse_brokername);
            textview_reverse_rank = (TextView) v.findViewById(R.id.textview_reverse_rank);

            button_procurement_confirm_adapter = (Button) v.findViewById(R.id.button_procurement_confirm_adapter);
            opentabadapter_contract_button = (Button) v.findViewById(R.id.opentabadapter_contract_button);
            button_reverse_pocurement_extends = (Button) v.findViewById(R.id.button_reverse_pocurement_extends);
            linearlayout_procurement_special_adapter_data = (LinearLayout) v.findViewById(R.id.linearlayout_procurement_special_adapter_data);
            list_item_tendering_bidding_linearlayout_price = (LinearLayout) v.findViewById(R.id.list_item_tendering_bidding_linearlayout_price);
            linearLayout_listitem_fixed_and_tendering_bids = (LinearLayout) v.findViewById(R.id.linearLayout_listitem_fixed_and_tendering_bids);
            linearLayout_listitem_reverse_bidding = (LinearLayout) v.findViewById(R.id.linearLayout_listitem_reverse_bidding);
            relative_layout_reverse_call_layout = (RelativeLayout) v.findViewById(R.id.relative_layout_reverse_call_layout);
            list_item_fixed_price_bidding_linearlayout_discount = (LinearLayout) v.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_discount);
            list_item_reverse_bidding_linearlayout_discount = (LinearLayout) v.findViewById(R.id.list_item_reverse_bidding_linearlayout_discount);
            list_item_ranking_linearlayout = (LinearLayout) v.findViewById(R.id.list_item_ranking_linearlayout);
            list_item_fixed_price_bidding_linearlayout_ponumber = (LinearLayout) v.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_ponumber);


            // A new ProgressDialog per holder replaces the adapter's single instance, so the one a
            // request shows belongs to the latest holder. userId is read again each time, so it
            // follows a change of login once a new holder is made.
            progressDialog = new ProgressDialog(context);
            sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);

            userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        }
    }


    /**
     * Replaces the list and the auto-end status, then rebinds every row. On the next bind, a
     * status other than "0" is copied into auction_status.
     */
    public void updateList1(ArrayList<MyRequirementBidlistItem> requestItems, String intentAutoEndStatus) {
        this.requestItems = requestItems;
        this.intentAutoEndStatus = intentAutoEndStatus;
        notifyDataSetChanged();

    }


    /**
     * Fetches units for the user. On a 200 reply with at least one unit, it builds the confirm
     * dialog for the bid at positionOfClickedBid. A 200 reply with an empty array only closes the
     * progress dialog, so the tap produces nothing else the user can see.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.getunits),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray role_arry = response.getJSONArray(Constant.data);
                        // The unit list is cleared and refilled only when units arrive, so an
                        // empty reply keeps the earlier units in arraylistunit.
                        if (role_arry.length() > 0) {
                            arraylistunit.clear();
                            for (int i = 0; i < role_arry.length(); i++) {
                                JSONObject roleObj = role_arry.getJSONObject(i);
                                final String id = roleObj.getString(Constant.id);
                                final String name = roleObj.getString(Constant.name);
                                arraylistunit.add(new RoleSignUpItem(id, name));
                            }
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            final View dialogView;
                            sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);
                            language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
                            // The Hindi layout is chosen when the saved language equals
                            // Constant.hindi, ignoring case. The lookups below run on whichever
                            // layout was inflated, so both layouts need the same view ids.
                            if (language.equalsIgnoreCase(Constant.hindi)) {
                                dialogView = inflater.inflate(R.layout.dialouge_pt_bidtprice_detail_hindi, null);
                            } else {
                                dialogView = inflater.inflate(R.layout.dialouge_pt_bidtprice_detail, null);
                            }
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(true);
                            // Stored in the field so that confirmQoute later receives this dialog
                            // and closes it on reply.
                            alert_end = dialogBuilder.create();

                            alert_end.show();

                            LinearLayout linearLayout_discount = (LinearLayout) dialogView.findViewById(R.id.linearLayout_discount);
                            LinearLayout linearLayout_broker = (LinearLayout) dialogView.findViewById(R.id.linearLayout_broker);
                            LinearLayout linearLayout_dialogbox_rank = (LinearLayout) dialogView.findViewById(R.id.linearLayout_dialogbox_rank);
                            LinearLayout linearLayout_dialogbox_quantity = (LinearLayout) dialogView.findViewById(R.id.linearLayout_dialogbox_quantity);
                            // In this dialog the discount row is shown and the broker picker is
                            // hidden, while quantity, rank and the unit spinner are made visible
                            // below.
                            linearLayout_discount.setVisibility(View.VISIBLE);
                            linearLayout_broker.setVisibility(View.GONE);

                            TextView textview_price_per_quintal = (TextView) dialogView.findViewById(R.id.textview_price_per_quintal);
                            final TextView textview_quantity_unit = (TextView) dialogView.findViewById(R.id.textview_quantity_unit);
                            final EditText editext_dialogbox_price = (EditText) dialogView.findViewById(R.id.editext_dialogbox_price);
                            final EditText editext_dialogbox_quantity = (EditText) dialogView.findViewById(R.id.editext_dialogbox_quantity);
                            final EditText editext_dialogbox_rank = (EditText) dialogView.findViewById(R.id.editext_dialogbox_rank);
                            ImageView imageview_close_dialog = (ImageView) dialogView.findViewById(R.id.imageview_close_dialog);
                            final AutoCompleteTextView edittext_dialogbox_brokerlist = (AutoCompleteTextView) dialogView.findViewById(R.id.edittext_dialogbox_brokerlist);
                           final RadioGroup radio_group_discount = (RadioGroup) dialogView.findViewById(R.id.radio_group_discount);
                            final RadioButton radio_button_discount_yes = (RadioButton) dialogView.findViewById(R.id.radio_button_discount_yes);
                            final RadioButton radio_button_discount_no = (RadioButton) dialogView.findViewById(R.id.radio_button_discount_no);
                            final Spinner spinner_role_contractActivityTranscation = (Spinner) dialogView.findViewById(R.id.spinner_role_contractActivityTranscation);
                            textview_price_per_quintal.setVisibility(View.GONE);
                            textview_quantity_unit.setVisibility(View.VISIBLE);
                            linearLayout_dialogbox_quantity.setVisibility(View.VISIBLE);
                            linearLayout_dialogbox_rank.setVisibility(View.VISIBLE);
                            spinner_role_contractActivityTranscation.setVisibility(View.VISIBLE);
                            // A new spinner adapter is built for each dialog over the shared unit
                            // list.
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(context, arraylistunit);
                            spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);
                            // Preselects the unit whose name equals the bid's quoted unit,
                            // ignoring case. For example, with units [kg, quintal] and a bid in
                            // "Quintal", index 1 is selected and selectedId gets that unit's id.
                            // When nothing matches, the loop changes nothing.
                            for (int i = 0; i < arraylistunit.size(); i++) {
                                if (arraylistunit.get(i).getRoleName().equalsIgnoreCase(requestItems.get(positionOfClickedBid).getUnitQuote())) {
                                    selectedId = arraylistunit.get(i).getId();
                                    // selectedUnitName holds the unit name shown in the label.
                                    // selectedId holds the id that confirmQoute sends.
                                    selectedUnitName = arraylistunit.get(i).getRoleName();
                                   spinner_role_contractActivityTranscation.setSelection(i);
                                    break;
                                }
                            }
                            // Each pick updates both selected values and the unit label next to
                            // the quantity field. The label shows the name, while confirmQoute
                            // receives the id.
                            spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    selectedId = arraylistunit.get(position).getId();
                                    selectedUnitName = arraylistunit.get(position).getRoleName();
                                    textview_quantity_unit.setText(selectedUnitName);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Price and rank come from the bid, and rank is shown read-only.
                            // Quantity starts empty and must be typed before submit is accepted.
                            editext_dialogbox_price.setText(requestItems.get(positionOfClickedBid).getBid_price());
                            editext_dialogbox_rank.setText(requestItems.get(positionOfClickedBid).getRank());
                            editext_dialogbox_rank.setEnabled(false);

                            // Only the words Yes or No, case ignored, preset a radio button. Any
                            // other value leaves both unchecked, and
                            // selectedDiscountTypeRadioButton then keeps its previous value.
                            if (requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("Yes")) {
                                radio_button_discount_yes.setChecked(true);
                                radio_button_discount_no.setChecked(false);

                            } else if (requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("No")) {
                                radio_button_discount_yes.setChecked(false);
                                radio_button_discount_no.setChecked(true);

                            }
                            Button button_dialogbox_submit = (Button) dialogView.findViewById(R.id.button_dialogbox_submit);
                            imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert_end.cancel();
                                }
                            });


                            edittext_dialogbox_brokerlist.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Any edit clears the stored broker id and name, so they hold
                                    // a value only after a dropdown pick.
                                    string_dialogbox_selected_broker_id = "";
                                    string_dialogbox_selected_broker_name = "";
                                }
                            });
                            edittext_dialogbox_brokerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // position indexes both brokerIds and names, which
                                    // getBrokersList fills in the same order.
                                    string_dialogbox_selected_broker_id = brokerIds.get(position);
                                    string_dialogbox_selected_broker_name = names.get(position);

                                }
                            });

                            button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The fields copy the text before validation. Price is checked
                                    // first, so with both fields empty only the price error shows
                                    // until price is filled.
                                    string_dialogbox_price = editext_dialogbox_price.getText().toString();
                                    string_dialogbox_quantity = editext_dialogbox_quantity.getText().toString();
                                    if (editext_dialogbox_price.getText().toString().isEmpty()) {
                                        editext_dialogbox_price.setError(context.getResources().getString(R.string.error_price));
                                    }else if(editext_dialogbox_quantity.getText().toString().isEmpty()) {
                                        editext_dialogbox_quantity.setError(context.getResources().getString(R.string.error_quantity));
                                    }
                                    else {
                                        //confirmdialog
                                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                        LayoutInflater inflater = LayoutInflater.from(context);
                                        final View dialogView = inflater.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
                                        dialogBuilder.setView(dialogView);
                                        dialogBuilder.setCancelable(true);
                                        final AlertDialog alert_end = dialogBuilder.create();
                                        alert_end.show();
                                        final Button button_dialogbox_yes = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                                        final TextView textview_dialog_message = (TextView) dialogView.findViewById(R.id.textview_dialog_message);
                                        final Button button_dialogbox_no = (Button) dialogView.findViewById(R.id.btnlogoutno);
                                        textview_dialog_message.setText(context.getResources().getString(R.string.areyou_sure_confirm));
                                        button_dialogbox_yes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (internetConnection.isNetworkAvailable(context)) {
                                                    // The radio buttons are read only at this moment, so
                                                    // the choice visible when Yes is pressed is the one
                                                    // sent.
                                                    if(radio_button_discount_yes.isChecked()){
                                                        selectedDiscountTypeRadioButton="1";
                                                    }else if(radio_button_discount_no.isChecked()) {
                                                        selectedDiscountTypeRadioButton = "0";
                                                    }
                                                    // Only the confirmation dialog closes now. The price
                                                    // dialog, passed as
                                                    // MyRequirementReverseBiddingAdapter.this.alert_end,
                                                    // stays open until confirmQoute gets a 200, 400 or
                                                    // 422 reply.
                                                    alert_end.dismiss();
                                                    // Quantity and price are read again from the fields
                                                    // here, untrimmed, and sent with selectedId as the
                                                    // unit.
                                                    confirmQoute(userId, requestItems.get(positionOfClickedBid).getQuote_id(),
                                                            positionOfClickedBid,editext_dialogbox_quantity.getText().toString(),
                                                            editext_dialogbox_price.getText().toString(),
                                                            selectedDiscountTypeRadioButton, MyRequirementReverseBiddingAdapter.this.alert_end,selectedId);
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        button_dialogbox_no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // No closes both the price dialog and the
                                                // confirmation dialog, ending the confirm flow
                                                // without sending a request.
                                                MyRequirementReverseBiddingAdapter.this.alert_end.cancel();
                                                alert_end.cancel();
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    } else {
                        // Any status other than 400, 422 or 200 just closes the progress dialog
                        // without a message.
                        progressDialog.dismiss();
                    }

                } catch (JSONException e1) {
                    // A malformed unit row or a missing key stops parsing. The progress dialog
                    // closes, and no dialog is built if the failure came before it.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // No Content-Type header is added here, unlike the other requests.
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "getUnitSpinner");

    }










    /**
     * Shows RoleSignUpItem names in the unit spinner. getItem returns the position, not the item,
     * so callers look items up in arraylistunit by position, as the selection listener does.
     * BaseAdapter's drop-down view falls back to getView, so the open list and the closed spinner
     * use the same row layout.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Reads the shared unit list, so clearing arraylistunit also empties this adapter.
         */
        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. The ListContentYear tag holds its TextView, so
         * findViewById runs only once per inflated view, and the white background is set only at
         * inflation.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();

                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                holder.name.setBackgroundColor(Color.WHITE);
                convertView.setTag(holder);

            } else {
                holder = (ListContentYear) convertView.getTag();

            }
            // The empty-string prefix turns a null name into the text "null" instead of throwing.
            holder.name.setText("" + list.get(position).getRoleName());
            return convertView;
        }}
    /**
     * Holder stored as the spinner row's tag. It is static because it keeps no reference to the
     * adapter.
     */
    static class ListContentYear {
        TextView name;
    }

    //for hiding keyboard
    public void hideSoftKeyboard() {
        // The keyboard is hidden through the window token of the activity's content view. With a
        // null activity, nothing happens.
        if (myActivity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(myActivity.findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

}
