/*
 * Shows the bids on one requirement as RecyclerView rows and lets the user act on each bid:
 * confirm it, reject it, call the other party, or enter a purchase order number. Each row's
 * visible sections come from the adapter-wide auction status, which updateList1 can override, and
 * from the bid's confirmed and rejected flags. Confirming takes two requests: getUnitSpinner loads
 * the units and opens a price, quantity, unit and discount dialog, and that dialog's confirmation
 * calls confirmQoute. Each request posts a JSON body through Volley and reads a status field from
 * the reply. On the 422 constant the user is sent to LoginActivity; on the 200 constant the
 * confirm and PO calls update the local item and rebind. The shared progressDialog, userId,
 * alert_end and positionOfClickedBid fields link these steps, and userId is read from preferences
 * whenever a row holder is created.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.elmelor.activity.procurementactivity.MyRequirementTenderingListActivity;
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

/**
 * The click handlers open AlertDialogs built from the adapter's context and run Volley requests
 * that report back through Toasts and notifyDataSetChanged. The open dialog, the clicked position,
 * the selected unit and the discount choice are kept per adapter rather than per row, so starting
 * a second dialog flow overwrites the values the first flow later reads.
 */
public class MyRequirementTenderingBiddingAdapter extends RecyclerView.Adapter<MyRequirementTenderingBiddingAdapter.ViewHolder> {

   /**
    * selectedId holds the unit id sent as unit in confirmQoute. selectedUnitName holds the unit's
    * name.
    */
   private String selectedId = "";
   private String selectedUnitName = "";
   /**
    * Used only by hideSoftKeyboard to find a window token; when it is null, hiding the keyboard is
    * skipped.
    */
   private Activity myActivity;
   /**
    * Used to inflate dialogs, read string resources, show Toasts, start activities and build the
    * progress dialog. Because it hosts AlertDialogs, it has to be a context that can show windows,
    * as an Activity can.
    */
   private Context context;
   /**
    * Compared with Constant.tendering_no on every bind, so it must not be null. A match makes the
    * price section and the row container visible before the status branches run.
    */
   String pCategory;
   /**
    * Backing list that binds, dialogs and success callbacks read by position. updateList1 swaps
    * the reference, while confirmQoute and updatePoNumber change items in place before notifying.
    */
   private ArrayList<MyRequirementBidlistItem> requestItems;
   /**
    * Shared progress indicator that every request method except getBrokersList shows and
    * dismisses. A new one is assigned each time a ViewHolder is constructed.
    */
   ProgressDialog progressDialog;
   public SharedPreferences sharedPreferencesRemember;
   /**
    * Logged-in user id sent with every request. The ViewHolder constructor loads it from default
    * SharedPreferences, so it stays null until the first row holder exists and is "" when no id is
    * stored.
    */
   String userId;
   ArrayAdapter<String> adapter1;
   /**
    * true shows the trader, broker and call sections and the time line under the call buttons;
    * false hides them and shows the other time view. Any status branch that matches later in
    * onBindViewHolder can override these settings.
    */
   boolean flag;
   private String discount = "";
   private String string_dialogbox_price = null;
   private String string_dialogbox_quantity = null;
   private String string_dialogbox_selected_broker_name = "";
   private String string_dialogbox_selected_broker_id = "";
   private final String pName;
   private final String pIdIntent;
   private final String intentIsEnded;

   /**
    * Index of the row whose Confirm was tapped. It is recorded before getUnitSpinner starts, so
    * the asynchronous response can prefill the dialog and later pass this index and its quote id
    * to confirmQoute.
    */
   private int positionOfClickedBid;
   private String isBidClosed = "";
   /**
    * Selects among the visibility branches in onBindViewHolder. The constructor sets it, and any
    * non-"0" status passed to updateList1 replaces it. Once replaced, it keeps that value even if
    * a later updateList1 passes "0".
    */
   private String auction_status = "";
   private String string_dialogbox_rank = "";

   /**
    * Both are assigned in each ViewHolder constructor, so they hold the views of the most recently
    * created holder, not of a particular row.
    */
   private TextView textview_count_procurement;
   private TextView textview_contract_no;

   /**
    * Whichever dialog was opened last: the PO entry, the reject prompt, the call picker or the
    * unit dialog. Request callbacks dismiss this field, so opening another dialog before a
    * response arrives changes which dialog they close.
    */
   AlertDialog alert_end;

   /**
    * Parallel lists filled by getBrokersList on a 200 status. They are null until that call
    * succeeds, and the name at an index belongs to the id at the same index.
    */
   ArrayList<String> names ;
   ArrayList<String> brokerIds ;



   /**
    * Role Spinner
    */
   private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
   /**
    * The spinner adapter reads this list by reference. getUnitSpinner clears and refills it only
    * when the server returns at least one unit; otherwise the old entries remain.
    */
   private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
   /**
    * Read from preferences in getUnitSpinner to choose between the Hindi and the default layout of
    * the bid detail dialog.
    */
   private String language;

   /**
    * Stores references without copying, so requestItems is the caller's own list. In the code
    * shown, only pCategoryFixedPrice, flag, auction_status and the list affect what rows display;
    * the other arguments are only stored.
    */
   public MyRequirementTenderingBiddingAdapter(Activity myActivity, Context mainActivity, ArrayList<MyRequirementBidlistItem> requestItems, String intentIsEnded, String pName, String pIdIntent, String pCategoryFixedPrice, boolean flag, String isBidClosed, String auction_status) {
      this.myActivity = myActivity;
      this.context = mainActivity;
      this.requestItems = requestItems;
      this.intentIsEnded = intentIsEnded;
      this.pName = pName;
      this.pIdIntent = pIdIntent;
      this.pCategory = pCategoryFixedPrice;
      this.flag = flag;
      this.isBidClosed = isBidClosed;
      this.auction_status = auction_status;

   }

   /**
    * Sent as is_discount by confirmQoute. The confirm handler sets it to "1" or "0" from the radio
    * buttons. If neither button is checked it keeps its previous value, which is "Yes" until the
    * first choice is made.
    */
   String selectedDiscountTypeRadioButton = "Yes";

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The parent is passed so the row gets layout params, but attachToRoot is false because
      // RecyclerView attaches the item view itself.
      View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.list_item_fixed_price_tendering_bidding, parent, false);
      return new ViewHolder(itemView);
   }

   /**
    * Last status passed to updateList1. The value "0" means auction_status is left unchanged on
    * the next bind.
    */
   private String intentAutoEndStatus = "0";

   /**
    * The stages run in an order that matters. The flag sets a base layout, the tendering category
    * can show the price section, the override status may replace auction_status, one status branch
    * resets most sections, and finally the PO check can hide the Generate PO button a branch
    * showed. Views that no stage touches keep whatever state the recycled holder last had.
    */
   @Override
   public void onBindViewHolder(final ViewHolder holder, final int position) {


      // Captured as final so the click listeners below act on the bid bound here. The listeners
      // also keep the position given to this bind, which is what updatePoNumber and the confirm
      // flow use to index requestItems.
      final MyRequirementBidlistItem myRequirement_lising_adapterItem = requestItems.get(position);


      if (flag) {
         Log.d("TAG ", "2");
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.VISIBLE);
         holder.linearLayout_listitem_fixed_and_tendering_bids.setBackground(context.getResources().getDrawable(R.drawable.nw_new_tender_default));
      } else if (!flag) {
         Log.d("TAG ", "3");
         Log.d("INSIDE ", "FLAG ::false  " + flag);

         holder.textview_quote_time_below_call.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.GONE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.GONE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.linearLayout_listitem_fixed_and_tendering_bids.setBackground(context.getResources().getDrawable(R.drawable.nw_new_tender_default));

      }

      // This only shows the two sections. With any other category they keep the state set by the
      // flag block, the layout or an earlier bind.
      if (pCategory.equalsIgnoreCase(com.elmelor.util.Constant.tendering_no)) {
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.linearLayout_listitem_fixed_and_tendering_bids.setVisibility(View.VISIBLE);
      }

      // A status other than "0" passed through updateList1 overrides the auction status
      if (intentAutoEndStatus.equalsIgnoreCase("2")) {
         // Both branches assign the same value, so any status other than "0" (for example "2" or
         // "3") replaces auction_status. The field is adapter-wide, so the replacement applies to
         // every row bound afterwards. The status must not be null, since equalsIgnoreCase is
         // called on it.
         auction_status = intentAutoEndStatus;
      } else {
         if (!intentAutoEndStatus.equalsIgnoreCase("0")) {
            auction_status = intentAutoEndStatus;
         }
      }

      /**
       * Show and hide the item views by auction status and by whether the bid is confirmed or rejected
       */
      if ((auction_status.equalsIgnoreCase("1"))
              && ((myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0"))))) {
         // Status "1", bid neither confirmed nor rejected: price, call, quantity and Generate PO
         // are hidden and only the parties and time remain. If no branch matches (another status,
         // or flag values other than "0"/"1"), the views keep their state from the earlier stages.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.GONE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.GONE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);

      } else if ((auction_status.equalsIgnoreCase("1"))
              && ((myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1"))))) {
         // Same as the branch above except that the rejected-date row is shown, because
         // getIsQuoteReject_status is "1".
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.GONE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.GONE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.VISIBLE);

      } else if ((auction_status.equalsIgnoreCase("1"))
              && ((myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")))) {
         // Status "1" with a confirmed bid shows the price, the discount line and the confirmed
         // date, but still hides quantity and Generate PO.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.relative_layout_for_confirmed_date.setVisibility(View.VISIBLE);
         holder.linearlayout_quantity_discount.setVisibility(View.GONE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);

      } else if ((auction_status.equalsIgnoreCase("2"))
              &&
              (myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1"))) {
         // Status "2" with a confirmed bid is the only branch that makes Generate PO visible. The
         // PO check after the branches hides the button again once the item has a PO number.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.relative_layout_for_confirmed_date.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.VISIBLE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.GONE);
         holder.button_generate_generate_po.setVisibility(View.VISIBLE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);

      } else if ((auction_status.equalsIgnoreCase("2"))
              &&
              (myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")))) {
         // Status "2", neither confirmed nor rejected: price, quantity and the plain discount row
         // are shown, the other-discount row and the call section are hidden.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);
      } else if ((auction_status.equalsIgnoreCase("2"))
              &&
              (myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")))) {
         // Same as the previous status "2" branch, plus the rejected-date row.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.VISIBLE);
      } else if ((auction_status.equalsIgnoreCase("3"))
              &&
              (myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("0")))) {

         // Status "3" unconfirmed branches are the only ones that make the call section visible;
         // this one hides the rejected-date row.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);
      } else if ((auction_status.equalsIgnoreCase("3"))
              &&
              (myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("0") && (myRequirement_lising_adapterItem.getIsQuoteReject_status().equalsIgnoreCase("1")))) {
         // As above for status "3", but with the bid marked rejected, so the rejected date is
         // shown.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.VISIBLE);
      } else if ((auction_status.equalsIgnoreCase("3"))
              &&
              ((myRequirement_lising_adapterItem.getIsConfirmed().equalsIgnoreCase("1")))) {
         // Status "3" with a confirmed bid shows the confirmed date, quantity and discount, and
         // hides the call section.
         holder.linearLayout_for_reverse_item_trader.setVisibility(View.VISIBLE);
         holder.linearLayout_for_reverse_item_broker.setVisibility(View.VISIBLE);
         holder.list_item_tendering_bidding_linearlayout_price.setVisibility(View.VISIBLE);
         holder.relative_layout_call_layout.setVisibility(View.GONE);
         holder.relative_layout_for_confirmed_date.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount_others.setVisibility(View.GONE);
         holder.linearlayout_quantity_discount.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_discount.setVisibility(View.VISIBLE);
         holder.button_generate_generate_po.setVisibility(View.GONE);
         holder.textview_quote_time.setVisibility(View.GONE);
         holder.textview_quote_time_below_call.setVisibility(View.VISIBLE);
         holder.relative_layout_for_rejected_date.setVisibility(View.GONE);
      }
      /**
       * CHECK IF PO NUMBER EXIST OR NOT
       */
      if (myRequirement_lising_adapterItem.getPoNumber().equalsIgnoreCase("")) {
         // An empty PO number hides the PO row. The tag records the same visibility constant as
         // the view. getPoNumber must not be null here.
         holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.GONE);
         holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.GONE);
      } else {
         holder.list_item_fixed_price_bidding_linearlayout_ponumber.setVisibility(View.VISIBLE);
         holder.list_item_fixed_price_bidding_linearlayout_ponumber.setTag(View.VISIBLE);
         holder.textview_ponumber.setText(myRequirement_lising_adapterItem.getPoNumber());
         // This runs after the status branches, so once a PO exists, for example after
         // updatePoNumber succeeds and rebinds, Generate PO stays hidden even in the status "2"
         // confirmed branch.
         holder.button_generate_generate_po.setVisibility(View.GONE);
      }

      holder.textview_rejected_tendering_date_time.setText(myRequirement_lising_adapterItem.getRejectedDate());

      holder.textview_amount_discount.setText(myRequirement_lising_adapterItem.getBid_discount());
      // Both discount fields show the same bid value; the status branch decides which of their
      // rows is visible.
      holder.textview_amount_discount_others.setText(myRequirement_lising_adapterItem.getBid_discount());
      // Quantity and unit are joined with a space, for example "10" and "kg" give "10 kg".
      holder.textview_amount_quantity.setText(myRequirement_lising_adapterItem.getBid_qty() + " " + myRequirement_lising_adapterItem.getUnitQuote());
      // For trader-role items the broker label shows the broker company and the trader label the
      // trader company; for every other role the two are swapped. The call dialog below mirrors
      // this.
      if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
         holder.textview_brokername.setText(myRequirement_lising_adapterItem.getBroker_company());
         holder.textview_tradername.setText(myRequirement_lising_adapterItem.getTrader_company());
      } else {
         holder.textview_brokername.setText(myRequirement_lising_adapterItem.getTrader_company());
         holder.textview_tradername.setText(myRequirement_lising_adapterItem.getBroker_company());
      }
      holder.textview_confirmed_tendering_date_time.setText(myRequirement_lising_adapterItem.getConfirmedDateAndTime());

      holder.textview_quote_time_below_call.setText(myRequirement_lising_adapterItem.getBid_time());
      holder.textview_quote_time.setText(myRequirement_lising_adapterItem.getBid_time());
      // Price per unit, for example "2500" and "kg" give "2500/kg".
      holder.textview_price.setText(myRequirement_lising_adapterItem.getBid_price() + "/" + myRequirement_lising_adapterItem.getUnitQuote());

      /**
       * Generate PO
       */
      holder.button_generate_generate_po.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // The PO dialog cannot be cancelled by back or outside touch. It closes through the
            // close icon, or when updatePoNumber gets a 400, 422 or 200 status.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView1 = (View) inflater.inflate(R.layout.dialouge_pt_login_enter_purchase_order, null);
            builder.setView(convertView1);

            builder.setCancelable(false);
            // Stored in alert_end so that updatePoNumber's callback can dismiss this dialog.
            alert_end = builder.create();
            alert_end.show();

            final EditText editext_dialogbox_order_no = (EditText) convertView1.findViewById(R.id.editext_dialogbox_order_no);
            final EditText editext_dialogbox_order_no_one = (EditText) convertView1.findViewById(R.id.editext_dialogbox_order_no_one);
            ImageView close_dailog = (ImageView) convertView1.findViewById(R.id.imageview_close_dialog);
            Button button_submit = (Button) convertView1.findViewById(R.id.button_dialogbox_submit);
            close_dailog.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  alert_end.dismiss();
               }
            });

            button_submit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Checks run in order and only the first failure gets an error: first field
                  // empty, then second field empty, then a mismatch. Both values are trimmed for
                  // the comparison, so "PO12" and " PO12 " match, but the first field's untrimmed
                  // text is what gets sent.
                  if (editext_dialogbox_order_no.getText().toString().trim().equalsIgnoreCase("")) {
                     editext_dialogbox_order_no.setError(context.getResources().getString(com.elmelor.R.string.error_po_number));
                  } else if (editext_dialogbox_order_no_one.getText().toString().trim().equalsIgnoreCase("")) {
                     editext_dialogbox_order_no_one.setError(context.getResources().getString(com.elmelor.R.string.error_po_number));
                  } else if (!editext_dialogbox_order_no_one.getText().toString().trim().equals(editext_dialogbox_order_no.getText().toString().trim())) {
                     editext_dialogbox_order_no_one.setError(context.getResources().getString(R.string.error_valid_po_number));
                  } else if (internetConnection.isNetworkAvailable(context)) {
                     // Passes the position of this bind so that a 200 reply writes the PO number
                     // onto this row's item.
                     updatePoNumber(userId, myRequirement_lising_adapterItem.getQuote_id(), editext_dialogbox_order_no.getText().toString(), position);
                  } else {
                     Toast.makeText(context, context.getResources().getString(com.elmelor.R.string.internet_connection), Toast.LENGTH_SHORT).show();
                  }
               }
            });
         }
      });


      /**
       * Confirm
       */
      //region Confirm Button
      holder.button_confirm.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (internetConnection.isNetworkAvailable(context)) {
               // Recorded before the request because getUnitSpinner's response handler reads the
               // clicked row from this field rather than from a parameter.
               positionOfClickedBid = position;
               getUnitSpinner();
            } else {
               Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
         }
      });
      //endregion

      /**
       * Reject
       */
      //region Reject Button
      holder.button_reject.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The reject prompt reuses the generic yes/no layout, with its message text replaced.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView1 = (View) inflater.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
            builder.setView(convertView1);
            builder.setCancelable(true);
            alert_end = builder.create();
            alert_end.show();
            Button button_yes = (Button) convertView1.findViewById(R.id.btnlogoutYes);
            TextView button_textview_dialog_message = (TextView) convertView1.findViewById(R.id.textview_dialog_message);
            Button button_no = (Button) convertView1.findViewById(R.id.btnlogoutno);

            button_textview_dialog_message.setText(context.getResources().getString(R.string.areyou_sure_to_reject_bid));

            button_yes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (internetConnection.isNetworkAvailable(context)) {
                     Log.d("UserId ", "," + "QuoteId " + userId + "," + myRequirement_lising_adapterItem.getQuote_id());
                     // A 200 reply only shows the server message and closes the prompt. The item
                     // is not changed locally, so the row keeps its layout until updateList1
                     // supplies new data.
                     rejectBid_procurement(userId, myRequirement_lising_adapterItem.getQuote_id());
                  } else {
                     Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                  }
               }
            });
            button_no.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  alert_end.cancel();
               }
            });
         }
      });
      //endregion

      /**
       * Call
       */
      //region Call Button
      holder.button_call.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Call picker dialog. It is cancellable, and the Close text cancels it through
            // alert_end.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView1 = (View) inflater.inflate(R.layout.dialouge_pt_select_to_call, null);
            builder.setView(convertView1);
            builder.setCancelable(true);
            alert_end = builder.create();
            alert_end.show();
            TextView btnCallToBroker = (TextView) convertView1.findViewById(R.id.editext_dialogbox_broker_name);
            TextView textviewClose = (TextView) convertView1.findViewById(R.id.textview_close);

            TextView btnCallToDirectTrader = (TextView) convertView1.findViewById(R.id.editext_dialogbox_trader_name);
            TextView textviewDirectTraderNumber = (TextView) convertView1.findViewById(R.id.editext_dialogbox_trader_number);
            TextView textviewReverseTraderNumber = (TextView) convertView1.findViewById(R.id.editext_dialogbox_broker_number);

            ImageView imageViewBrokerCall = (ImageView) convertView1.findViewById(R.id.imageViewBrokerCall);
            ImageView imageViewTraderCall = (ImageView) convertView1.findViewById(R.id.imageViewTraderCall);

            textviewClose.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  alert_end.cancel();
               }
            });
            // Names and numbers follow the same role swap as the row labels, so each dialog row
            // pairs a company with that company's mobile.
            if (myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role)) {
               btnCallToBroker.setText(myRequirement_lising_adapterItem.getBroker_company());
               btnCallToDirectTrader.setText(myRequirement_lising_adapterItem.getTrader_company());
               textviewDirectTraderNumber.setText(myRequirement_lising_adapterItem.getTrader_mobile());
               textviewReverseTraderNumber.setText(myRequirement_lising_adapterItem.getBroker_mobile());

            } else {
               btnCallToBroker.setText(myRequirement_lising_adapterItem.getTrader_company());
               btnCallToDirectTrader.setText(myRequirement_lising_adapterItem.getBroker_company());
               textviewDirectTraderNumber.setText(myRequirement_lising_adapterItem.getBroker_mobile());
               textviewReverseTraderNumber.setText(myRequirement_lising_adapterItem.getTrader_mobile());
            }

            imageViewTraderCall.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // For trader-role items this icon dials the trader mobile, otherwise the broker
                  // mobile, which is the number shown in the same dialog row. The number is
                  // trimmed before "tel:" is prefixed.
                  String number = myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role) ? myRequirement_lising_adapterItem.getTrader_mobile().trim() : myRequirement_lising_adapterItem.getBroker_mobile().trim();
                  // ACTION_DIAL opens the dialer with the number filled in and does not place the
                  // call. FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not
                  // an Activity.
                  Intent intent = new Intent(Intent.ACTION_DIAL);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                  intent.setData(Uri.parse("tel:" + number));
                  context.startActivity(intent);

               }
            });
            imageViewBrokerCall.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Mirror of the other icon: broker mobile for trader-role items, trader mobile
                  // otherwise.
                  String number = myRequirement_lising_adapterItem.getUser_role().equalsIgnoreCase(Constant.trader_role) ? myRequirement_lising_adapterItem.getBroker_mobile().trim() : myRequirement_lising_adapterItem.getTrader_mobile().trim();
                  Intent intent = new Intent(Intent.ACTION_DIAL);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                  intent.setData(Uri.parse("tel:" + number));
                  context.startActivity(intent);
               }
            });
         }
      });
      //endregion

   }//bind



   @Override
   public int getItemCount() {
      // Counts whatever list updateList1 last set. It throws if that list is null.
      return requestItems.size();
   }

   /**
    * Looks up each row view once per inflated item so that binds only set text, visibility and
    * listeners.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      TextView textview_quote_time;
      TextView textview_quote_time_below_call;
      TextView textview_rejected_tendering_date_time;


      private TextView textview_ponumber;
      private TextView textview_amount_discount_others;
      private TextView textview_amount_discount;
      TextView button_confirm;
      TextView button_reject;
      TextView button_call;
      private TextView textview_amount_quantity;
      private TextView textview_price;
      private TextView textview_name;
      private TextView textview_mobilenumber;
      private TextView textview_role_procurement;
      TextView textview_tradername;
      TextView textview_brokername;

      RelativeLayout relative_layout_call_layout;
      RelativeLayout relative_layout_for_confirmed_date;
      TextView textview_confirmed_tendering_date_time;
      RelativeLayout relative_layout_for_rejected_date;
      Button button_procurement_confirm_adapter;
      Button opentabadapter_contract_button;
      Button button_generate_generate_po;
      private LinearLayout linearlayout_procurement_special_adapter_data;
      LinearLayout linearLayout_for_reverse_item_trader;
      LinearLayout linearLayout_for_reverse_item_broker;
      LinearLayout linearlayout_quantity_discount;
      LinearLayout list_item_fixed_price_bidding_linearlayout_discount;
      LinearLayout list_item_fixed_price_bidding_linearlayout_discount_others;
      LinearLayout list_item_fixed_price_bidding_linearlayout_ponumber;
      LinearLayout list_item_tendering_bidding_linearlayout_price;
      LinearLayout linearLayout_listitem_fixed_and_tendering_bids;

      public ViewHolder(View view) {
         super(view);
         linearLayout_for_reverse_item_trader = (LinearLayout) view.findViewById(R.id.linearLayout_for_reverse_item_trader);
         linearLayout_for_reverse_item_broker = (LinearLayout) view.findViewById(R.id.linearLayout_for_reverse_item_broker);
         list_item_fixed_price_bidding_linearlayout_discount_others = (LinearLayout) view.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_discount_others);
         linearlayout_quantity_discount = (LinearLayout) view.findViewById(R.id.linearlayout_quantity_discount);
         list_item_tendering_bidding_linearlayout_price = (LinearLayout) view.findViewById(R.id.list_item_tendering_bidding_linearlayout_price);
         relative_layout_call_layout = (RelativeLayout) view.findViewById(R.id.relative_layout_call_layout);
         relative_layout_for_confirmed_date = (RelativeLayout) view.findViewById(R.id.relative_layout_for_confirmed_date);
         relative_layout_for_rejected_date = (RelativeLayout) view.findViewById(R.id.relative_layout_for_rejected_date);
         textview_confirmed_tendering_date_time = (TextView) view.findViewById(R.id.textview_confirmed_tendering_date_time);
         textview_quote_time = (TextView) view.findViewById(R.id.textview_quote_time);
         textview_quote_time_below_call = (TextView) view.findViewById(R.id.textview_quote_time_below_call);
         textview_rejected_tendering_date_time = (TextView) view.findViewById(R.id.textview_rejected_tendering_date_time);
         textview_ponumber = (TextView) view.findViewById(R.id.textview_ponumber);

         // Assigns an adapter-level field, so each new holder replaces the view the adapter keeps.
         textview_count_procurement = (TextView) view.findViewById(R.id.textview_count_procurement);
         textview_amount_discount_others = (TextView) view.findViewById(R.id.textview_amount_discount_others);
         textview_amount_discount = (TextView) view.findViewById(R.id.textview_amount_discount);
         button_confirm = (TextView) view.findViewById(R.id.button_confirm);
         button_reject = (TextView) view.findViewById(R.id.button_reject);
         button_call = (TextView) view.findViewById(R.id.button_call);
         textview_amount_quantity = (TextView) view.findViewById(R.id.textview_amount_quantity);
         textview_price = (TextView) view.findViewById(R.id.textview_price);
         textview_name = (TextView) view.findViewById(R.id.textview_name);
         textview_mobilenumber = (TextView) view.findViewById(R.id.textview_mobilenumber);
         textview_role_procurement = (TextView) view.findViewById(R.id.textview_role_procurement);
         textview_contract_no = (TextView) view.findViewById(R.id.textview_contract_no);
         textview_tradername = (TextView) view.findViewById(R.id.textview_tradername);
         textview_brokername = (TextView) view.findViewById(R.id.textview_brokername);


         button_procurement_confirm_adapter = (Button) view.findViewById(R.id.button_procurement_confirm_adapter);
         opentabadapter_contract_button = (Button) view.findViewById(R.id.opentabadapter_contract_button);
         button_generate_generate_po = (Button) view.findViewById(R.id.button_generate_generate_po);
         linearlayout_procurement_special_adapter_data = (LinearLayout) view.findViewById(R.id.linearlayout_procurement_special_adapter_data);
         list_item_tendering_bidding_linearlayout_price = (LinearLayout) view.findViewById(R.id.list_item_tendering_bidding_linearlayout_price);

         linearLayout_listitem_fixed_and_tendering_bids = (LinearLayout) view.findViewById(R.id.linearLayout_listitem_fixed_and_tendering_bids);
         relative_layout_call_layout = (RelativeLayout) view.findViewById(R.id.relative_layout_call_layout);
         list_item_fixed_price_bidding_linearlayout_discount = (LinearLayout) view.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_discount);

         list_item_fixed_price_bidding_linearlayout_ponumber = (LinearLayout) view.findViewById(R.id.list_item_fixed_price_bidding_linearlayout_ponumber);


         // Each holder creation replaces the shared progress dialog and re-reads userId. Request
         // methods therefore use the instance and id from the most recently created holder.
         progressDialog = new ProgressDialog(context);
         sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);
         // Missing preference gives "", which is then sent as the user id.
         userId = sharedPreferencesRemember.getString(com.elmelor.util.Constant.sharedPreferenceLoginUserID, "");

      }

   }

   /**
    * API to update PO Number
    */
   private void updatePoNumber(String userId, String quoteId, final String po_number, final int position) {
      // Shows the non-cancellable progress dialog, then posts the quote id, user id and PO number.
      // The JSON keys are read from string resources and the URL is url_main joined with the
      // updatePoNumber path.
      progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      Map<String, String> params = new HashMap<>();
      params.put(context.getResources().getString(R.string.qoute_id), quoteId);
      params.put(context.getResources().getString(R.string.user_id), userId);
      params.put(context.getResources().getString(R.string.po_number), po_number);


      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(com.elmelor.R.string.url_main) + context.getResources().getString(com.elmelor.R.string.updatePoNumber), new JSONObject(params),
              new Response.Listener<JSONObject>() {
                 @Override
                 public void onResponse(final JSONObject response) {
                    try {

                       // Statuses are compared case-insensitively with the Constant values. 400
                       // shows the message and closes the entry dialog, and 422 also opens
                       // LoginActivity.
                       if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_400)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          alert_end.dismiss();
                       } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_422)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          alert_end.dismiss();
                          Intent intent = new Intent(context, LoginActivity.class);
                          context.startActivity(intent);
                       } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_200)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          // Writes the number into the item at the bound position and rebinds
                          // every row. The PO block in onBindViewHolder then shows the number and
                          // hides Generate PO for that row.
                          requestItems.get(position).setPoNumber(po_number);
                          notifyDataSetChanged();
                          alert_end.dismiss();
                       }
                    } catch (JSONException e) {
                       // A reply without a status or message closes only the progress dialog; the
                       // PO entry dialog stays open.
                       progressDialog.dismiss();
                    }
                 }
              }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {

         progressDialog.dismiss();

         // Messages are shown only when no HTTP response arrived. The class check is exact, so a
         // subclass of NoConnectionError or TimeoutError shows no Toast, and neither does an error
         // that has a response.
         if (error.networkResponse == null) {
            if (error.getClass().equals(NoConnectionError.class)) {
               // Show timeout error message
               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
            } else if (error.getClass().equals(TimeoutError.class)) {

               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();

            }
         }
      }
   }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
         HashMap<String, String> headers = new HashMap<String, String>();
         // Adds an explicit JSON content type header next to the JSON body built from params.
         headers.put("Content-Type", "application/json; charset=utf-8");
         return headers;
      }
   };

      int socketTimeout = Constant.SocketTimeout;
      // One retry, with a backoff multiplier of 1.0. Volley adds the current timeout times the
      // multiplier before the retry, so a timeout of T ms gives the retry 2T ms.
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
      jsonObjReq.setRetryPolicy(policy);
      // Adding request to request queue
      AppController.getInstance().

              addToRequestQueue(jsonObjReq, "updatePoNumber");
   }

   /**
    * Posts the final price, quantity, discount flag and unit id for a quote. The alert_end
    * parameter shadows the field; it is the confirmation dialog from getUnitSpinner, which has
    * already been dismissed before this call.
    */
   private void confirmQoute(final String user_id, String quote_id, final int position, String qty, String price, String is_discount, final AlertDialog alert_end, String unit) {
      progressDialog.setMessage(context.getResources().getString(com.elmelor.R.string.please_wait));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      Map<String, String> params = new HashMap<>();
      params.put(context.getResources().getString(R.string.qoute_id), quote_id);
      params.put(context.getResources().getString(R.string.user_id), user_id);
      params.put(context.getResources().getString(R.string.price1), price);
      params.put(context.getResources().getString(R.string.qty), qty);
      params.put(context.getResources().getString(R.string.isDiscount), is_discount);
      // unit carries selectedId, the spinner's unit id, not its name. It is empty if no unit was
      // ever selected.
      params.put(context.getResources().getString(R.string.unit), unit);

      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(com.elmelor.R.string.url_main) + context.getResources().getString(com.elmelor.R.string.confirmQoute), new JSONObject(params),
              new Response.Listener<JSONObject>() {
                 @Override
                 public void onResponse(final JSONObject response) {
                    try {

                       if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_400)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          alert_end.dismiss();
                       } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_422)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          alert_end.dismiss();
                          Intent intent = new Intent(context, LoginActivity.class);
                          context.startActivity(intent);
                       } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_200)) {
                          progressDialog.dismiss();
                          Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                          // The item is marked confirmed and the activity's static isOneConfirmed
                          // flag is set. The notify call rebinds the row so it shows its confirmed
                          // layout.
                          requestItems.get(position).setIsConfirmed("1");
                          notifyDataSetChanged();
                          MyRequirementTenderingListActivity.isOneConfirmed = true;
                          alert_end.dismiss();
                       }
                    } catch (JSONException e) {
                       // On a parse error only the progress dialog closes, and the item stays
                       // unconfirmed.
                       progressDialog.dismiss();
                    }
                 }
              }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {

         progressDialog.dismiss();

         if (error.networkResponse == null) {
            if (error.getClass().equals(NoConnectionError.class)) {
               // Show timeout error message
               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
            } else if (error.getClass().equals(TimeoutError.class)) {

               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();

            }
         }
      }
   }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
         HashMap<String, String> headers = new HashMap<String, String>();
         headers.put("Content-Type", "application/json; charset=utf-8");
         return headers;
      }
   };

      int socketTimeout = Constant.SocketTimeout;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
      jsonObjReq.setRetryPolicy(policy);
      // Adding request to request queue
      AppController.getInstance().

         addToRequestQueue(jsonObjReq, "confirmQoute");
   }

   /**
    * Posts the user id and quote id to the reject endpoint. It updates nothing locally, so the row
    * does not change after a reply.
    */
   private void rejectBid_procurement(String userId, String quoteId) {
        progressDialog.setMessage(context.getResources().getString(com.elmelor.R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.qoute_id), quoteId);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(com.elmelor.R.string.url_main) + context.getResources().getString(com.elmelor.R.string.product_rejectQoute), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        try {

                            if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                                // Dismisses the alert_end field, which is the reject prompt unless
                                // another dialog was opened after it.
                                alert_end.dismiss();
                            } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (response.getString(com.elmelor.util.Constant.status).equalsIgnoreCase(com.elmelor.util.Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, response.getString(com.elmelor.util.Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                progressDialog.dismiss();

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };


        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "rejectBid_procurement");
    }

   /**
    * Instance field initializers run before the constructor body, wherever they appear in the
    * class, so this is ready for every click handler.
    */
   private InternetConnection internetConnection = new InternetConnection();

   /**
    * Posts the user id without showing a progress dialog and, on a 200 status, rebuilds names and
    * brokerIds from the data array.
    */
   private void getBrokersList() {
        Map<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(com.elmelor.R.string.url_main) + context.getResources().getString(com.elmelor.R.string.brokerList), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                                Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                                Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // New lists replace the old ones, so earlier entries are dropped
                                // rather than duplicated.
                                names = new ArrayList<String>();
                                brokerIds = new ArrayList<String>();
                                JSONArray jsonArray = response.getJSONArray(Constant.data);

                                // names and brokerIds are filled in step, so the name at index i
                                // belongs to the user id at the same index. A malformed entry
                                // stops the loop and keeps the entries read before it. Statuses
                                // 400 and 422 leave both lists as they were.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry must hold all six keys. getString throws on a
                                    // missing one, which ends the loop through the silent catch
                                    // below.
                                    JSONObject jdata = jsonArray.getJSONObject(i);
                                    String user_id = jdata.getString(Constant.user_id);
                                    String full_name = jdata.getString(Constant.fullName);
                                    String profile_image = jdata.getString(Constant.profile_image);
                                    String location = jdata.getString(Constant.location);
                                    String company = jdata.getString(Constant.company);
                                    String mobile = jdata.getString(Constant.mobile);
                                    names.add(full_name);
                                    brokerIds.add(user_id);


                                }
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {


                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(context, context.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "brokerlist");
    }


   /**
    * Replaces the bid list and the auto end status, then refreshes the list.
    *
    * @param allRequestForListingAdapter
    * @param status
    */
   public void updateList1(ArrayList<MyRequirementBidlistItem> allRequestForListingAdapter, String status) {

      // Rebinds every row. The status must not be null, because onBindViewHolder calls
      // equalsIgnoreCase on it.
      this.requestItems = allRequestForListingAdapter;
      this.intentAutoEndStatus = status;
      notifyDataSetChanged();
   }


   /**
    * Fetches the unit list, then opens the confirm dialog for the bid at positionOfClickedBid. The
    * progress dialog is closed on 400, on 422, on 200 and on parse or network errors.
    */
   private void getUnitSpinner() {


      progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      Map<String, String> params = new HashMap<>();
      params.put(context.getResources().getString(R.string.user_id), userId);
      // Posts only the user id. The reply is expected to have a data array of objects, each with
      // an id and a name.
      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.getunits), new JSONObject(params),
              new Response.Listener<JSONObject>() {
                 @Override
                 public void onResponse(final JSONObject response) {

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
                          JSONArray jsonArray = response.getJSONArray(Constant.data);

                          // With an empty array the progress dialog closes but no dialog opens,
                          // and arraylistunit keeps its previous contents.
                          if (jsonArray.length() > 0) {
                             arraylistunit.clear();
                             for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jdata = jsonArray.getJSONObject(i);

                                String id = jdata.getString(Constant.id);
                                String name = jdata.getString(Constant.name);

                                arraylistunit.add(new RoleSignUpItem(id, name));


                             }
                             final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                             final LayoutInflater inflater;
                             View convertView1;
                             inflater = LayoutInflater.from(context);
                             sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(context);
                             // A missing preference gives "", which selects the default layout.
                             language = sharedPreferencesRemember.getString(com.elmelor.util.Constant.sharedPreferenceSelectedlanguage, "");
                             if (language.equalsIgnoreCase(com.elmelor.util.Constant.hindi)) {

                                convertView1 = (View) inflater.inflate(R.layout.dialouge_pt_bidtprice_detail_hindi, null);

                             } else {
                                convertView1 = (View) inflater.inflate(R.layout.dialouge_pt_bidtprice_detail, null);
                             }
                             LinearLayout linearlayout_broker = (LinearLayout) convertView1.findViewById(R.id.linearLayout_broker);
                             // The broker section of the shared layout is hidden because
                             // confirming needs no broker.
                             linearlayout_broker.setVisibility(View.GONE);

                             builder.setView(convertView1);
                             builder.setCancelable(true);
                             alert_end = builder.create();
                             alert_end.show();

                             final TextView textview_price_head = (TextView) convertView1.findViewById(R.id.textview_price_per_quintal);
                             final TextView textview_quantity_unit = (TextView) convertView1.findViewById(R.id.textview_quantity_unit);

                             final EditText editext_dialogbox_price = (EditText) convertView1.findViewById(R.id.editext_dialogbox_price);
                             final EditText editext_dialogbox_quantity = (EditText) convertView1.findViewById(R.id.editext_dialogbox_quantity);
                             final RadioButton radio_button_discount_yes = (RadioButton) convertView1.findViewById(R.id.radio_button_discount_yes);
                             final RadioButton radio_button_discount_no = (RadioButton) convertView1.findViewById(R.id.radio_button_discount_no);
                             final Button button_submit = (Button) convertView1.findViewById(R.id.button_dialogbox_submit);
                             final Spinner spinner_role_contractActivity = (Spinner) convertView1.findViewById(R.id.spinner_role_contractActivityTranscation);
                             final ImageView imageviewClose = (ImageView) convertView1.findViewById(R.id.imageview_close_dialog);
                             // The price heading is hidden and the unit label is shown; the
                             // spinner's listener fills in the unit label.
                             textview_price_head.setVisibility(View.GONE);
                             textview_quantity_unit.setVisibility(View.VISIBLE);
                             spinner_role_contractActivity.setVisibility(View.VISIBLE);

                             // The new spinner adapter reads the same list object that was just
                             // refilled, so positions in the spinner match indices in
                             // arraylistunit.
                             selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(context, arraylistunit);
                             spinner_role_contractActivity.setAdapter(selectRoleSpinnerAdapter);
                             // Preselects the unit whose name matches the bid's unit, ignoring
                             // case. The loop runs before the listener is attached. The listener
                             // then keeps selectedId, selectedUnitName and the unit label in step
                             // with later picks.
                             for (int i = 0; i < arraylistunit.size(); i++) {
                                if (arraylistunit.get(i).getRoleName().equalsIgnoreCase(requestItems.get(positionOfClickedBid).getUnitQuote())) {
                                   selectedId = arraylistunit.get(i).getId();
                                   selectedUnitName = arraylistunit.get(i).getRoleName();
                                   spinner_role_contractActivity.setSelection(i);
                                   break;
                                }
                             }
                             spinner_role_contractActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                                   // Reads by spinner position, which is valid because the adapter
                                   // is built over arraylistunit itself.
                                   selectedId = arraylistunit.get(position).getId();
                                   selectedUnitName = arraylistunit.get(position).getRoleName();
                                   textview_quantity_unit.setText(selectedUnitName);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                             });


                             // Prefills price and quantity from the bid the user tapped;
                             // confirmQoute later reads these fields, including any edits.
                             editext_dialogbox_price.setText(requestItems.get(positionOfClickedBid).getBid_price());
                             editext_dialogbox_quantity.setText(requestItems.get(positionOfClickedBid).getBid_qty());
                             // Only "Yes" and "No", in any case, set the radios. Any other value
                             // leaves both as the layout defines them.
                             if (requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("Yes")) {

                                radio_button_discount_yes.setChecked(true);
                                radio_button_discount_no.setChecked(false);

                             } else if (requestItems.get(positionOfClickedBid).getBid_discount().equalsIgnoreCase("No")) {

                                radio_button_discount_yes.setChecked(false);
                                radio_button_discount_no.setChecked(true);
                             }

                             imageviewClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                   // Cancels through the field, which here refers to this unit
                                   // dialog, and then hides the keyboard.
                                   alert_end.cancel();
                                   hideSoftKeyboard();
                                }
                             });

                             button_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   string_dialogbox_price = editext_dialogbox_price.getText().toString();
                                   string_dialogbox_quantity = editext_dialogbox_quantity.getText().toString();

                                   // isEmpty does not trim, so a value of only spaces passes this
                                   // check.
                                   if (editext_dialogbox_price.getText().toString().isEmpty()) {
                                      editext_dialogbox_price.setError(context.getResources().getString(R.string.error_price));
                                   } else if (editext_dialogbox_quantity.getText().toString().isEmpty()) {
                                      editext_dialogbox_quantity.setError(context.getResources().getString(R.string.error_quantity));
                                   } else {

                                      // The entry dialog closes before the confirmation opens. Its
                                      // EditText and RadioButton objects are still read later,
                                      // when Yes is pressed.
                                      alert_end.cancel();
                                      alert_end.dismiss();
                                      hideSoftKeyboard();

                                      final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                      LayoutInflater inflater1 = LayoutInflater.from(context);
                                      View convertView11 = (View) inflater1.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
                                      builder1.setView(convertView11);
                                      builder1.setCancelable(true);
                                      // Kept in a local variable, not in alert_end, so alert_end
                                      // still refers to the closed unit dialog.
                                      final AlertDialog alert = builder1.create();
                                      alert.show();
                                      Button button_yes = (Button) convertView11.findViewById(R.id.btnlogoutYes);
                                      TextView button_textview_dialog_message = (TextView) convertView11.findViewById(R.id.textview_dialog_message);
                                      Button button_no = (Button) convertView11.findViewById(R.id.btnlogoutno);

                                      button_textview_dialog_message.setText(context.getResources().getString(R.string.areyou_sure_confirm));
                                      button_yes.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                            if (internetConnection.isNetworkAvailable(context)) {
                                               // Maps the radios to "1" or "0". If neither is
                                               // checked, the previous value of
                                               // selectedDiscountTypeRadioButton is sent.
                                               if (radio_button_discount_yes.isChecked()) {
                                                  selectedDiscountTypeRadioButton = "1";

                                               } else if (radio_button_discount_no.isChecked()) {
                                                  selectedDiscountTypeRadioButton = "0";
                                               }
                                               alert.dismiss();

                                               // Quantity comes before price in confirmQoute's
                                               // signature. For example, price "2500", quantity
                                               // "10" and Yes give confirmQoute(userId, quoteId,
                                               // index, "10", "2500", "1", alert, selectedId).
                                               confirmQoute(userId, requestItems.get(positionOfClickedBid).getQuote_id(), positionOfClickedBid, editext_dialogbox_quantity.getText().toString(), editext_dialogbox_price.getText().toString(), selectedDiscountTypeRadioButton, alert, selectedId);


                                            } else {
                                               Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                         }
                                      });
                                      button_no.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                            // Cancels both dialogs; the unit dialog is already
                                            // closed at this point, so only the confirmation
                                            // actually closes.
                                            alert_end.cancel();
                                            alert.cancel();
                                         }
                                      });

                                   }
                                }
                             });

                          }

                       }
                    } catch (JSONException e) {
                       // On a parse error the progress dialog closes and no unit dialog opens.
                       // arraylistunit may then hold only the entries read before the error.
                       progressDialog.dismiss();
                    }

                 }
              }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {

         progressDialog.dismiss();

         if (error.networkResponse == null) {
            if (error.getClass().equals(NoConnectionError.class)) {
               // Show timeout error message
               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
            } else if (error.getClass().equals(TimeoutError.class)) {

               Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();

            }
         }
      }
   }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
         // Returns an empty map, so unlike the other requests no explicit content type header is
         // added.
         HashMap<String, String> headers = new HashMap<String, String>();
         return headers;
      }
   };

      int socketTimeout = Constant.SocketTimeout;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
      jsonObjReq.setRetryPolicy(policy);
      // Adding request to request queue
      AppController.getInstance().

              addToRequestQueue(jsonObjReq, "getUnitSpinner");

   }

   /**
    * to hide keyboard on popup of dialogbox
    */
   public void hideSoftKeyboard() {
      // Does nothing without an Activity. The window token comes from the activity's content view,
      // not from the dialog.
      if (myActivity != null) {
         InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(myActivity.findViewById(android.R.id.content).getWindowToken(), 0);
      }
   }

   /**
    * View holder for a spinner row, stored as the row view's tag.
    */
   static class ListContentYear {
      TextView name;
   }

   /**
    * Role Spinner
    */
   private class SelectRoleSpinnerAdapter extends BaseAdapter {


      /**
       * Shadows the outer adapter's context; it is the context passed in getUnitSpinner, which is
       * that same object.
       */
      private Context context;
      private List<RoleSignUpItem> list;
      private LayoutInflater mInflater;

      public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
         this.context = context;
         this.list = list;
      }

      @Override
      public int getCount() {
         // Count follows the live list, so clearing arraylistunit while the spinner is open
         // changes what it reports.
         return list.size();
      }

      @Override
      public Object getItem(int position) {
         // Returns the position, not the RoleSignUpItem; callers read the item from arraylistunit
         // by position instead.
         return position;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      /**
       * BaseAdapter's getDropDownView calls getView by default, so the closed spinner and its
       * drop-down list share this row style.
       */
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {


         ListContentYear holder = null;

         // A recycled row keeps its holder in the tag, so the white background and black text are
         // set once per inflated view.
         if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.my_spinner_style, null);
            holder = new ListContentYear();
            holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
            holder.name.setBackgroundColor(Color.WHITE);
            holder.name.setTextColor(Color.BLACK);
            convertView.setTag(holder);
         } else {


            holder = (ListContentYear) convertView.getTag();
         }

         // Concatenating with "" turns a null name into the text "null" instead of throwing.
         holder.name.setText("" + list.get(position).getRoleName());

         return convertView;
      }
   }


}
