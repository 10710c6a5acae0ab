/*
 * Shows a list of generated bills and, on request, the payment details of one bill. Each row shows
 * the bill number and date, the quantity and truck number, and an icon chosen by the bill's status
 * text. The row's info button has two paths. For status "2" or "0" it opens a simple message
 * dialog through alertShowStatus. For any other status it posts the user id and bill id to the
 * bill-information endpoint, parses the reply's data with Gson and fills a detail dialog. The
 * context must be a ParentActivity: its progressDialog is shown before the request, and each
 * response and error branch dismisses it.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.elmelor.R;
import com.elmelor.model.GenerateBillInformationItem;
import com.elmelor.model.RecentGenerateBill;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bills to display and the user id that is sent with every bill-information request;
 * updateList1 replaces the list reference rather than copying into it.
 */
public class Generate_bill_details_RecyclerView_Adapter extends
        RecyclerView.Adapter<Generate_bill_details_RecyclerView_Adapter.ViewHolder>  {

    /**
     * Used for inflating dialogs, reading resources and showing toasts, and it is cast to
     * ParentActivity and Activity in the request path, so it must be an activity of that type.
     */
    private Context context;
    private List<RecentGenerateBill> requestItems;

    private String userId;

    public Generate_bill_details_RecyclerView_Adapter(Context context,
                                                      List<RecentGenerateBill> requestItemsList,
                                                      String userId) {
        this.context = context;
        this.requestItems = requestItemsList;
        this.userId = userId;
    }

    // Creates the custom view holder.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_generate_bill_details, parent, false);

        //create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    // Bind data with custom view holder.
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The bill at this adapter position; the click listener below captures this object, so
        // each row's button acts on the bill that was bound to it.
        final RecentGenerateBill generateBillItem = requestItems.get(position);

        // Values are joined with a comma and no space, so bill "B12" with date "D1" shows as
        // "B12,D1"; the next line builds quantity and truck number the same way.
        holder.textView_bill.setText(generateBillItem.getBillNumber() + "," + generateBillItem.getGeneratedBillDate());
        holder.textView_qty.setText(generateBillItem.getQuantity() + "," + generateBillItem.getTruckNumber());

        // Status is compared as text without regard to case: "0" clears the icon to transparent,
        // "1" shows the accept drawable and "2" shows the reject drawable. Any other value leaves
        // the image view as it was.
        if (generateBillItem.getGeneratedBillStatus().equalsIgnoreCase("0")) { // 0 = Pending.
            holder.imageView_accept.setImageResource(android.R.color.transparent);
        } else if (generateBillItem.getGeneratedBillStatus().equalsIgnoreCase("1")) { // 1 = Accepted.
            holder.imageView_accept.setImageDrawable(context.getDrawable(R.drawable.nr_accept));
        } else if (generateBillItem.getGeneratedBillStatus().equalsIgnoreCase("2")) { // 2 = Rejected.
            holder.imageView_accept.setImageDrawable(context.getDrawable(R.drawable.nr_reject));
        }

        holder.button_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rejected ("2") and pending ("0") bills only get a message dialog. Every other
                // status, including "1", triggers the network lookup by bill id.
                if (generateBillItem.getGeneratedBillStatus().equalsIgnoreCase("2")) {
                    alertShowStatus(2, generateBillItem.getBillNumber());
                } else if (generateBillItem.getGeneratedBillStatus().equalsIgnoreCase("0")) {
                    alertShowStatus(0, generateBillItem.getBillNumber());
                } else {
                    getGeneratedBillInfomation(generateBillItem.getId());
                }

            }

        });

    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Swaps in a new list and redraws every row; the caller's list becomes the adapter's backing
     * list.
     */
    public void updateList1(ArrayList<RecentGenerateBill> bills) {
        this.requestItems = bills;
        notifyDataSetChanged();
    }


    /**
     * Caches the four row views once per inflated layout so that binding does not repeat
     * findViewById; its onClick is empty, and clicks are handled by the listener set on
     * button_info.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        // Declare TextViews
        public TextView textView_bill, textView_qty;
        public ImageView imageView_accept;
        public Button button_info;

        // Constructor
        public ViewHolder(View itemView) {
            super(itemView);

            // Text View
            textView_bill = itemView.findViewById(R.id.textView_bill);
            textView_qty = itemView.findViewById(R.id.textView_qty);
            button_info = itemView.findViewById(R.id.button_info);
            imageView_accept = itemView.findViewById(R.id.imageView_accept);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Builds and shows a cancelable dialog from show_status_dailogue_layout, then fills it in.
     * Status 2 uses the rejected text; any other value uses the pending text. The bill number
     * follows the text after a tab.
     */
    public void alertShowStatus(int status, String BillNo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.show_status_dailogue_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // The dialog is created and shown before its message is set; the text views belong to the
        // already-inflated dialogView, so setting the text afterwards still updates what is on
        // screen.
        final AlertDialog alert_end = builder.create();

        alert_end.show();

        TextView message = dialogView.findViewById(R.id.textview_dialog_message);

        // The single button is relabelled with the "ok" string and only dismisses this dialog.
        Button btncancel = dialogView.findViewById(R.id.btncancel);
        btncancel.setText(context.getResources().getString(R.string.ok));

        if (status == 2) {
            message.setText(context.getText(R.string.truck_was_rejected_for)+"\t"+BillNo);
        } else {
            message.setText(context.getText(R.string.truck_pending)+"\t"+BillNo);
        }

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_end.dismiss();
            }
        });
    }

    // Generated Bill information API calling.
    private void getGeneratedBillInfomation(String generatedBillId) {

        ((ParentActivity) context).progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        ((ParentActivity) context).progressDialog.setCancelable(false);
        ((ParentActivity) context).progressDialog.setCanceledOnTouchOutside(false);
        ((ParentActivity) context).progressDialog.show();

        // Request body keys: the user id key comes from a string resource and the bill id key from
        // Constant. The map is turned into a JSON object for the POST body.
        final Map<String, String> param = new HashMap<>();
        param.put(context.getResources().getString(R.string.user_id), userId);
        param.put(Constant.generate_bill_id_, generatedBillId);

        // The URL is the base url_main resource with the getGenerateBillInfo resource appended.
        // The response listener branches on the reply's status field, compared against
        // Constant.status_400, status_422 and status_200.
        JsonObjectRequest billInfoRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.getGenerateBillInfo), new JSONObject(param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A JSONException from any getString call, such as a missing status, message or
                // data field, lands in the catch block below, which only dismisses the progress
                // dialog.
                try {

                    // Checking for status.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        ((ParentActivity) context).progressDialog.dismiss();
                        // Status 400 shows the server's message as a short toast and nothing else.
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        ((ParentActivity) context).progressDialog.dismiss();
                        Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        // Status 422 shows the message and then starts LoginActivity; this
                        // activity is not finished, so it stays on the back stack.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) { // Success.

                        ((ParentActivity) context).progressDialog.dismiss();

                        // getString returns the data value as text (a nested object comes back as
                        // its JSON), which Gson maps onto GenerateBillInformationItem. Every
                        // getter used below is then called directly, so the fields they read must
                        // be non-null strings.
                        GenerateBillInformationItem generateBillDetailsItem = new Gson().fromJson(response.getString(Constant.data), GenerateBillInformationItem.class);
                        //set values...

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View dialogView = inflater.inflate(R.layout.list_get_bill_details, null);
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        final AlertDialog alert11 = builder.create();
                        // A transparent window background means only the inflated layout's own
                        // background is drawn.
                        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // The dialog is only shown while the activity is not finishing. Without
                        // this check, a reply arriving after the screen closes would try to attach
                        // a window to a dead activity. The views are still filled either way.
                        if (!((Activity) context).isFinishing()) {

                            alert11.show();
                        }

                        ImageView imageView_close = dialogView.findViewById(R.id.imageView_close);
                        Button button_close = dialogView.findViewById(R.id.button_close);

                        TextView textview_delivered_qty = dialogView.findViewById(R.id.textview_delivered_qty);
                        TextView textview_TFS_price = dialogView.findViewById(R.id.textView_TFS_price);
                        TextView textview_payment = dialogView.findViewById(R.id.textview_payment);
                        TextView textview_payableAmount = dialogView.findViewById(R.id.textview_payableAmount);
                        TextView textview_amountPaid = dialogView.findViewById(R.id.textview_amountPaid);
                        TextView textview_companyDeduction = dialogView.findViewById(R.id.textview_companyDeduction);
                        TextView textview_tranactionCharges = dialogView.findViewById(R.id.textview_transactionCharges);
                        TextView textview_netPayable = dialogView.findViewById(R.id.textview_netPayable);
                        ImageView imageView_doc = dialogView.findViewById(R.id.imageView_doc);
                        TextView textView_label_TFS_price = dialogView.findViewById(R.id.textView_label_TFS_price);
                        LinearLayout linearlayout_price = dialogView.findViewById(R.id.linearlayout_price);

                        // Quantity is shown with a fixed " Quintal" suffix, so "25" becomes "25
                        // Quintal".
                        textview_delivered_qty.setText(generateBillDetailsItem.getDeliveredQuantity()+" Quintal");

                        // The first non-empty source wins: TFS rate, then company discount rate,
                        // then company rate. When the TFS rate is used, the price row keeps its
                        // layout default visibility. Example: TFS "" and discount "1850" show the
                        // currency sign with "1850/Quintal" and make the row visible.
                        if(!generateBillDetailsItem.getTfsRate().isEmpty())
                        {
                            textview_TFS_price.setText("\u20B9 " +generateBillDetailsItem.getTfsRate()+"/Quintal");
                        } else
                        if(!generateBillDetailsItem.getCompanyDiscountRate().isEmpty())
                        {
                            textview_TFS_price.setText("\u20B9 " +generateBillDetailsItem.getCompanyDiscountRate()+"/Quintal");

                            linearlayout_price.setVisibility(View.VISIBLE);

                        } else
                        if(generateBillDetailsItem.getCompany_rate().isEmpty() ||
                                generateBillDetailsItem.getCompany_rate().equalsIgnoreCase("null"))
                        {

                            textview_TFS_price.setText(context.getResources().getString(R.string.na));

                            linearlayout_price.setVisibility(View.GONE);

                        } else
                        {
                            // Only this branch swaps the label to the company-rate string. The
                            // value here has no currency prefix, unlike the two branches above.
                            textView_label_TFS_price.setText(context.getResources().getString(R.string.company_rate));
                            textview_TFS_price.setText(generateBillDetailsItem.getCompany_rate()+"/Quintal");

                            linearlayout_price.setVisibility(View.VISIBLE);
                        }

                        // Each amount field follows the same rule: the literal "NA" (any case) is
                        // shown as-is, anything else gets a unit. For example, percent "40" shows
                        // as "40 %" and payable "5000" shows with the currency sign.
                        if (generateBillDetailsItem.getPercent_of_payment().equalsIgnoreCase("NA")) {
                            textview_payment.setText(generateBillDetailsItem.getPercent_of_payment());
                        } else {
                            textview_payment.setText(generateBillDetailsItem.getPercent_of_payment() + " %");
                        }

                        if (generateBillDetailsItem.getPayableAmount().equalsIgnoreCase("NA")) {
                            textview_payableAmount.setText(generateBillDetailsItem.getPayableAmount());
                        } else {
                            textview_payableAmount.setText("\u20B9 " +generateBillDetailsItem.getPayableAmount());
                        }

                        if (generateBillDetailsItem.getAmountPaid().equalsIgnoreCase("NA")) {
                            textview_amountPaid.setText("NA");
                        } else {
                            // The paid amount is followed by a comma, a tab and the paid date. The
                            // net payable at the end of this chain is likewise followed by a comma
                            // and its own date.
                            textview_amountPaid.setText("\u20B9 " + generateBillDetailsItem.getAmountPaid() + ",\t" + generateBillDetailsItem.getPaidDate());
                        }

                        if (generateBillDetailsItem.getComapnyDeduction().equalsIgnoreCase("NA")) {
                            textview_companyDeduction.setText("NA");
                        } else {
                            textview_companyDeduction.setText("\u20B9 " + generateBillDetailsItem.getComapnyDeduction());
                        }

                        if (generateBillDetailsItem.getTransctionCharges().equalsIgnoreCase("NA")) {
                            textview_tranactionCharges.setText("NA");
                        } else {
                            textview_tranactionCharges.setText("\u20B9 " + generateBillDetailsItem.getTransctionCharges());
                        }

                        if (generateBillDetailsItem.getNetPayable().equalsIgnoreCase("NA")) {
                            textview_netPayable.setText("NA");
                        } else {
                            textview_netPayable.setText("\u20B9 " + generateBillDetailsItem.getNetPayable() + "," + generateBillDetailsItem.getNetPayableDate());
                        }

                        // An empty value or exactly "NA" (case-sensitive here, unlike the checks
                        // above) disables the document icon. The listener below is attached in
                        // both cases, but a disabled view does not deliver clicks to it.
                        if (generateBillDetailsItem.getComapnyDeductionDocument().isEmpty()|| generateBillDetailsItem.getComapnyDeductionDocument().equals("NA")) {
                            imageView_doc.setClickable(false);
                            imageView_doc.setEnabled(false);
                        } else {
                            imageView_doc.setClickable(true);
                            imageView_doc.setEnabled(true);
                        }

                        imageView_doc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Hands the document value to Constant.openFile; an
                                    // IOException is only printed, so the user sees nothing when
                                    // opening fails.
                                    Constant.openFile(context, generateBillDetailsItem.getComapnyDeductionDocument());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        button_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close button and the close icon both just dismiss the
                                // details dialog.
                                alert11.dismiss();
                            }
                        });

                        imageView_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert11.dismiss();
                            }
                        });
                    } else {

                        ((ParentActivity) context).progressDialog.dismiss();
                    }

                } catch (JSONException e) {

                    // The null check guards only this branch and the error listener; the other
                    // branches call dismiss directly.
                    if (((ParentActivity) context).progressDialog != null) {
                        ((ParentActivity) context).progressDialog.dismiss();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(((ParentActivity) context).progressDialog != null) {
                    ((ParentActivity) context).progressDialog.dismiss();
                }

                // Toasts are shown only when there is no HTTP response and the error class is
                // exactly NoConnectionError or TimeoutError; both use the same timeout_error text.
                // Any other failure only closes the progress dialog.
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
                // Declares the body as UTF-8 JSON, matching the JSONObject body built above.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        // Constant.SocketTimeout is the initial timeout in milliseconds; retry count and backoff
        // multiplier are Volley's defaults.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        billInfoRequest.setRetryPolicy(policy);

        // The request runs on the app-wide queue under this tag; the listeners above run on the
        // main thread when it completes.
        AppController.getInstance().addToRequestQueue(billInfoRequest, "listOfGeneratedBillsDetails");

    }

}
