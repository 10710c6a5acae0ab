/*
 * Shows market locations with their latest rate in a RecyclerView and opens a detail popup when a
 * row is tapped. onCreateViewHolder inflates each row, and its holder looks up the row's views
 * once. onBindViewHolder fills those views from the first date entry of the item at that position
 * and installs a tap listener. On a tap the listener builds a Dialog from the item's first three
 * date entries, splitting them into today's rate and up to two past rates by comparing each date
 * with today. The list comes in through the constructor and is replaced as a whole by updateList1,
 * which redraws every row. The dialog's contact button opens the phone dialer with the provider's
 * number.
 */
package com.elmelor.adapter.traderadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.InternetConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProcurementRate_pricetabAdapter extends RecyclerView.Adapter<ProcurementRate_pricetabAdapter.MyViewHolder> {
    /**
     * Used for colour resources, the popup inflater, the Dialog and starting the dialer. It must
     * therefore be a context that can show a dialog, in practice an Activity, because showing a
     * Dialog from the application context fails.
     */
    private Context context;
    /**
     * Held by reference, not copied. Count, bind and tap all read the caller's list directly, so
     * rows only reflect changes to it once a notify call triggers a rebind.
     */
    private ArrayList<MarketLocationItem> feedItemArrayList;
    Activity myActivity;
    String sessionUserId;
    private SharedPreferences sharedPreferencesRemember;
    private final String commodityName;
    int oldCount;
    private MyViewHolder myViewHolderGlobal;
    private ProgressDialog progressDialog;

    private InternetConnection internetConnection = new InternetConnection();

    /**
     * Only stores the arguments; no views exist until the RecyclerView asks for holders.
     */
    public ProcurementRate_pricetabAdapter(Context context, ArrayList<MarketLocationItem> feedItemArrayList, String commodityName) {
        this.feedItemArrayList = feedItemArrayList;
        this.context = context;
        this.commodityName = commodityName;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row's layout params resolve against the RecyclerView.
        // attachToRoot is false because RecyclerView adds and removes row views itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.bilty_rates_price_layout, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Each item must carry at least one date entry, because entry 0 is read with get(0) and an
     * empty list throws IndexOutOfBoundsException. Its string getters are dereferenced directly,
     * so none may return null. Styles are set on both branches because holders are recycled and
     * would otherwise keep the previous row's colour or weight.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item is captured here for the tap listener, so the popup's location, address, note
        // and contact come from the item bound at this time.
        final MarketLocationItem marketLocationItem = feedItemArrayList.get(position);
        holder.textview_city.setText(marketLocationItem.getLocation());
        holder.textView_address.setText(marketLocationItem.getAddress());
        holder.textView_trader_name.setText(marketLocationItem.getProviderName());

            // Only the exact string "1" highlights the date; any other value, including an empty
            // one, takes the plain branch.
            if (feedItemArrayList.get(position).getArrayListDateItem().get(0).getHighlightDate().equals("1")) {
                holder.textview_tomorrowDate1.setTextColor(context.getResources().getColor(R.color.current_date_color));
                holder.textview_tomorrowDate1.setTypeface(holder.textview_tomorrowDate1.getTypeface(), Typeface.BOLD);
            } else {
                holder.textview_tomorrowDate1.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                // Typeface.create with NORMAL undoes the bold. setTypeface(typeface, NORMAL) would
                // just reuse a typeface that is already bold and leave the text bold.
                holder.textview_tomorrowDate1.setTypeface(Typeface.create(holder.textview_tomorrowDate1.getTypeface(), Typeface.NORMAL));
            }

            holder.textview_tomorrowDate1.setText(feedItemArrayList.get(position).getArrayListDateItem().get(0).getDate());


            // Four branches cover which ends of the range are present, and a missing end shows as
            // NA. For from "1200" and to "1500" the text is ₹1200-₹1500. An empty from gives NA  -
            // ₹1500 and an empty to gives ₹1200  -  NA. Text and tag always get the same string.
            if (feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo().isEmpty()) {
                // With both ends empty, four tab characters are written instead of empty text.
                // This branch sets no tag, so the view keeps whatever tag an earlier binding gave
                // it.
                holder.textview_tomorrowprice1.setText("\t\t\t\t");
            } else if (feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo().isEmpty()) {
                holder.textview_tomorrowprice1.setText("NA  -  " + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo());
                holder.textview_tomorrowprice1.setTag("NA  -  " + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo());
            } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo().isEmpty()) {
                holder.textview_tomorrowprice1.setText("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom() + "  -  NA");
                holder.textview_tomorrowprice1.setTag("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom() + "  -  NA");
            } else {
                holder.textview_tomorrowprice1.setText("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom() + "-" + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo());
                holder.textview_tomorrowprice1.setTag("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountfrom() + "-" + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(0).getAmountTo());
            }

            // Change type "2" colours the change text green and "1" red. "0" and any other value
            // restore the text colour this view had when its layout was inflated.
            if (feedItemArrayList.get(position).getArrayListDateItem().get(0).getChangeType().equalsIgnoreCase("2")) {
                holder.textview_tomorrowarrival1.setTextColor(context.getResources().getColor(R.color.green));
            } else if (feedItemArrayList.get(position).getArrayListDateItem().get(0).getChangeType().equalsIgnoreCase("1")) {
                holder.textview_tomorrowarrival1.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.textview_tomorrowarrival1.setTextColor(holder.defaultArrivalColors);
            }
            // The change amount is shown whatever the change type, so an amount with type "0"
            // still appears, in the restored default colour.
            holder.textview_tomorrowarrival1.setText(feedItemArrayList.get(position).getArrayListDateItem().get(0).getChangeInPrice());


        // The listener captures marketLocationItem and the position from this bind. It reads the item's
        // date list when tapped, so changes to that list after binding still appear in the popup.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is inflated afresh on every tap, so its views start from the layout's
                // own text and the append calls below don't pile up across taps. The parent is
                // null because the Dialog becomes the view's container.
                LayoutInflater layoutInflater
                        = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.custom_pop_up_bilty_rates, null);
                TextView market = popupView.findViewById(R.id.market);
                TextView note = popupView.findViewById(R.id.note);
                TextView variety = popupView.findViewById(R.id.variety);
                TextView current_date = popupView.findViewById(R.id.current_date);
                TextView current_price_range = popupView.findViewById(R.id.current_price_range);
                TextView current_rate_change = popupView.findViewById(R.id.current_rate_change);
                TextView past_price1 = popupView.findViewById(R.id.past_price1);
                TextView past_price2 = popupView.findViewById(R.id.past_price2);
                TextView trader_name = popupView.findViewById(R.id.trader_name);
                Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
                Button btn_contact = popupView.findViewById(R.id.btn_contact);
                market.setText(marketLocationItem.getLocation());
                variety.setText(marketLocationItem.getAddress());
                // append keeps any text the note view has in the layout and adds the item's note
                // after it.
                note.append(marketLocationItem.getNote());
                // Read once when tapped and captured by the contact button's listener. An empty
                // value hides that button further down.
                final String trader_contact_number = marketLocationItem.getProviderContact();
                trader_name.setText(marketLocationItem.getProviderName());
                Date today = new Date();
                // Item dates must use exactly this dd-MM-yyyy form, a two-digit day and month with
                // a four-digit year, in the device's default time zone. Only then do the equals
                // checks below recognise today; any other spelling is treated as a past date.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String todayDate = formatter.format(today);

                // The first entry is today's rate if dated today, otherwise it fills the first past-rate line
                for (int i = 0; i < feedItemArrayList.get(position).getArrayListDateItem().size(); i++) {

                    // The loop walks the whole date list, but only indexes 0, 1 and 2 do anything.
                    // Entries after the third are ignored, and a list of one or two entries fills
                    // fewer lines.
                    if (i == 0) {
                        if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate().equals(todayDate)) {
                            current_date.setText(feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate());
                            // Uses the same four-way range formatting as the row, but with leading
                            // spaces and no tag. When both ends are empty the text is a single
                            // space.
                            if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                current_price_range.setText(" ");
                            } else if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                current_price_range.setText("NA  -   " + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                            } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                current_price_range.setText(" " + "₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + "  -  NA");
                            } else {
                                current_price_range.setText(" ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                            }


                            Log.d("date of pricechange", "currentdate");
                            // An empty change amount skips the arrow entirely. Types "1" and "2"
                            // are tested separately, and any other type, including "0", leaves the
                            // change view as the layout set it.
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice().isEmpty()) {

                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("1")) {
                                    // RelativeSizeSpan(1.3f) enlarges the arrow and its trailing
                                    // space to 130% of the text size. setTextColor afterwards
                                    // colours the whole view, arrow and amount alike.
                                    Spannable spannable1 = new SpannableString("↓ ");
                                    spannable1.setSpan(new RelativeSizeSpan(1.3f), 0, spannable1.length(), 0);
                                    current_rate_change.append(spannable1);
                                    current_rate_change.append(feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice());
                                    current_rate_change.setTextColor(context.getResources().getColor(R.color.red));
                                }
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("2")) {
                                    Spannable spannable1 = new SpannableString("↑ ");
                                    spannable1.setSpan(new RelativeSizeSpan(1.3f), 0, spannable1.length(), 0);
                                    current_rate_change.append(spannable1);
                                    current_rate_change.append(feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice());
                                    current_rate_change.setTextColor(context.getResources().getColor(R.color.green));
                                }
                            }
                        } else {
                            // With no rate dated today, the current area shows today's date, NA
                            // and no change. Entry 0's own date and range then go onto the first
                            // past-rate line.
                            current_date.setText(todayDate);
                            current_price_range.setText("NA");
                            current_rate_change.setText("");
                            // Each past line is built as the date and a colon separator, then the
                            // range, then the coloured change. With both range ends empty only the
                            // date and separator appear.
                            past_price1.setText(feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate() + " :  ");
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() || !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price1.append("NA - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());

                                } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price1.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - NA");
                                } else {
                                    past_price1.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                                }
                            }
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("1")) {
                                    // The first four characters are two spaces, the arrow and a
                                    // space, so the size span from 0 to 4 covers exactly that
                                    // prefix. For a change of "50" the string is six characters
                                    // long: characters 0 to 3 are enlarged and all six are red.
                                    // The colour is applied as a span rather than through
                                    // setTextColor so the date and range earlier on the same line
                                    // keep their own colour.
                                    String s = "  ↓ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    // Color.RED and Color.GREEN are platform constants, not the
                                    // red and green resources used for the current rate, so the
                                    // two areas can differ in shade.
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price1.append(wordtoSpan);


                                }
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("2")) {

                                    String s = "  ↑ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price1.append(wordtoSpan);
                                }
                            }
                        }
                    }
                    // Entry 1 goes to past_price1 or past_price2 depending on whether entry 0
                    // already wrote past_price1.
                    if (i == 1) {
                        // matches("") is a regex test that is true only for empty text. Entry 0
                        // writes past_price1 only when it is not dated today. So after a today
                        // entry, a blank past_price1 takes entry 1; otherwise past_price1 is
                        // already filled and entry 1 goes to past_price2.
                        if (past_price1.getText().toString().matches("")) {
                            past_price1.setText(feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate() + " :  ");
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() || !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price1.append("NA - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                                } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price1.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - NA");

                                } else {
                                    past_price1.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                                }
                            }
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("1")) {
                                    String s = "  ↓ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price1.append(wordtoSpan);
                                }
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("2")) {
                                    String s = "  ↑ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price1.append(wordtoSpan);
                                }
                            }


                        } else {
                            // Reached when past_price1 already holds entry 0. setText replaces any
                            // layout text before the range and change are appended.
                            past_price2.setText(feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate() + " :  ");
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() || !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price2.append("NA - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                                } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                    past_price2.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - NA");
                                } else {
                                    past_price2.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                                }
                            }
                            if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice().isEmpty()) {
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("1")) {

                                    String s = "  ↓ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price2.append(wordtoSpan);
                                }
                                if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("2")) {
                                    String s = "  ↑ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                    Spannable wordtoSpan = new SpannableString(s);

                                    wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    past_price2.append(wordtoSpan);

                                }
                            }
                        }
                    }
                    // Entry 2 fills the second past line only when entry 0 is dated today. For
                    // dates [d0, d1, d2] with d0 not today, past1 = d0 and past2 = d1. For
                    // [today, d1, d2] the result is past1 = d1 and past2 = d2.
                    if (i == 2 && feedItemArrayList.get(position).getArrayListDateItem().get(0).getDate().equals(todayDate)) {

                        // setText overwrites past_price2. In this case entry 1 went to
                        // past_price1, so nothing written earlier is lost. With fewer than three
                        // entries after a today entry, past_price2 keeps its layout text.
                        past_price2.setText(feedItemArrayList.get(position).getArrayListDateItem().get(i).getDate() + " :  ");
                        if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() || !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                            if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && !feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                past_price2.append("NA - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                            } else if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom().isEmpty() && feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo().isEmpty()) {
                                past_price2.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - NA");
                            } else {
                                past_price2.append("₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountfrom() + " - ₹" + feedItemArrayList.get(position).getArrayListDateItem().get(i).getAmountTo());
                            }
                        }
                        if (!feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice().isEmpty()) {
                            if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("1")) {


                                String s = "  ↓ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                Spannable wordtoSpan = new SpannableString(s);

                                wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                past_price2.append(wordtoSpan);


                            }
                            if (feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeType().equalsIgnoreCase("2")) {

                                String s = "  ↑ " + feedItemArrayList.get(position).getArrayListDateItem().get(i).getChangeInPrice();
                                Spannable wordtoSpan = new SpannableString(s);

                                wordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 4, 0);
                                wordtoSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                past_price2.append(wordtoSpan);
                            }
                        }
                    }

                }
                Dialog dialog;
                // The button is hidden only when the number is exactly empty; a number made of
                // spaces still shows it.
                if (trader_contact_number.equalsIgnoreCase("")) {
                    btn_contact.setVisibility(View.GONE);
                }


                // dialog is assigned only here, so it is effectively final and the button
                // listeners below can capture it. The popup is shown only after every view has
                // been filled.
                dialog = new Dialog(context, R.style.CustomAlertDialog);
                dialog.setContentView(popupView);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first closes the popup before the dialer takes over.
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is involved.
                        dialog.dismiss();
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:" + trader_contact_number));
                        context.startActivity(call);
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Counts the list currently referenced, which after updateList1 is the new one.
     */
    @Override
    public int getItemCount() {
        return feedItemArrayList.size();
    }

    /**
     * Swaps in the new list by reference without copying and redraws every row through
     * notifyDataSetChanged; the lint suppression covers that choice over finer-grained notify
     * calls. A null list would make getItemCount throw on the next layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateList1(final ArrayList<MarketLocationItem> feedItemArrayList1) {
        feedItemArrayList = feedItemArrayList1;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder through field initializers. These run after
     * super(view) has set itemView, so the lookups see the inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private String commodityName;
        private TextView textview_city = (TextView) itemView.findViewById(R.id.textView_location);
        private TextView textView_address = (TextView) itemView.findViewById(R.id.textView_address);
        private TextView textView_trader_name = (TextView) itemView.findViewById(R.id.textview_traderName);
        public TextView textview_tomorrowDate1 = (TextView) itemView.findViewById(R.id.textview_date);
        public TextView textview_tomorrowprice1 = (TextView) itemView.findViewById(R.id.textview_price_range);
        public TextView textview_tomorrowDate2, textview_tomorrowprice2;
        public TextView textview_tomorrowDate3, textview_tomorrowprice3;
        private TextView textview_tomorrowarrival1 = (TextView) itemView.findViewById(R.id.textview_price_change);
        /**
         * Captured at construction, before any bind recolours the view, so it holds the layout's
         * own colours. It must stay declared after textview_tomorrowarrival1, because field
         * initializers run in declaration order and the view would otherwise still be null.
         */
        private final ColorStateList defaultArrivalColors = textview_tomorrowarrival1.getTextColors();
        private TextView textview_tomorrowarrival2, textview_tomorrowarrival3;
        public TextView textview_todayDate;
        private TextView text_arrival;
        public LinearLayout linearlayout_multiple_prices, linearlayout_multiple_dates, linearlayout_multiple_arrival;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
