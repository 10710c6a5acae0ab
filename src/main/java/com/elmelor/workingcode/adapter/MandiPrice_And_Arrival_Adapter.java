/*
 * Fills a RecyclerView with one row per market location, showing that location's first dated price
 * range, arrival and price change, and opens a detail dialog when a row is tapped.
 * onBindViewHolder reads only entry 0 of each location's date list for the row. The tap handler
 * reads up to the first three entries to build a "today" line and two earlier lines in the dialog.
 * The dialog's contact button passes the provider's number to the phone dialer. Preference values
 * read once in the constructor gate the interstitial-ad helpers, and updateList1 swaps the whole
 * backing list.
 */
package com.elmelor.workingcode.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter over an ArrayList of MarketLocationItem. Each item must carry at least one date entry,
 * since both binding and the dialog index entry 0 without a size check.
 */
public class MandiPrice_And_Arrival_Adapter extends RecyclerView.Adapter<MandiPrice_And_Arrival_Adapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to the same list show up on the
     * next bind; updateList1 replaces the reference wholesale.
     */
    private ArrayList<MarketLocationItem> feedItemArrayList;
    private Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Language value read once at construction from the selected-language preference, default
     * empty; only the ad listener uses it, passing it to Utility.setLocale after an ad closes or
     * fails.
     */
    private final String language;
    /**
     * String flags compared with "1" and "0" in setAds. With the default "0" for both, an absent
     * ads key keeps ads off and an absent premium key counts as non-premium.
     */
    private final String isAdsActive;
    private final String commodityName;
    private String isPremium;

    /**
     * Assigned only by createInterstitialAds, so showInterstitialAds must run after it or it
     * dereferences null.
     */
    private InterstitialAd interstitial;
    private InternetConnection internetConnection = new InternetConnection();


    /**
     * Reads every preference value up front, so later preference changes do not reach this adapter
     * instance. The list must be non-null, because it is logged through toString before being
     * stored.
     */
    public MandiPrice_And_Arrival_Adapter( Context context, ArrayList<MarketLocationItem> feedItemArrayList, String CommodityName) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        language = sharedPreferences.getString( Constant.sharedPreferenceSelectedlanguage, "");
        isAdsActive = sharedPreferences.getString( "isAdsActive", "0");
        isPremium = sharedPreferences.getString( Constant.sharedPreferencesIsPremium, "0");
        Log.d( "responce", feedItemArrayList.toString() );
        this.feedItemArrayList = feedItemArrayList;
        this.context = context;
        this.commodityName = CommodityName;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView. viewType is ignored because every row
        // uses the same layout.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.bilty_rates_price_layout, parent, false );
        return new MyViewHolder( view );
    }


    /**
     * Rebinds a recycled holder, so each branch below sets text, color and typeface explicitly. A
     * field left untouched in one branch would keep the value from whichever row the holder showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        MarketLocationItem marketLocationItem = feedItemArrayList.get( position );
        holder.textview_city.setText( marketLocationItem.getLocation() );
        holder.textView_address.setText( marketLocationItem.getAddress() );
        holder.textView_trader_name.setText( marketLocationItem.getProviderName() );


        // Entry 0 of the date list drives the whole row; a highlight flag of exactly "1" shows its
        // date in the current-date color and bold, anything else in the normal color.
        if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getHighlightDate().equals( "1" )) {
            holder.textview_tomorrowDate1.setTextColor( context.getResources().getColor( R.color.current_date_color ) );
            holder.textview_tomorrowDate1.setTypeface( holder.textview_tomorrowDate1.getTypeface(), Typeface.BOLD );
        } else {
            holder.textview_tomorrowDate1.setTextColor( context.getResources().getColor( R.color.buyprojectdesc ) );
            // Typeface.create with NORMAL undoes a bold style left by an earlier highlighted bind
            // of this recycled holder; setting only the color would leave it bold.
            holder.textview_tomorrowDate1.setTypeface( Typeface.create( holder.textview_tomorrowDate1.getTypeface(), Typeface.NORMAL ) );
        }

        holder.textview_tomorrowDate1.setText( feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getDate() );

        // Four cases, chosen by which bound is empty. Both empty shows a blank placeholder of a
        // space and tabs, and one empty shows NA in its place. Example: from "1200" and to "1500"
        // falls through to the last branch and reads "₹1200-₹1500".
        if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo().isEmpty()) {
            holder.textview_tomorrowprice1.setText( " \t\t\t\t\t" );
        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo().isEmpty()) {
            // From "" and to "1500" gives " NA  -   ₹ 1500", with the NA on the lower side.
            holder.textview_tomorrowprice1.setText( " NA " + " " + "-" + "   \u20B9" + " " + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo() );
            holder.textview_tomorrowprice1.setTag( " NA " + " " + "-" + "   \u20B9" + " " + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo() );
        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo().isEmpty()) {
            // From "1200" and to "" gives " ₹ 1200  -  NA", with the NA on the upper side.
            holder.textview_tomorrowprice1.setText( " " + "\u20B9" + " " + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom() + "  -  " + "NA" );
            holder.textview_tomorrowprice1.setTag( " " + "\u20B9" + " " + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom() + "  -  " + "NA" );
        } else {
            holder.textview_tomorrowprice1.setText( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountfrom() + "-" + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getAmountTo() );
        }
        // Change and arrival go to two separate views. When both exist, the arrival gets a ", "
        // prefix so the pair reads as one phrase: change "50" and arrival "120" show "50" and ",
        // 120 " followed by Constant.mt. An arrival on its own is shown without the prefix.
        if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeInPrice().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getArrival().isEmpty()) {
            holder.textview_price_change.setText( "" );
            holder.textview_price_arrival.setText( "" );
        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeInPrice().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getArrival().isEmpty()) {
            holder.textview_price_change.setText( "" );
            holder.textview_price_arrival.setText( feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getArrival() + " " + Constant.mt );
        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeInPrice().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getArrival().isEmpty()) {
            holder.textview_price_change.setText( feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeInPrice() );
            holder.textview_price_arrival.setText( "" );
        } else {
            holder.textview_price_change.setText( feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeInPrice() );
            holder.textview_price_arrival.setText( ", " + feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getArrival() + " " + Constant.mt );
        }

        // Change type "2" shows the up arrow with green change text, and "1" shows the down arrow
        // with red. Any other value, including "0", hides the arrow and colors the change blue;
        // the comparison ignores case.
        if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeType().equalsIgnoreCase( "2" )) {
            holder.ivChangeSign.setVisibility( View.VISIBLE );
            Picasso.with( context ).load( R.drawable.ic_up_arrow ).into( holder.ivChangeSign );
            holder.textview_price_change.setTextColor( context.getResources().getColor( R.color.green ) );
        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( 0 ).getChangeType().equalsIgnoreCase( "1" )) {
            holder.ivChangeSign.setVisibility( View.VISIBLE );
            Picasso.with( context ).load( R.drawable.ic_down_arrow ).into( holder.ivChangeSign );
            holder.textview_price_change.setTextColor( context.getResources().getColor( R.color.red ) );
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row's other views stay in
            // the same place whether or not an arrow is shown.
            holder.ivChangeSign.setVisibility( View.INVISIBLE );
            holder.textview_price_change.setTextColor( context.getResources().getColor( R.color.blue_061bff ) );
        }

        // Builds a fresh dialog view on every tap, so the append calls below start from the
        // layout's own text each time and do not pile up across taps. It reads feedItemArrayList
        // at the position captured when this row was bound.
        holder.itemView.setOnClickListener( view -> {
            // Read before the dialog is built. An empty value hides the contact button further
            // down, and the equalsIgnoreCase check there needs it to be non-null.
            final String phone = marketLocationItem.getProviderContact();
            //inflate layout custom_pop_up_bilty_rates.xml
            @SuppressLint("InflateParams") View v = LayoutInflater.from( context ).inflate( R.layout.custom_pop_up_bilty_rates, null );

            //getting the views from the inflated layout custom_pop_up_bilty_rates.xml
            TextView markets = (TextView) v.findViewById( R.id.market );
            TextView traderNames = (TextView) v.findViewById( R.id.trader_name );
            TextView items = (TextView) v.findViewById( R.id.variety );
            TextView notes = (TextView) v.findViewById( R.id.note );


            // Market and note use append, so any text the layout already gives those views stays
            // in front of the value as a label; trader name and the variety view take setText and
            // lose their layout text.
            traderNames.setText( marketLocationItem.getProviderName() );
            markets.append( marketLocationItem.getLocation() );
            items.setText( marketLocationItem.getAddress() );
            notes.append( marketLocationItem.getNote() );

            TextView textViewCurrentDate = (TextView) v.findViewById( R.id.current_date );
            TextView textViewCurrentPriceRange = (TextView) v.findViewById( R.id.current_price_range );
            TextView textViewCurrentRateChange = (TextView) v.findViewById( R.id.current_rate_change );
            TextView textViewPastPrice1 = (TextView) v.findViewById( R.id.past_price1 );
            TextView textViewPastPrice2 = (TextView) v.findViewById( R.id.past_price2 );

            // Today's date in the device's default time zone, with zero-padded day and month.
            // Entry dates must use exactly this dd-MM-yyyy text for the string equality below to
            // recognize today; an unpadded day or month never matches.
            SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy" );
            String currentDate = sdf.format( new Date() );

            // Only entries 0, 1 and 2 are written; later entries pass through the loop without
            // effect. Entry 0 fills the current line when it is dated today, otherwise it becomes
            // the first past line, and entries 1 and 2 then fill whichever past lines are still
            // empty.
            for (int i = 0; i < feedItemArrayList.get( position ).getArrayListDateItem().size(); i++) {
                if (i == 0) {
                    if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate().equals( currentDate )) {
                        textViewCurrentDate.setText( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate() );
                        // When both bounds are empty the current price view keeps the layout's own
                        // text.
                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            // Half-empty ranges write NA for the missing bound, e.g. from "" and
                            // to "1500" gives "NA - ₹1500".
                            textViewCurrentPriceRange.setText( "NA " + "- " + "\u20B9" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewCurrentPriceRange.setText( "\u20B9" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "NA  " );

                        } else {
                            textViewCurrentPriceRange.setText( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        }

                        // The arrival is appended as a span 1.3 times larger, in the arrival
                        // color, joined to Constant.mt with no space between them, unlike the past
                        // lines, which put a space before the unit.
                        if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival().isEmpty()) {
                            Spannable word3 = new SpannableString( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival() + Constant.mt );
                            word3.setSpan( new RelativeSizeSpan( 1.3f ), 0, word3.length(), 0 );
                            word3.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.detail_arrival_color ) ), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewCurrentPriceRange.append( " " );
                            textViewCurrentPriceRange.append( word3 );
                        }
                        if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice().isEmpty()) {
                            // The rate-change view's whole text color follows the change type.
                            // Types "1" and "2" prepend a single space scaled 1.3 times, and "0"
                            // prepends an empty span that adds nothing visible. Any other type
                            // clears the view.
                            if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "1" )) {

                                Spannable word = new SpannableString( " " );
                                word.setSpan( new RelativeSizeSpan( 1.3f ), 0, word.length(), 0 );
                                textViewCurrentRateChange.append( word );

                                textViewCurrentRateChange.append( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice() );
                                textViewCurrentRateChange.setTextColor( context.getResources().getColor( R.color.red ) );
                            } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "2" )) {

                                Spannable word = new SpannableString( " " );
                                word.setSpan( new RelativeSizeSpan( 1.3f ), 0, word.length(), 0 );
                                textViewCurrentRateChange.append( word );


                                textViewCurrentRateChange.append( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice() );
                                textViewCurrentRateChange.setTextColor( context.getResources().getColor( R.color.green ) );
                            } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "0" )) {

                                Spannable word = new SpannableString( "" );
                                word.setSpan( new RelativeSizeSpan( 1.3f ), 0, word.length(), 0 );
                                textViewCurrentRateChange.append( word );


                                textViewCurrentRateChange.append( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice() );
                                textViewCurrentRateChange.setTextColor( context.getResources().getColor( R.color.blue_061bff ) );

                            } else {
                                textViewCurrentRateChange.setText( "" );
                            }

                        }

                    } else {
                        // Entry 0 is not today, so the current line shows today's date with the NA
                        // string and no change, and entry 0's figures move to the first past line.
                        textViewCurrentDate.setText( currentDate );
                        textViewCurrentPriceRange.setText( context.getString( R.string.na ) );
                        textViewCurrentRateChange.setText( "" );
                        // Each past line starts with the entry date passed to
                        // Utility.setDateFormat with the patterns dd-MM-yyyy and dd-MM, followed
                        // by " : ", and then the range and the optional arrival are appended.
                        textViewPastPrice1.setText( Utility.setDateFormat( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate(), "dd-MM-yyyy", "dd-MM" ) + " : " );

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "" );
                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "NA" + " " + "- " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "NA" );

                        } else {
                            textViewPastPrice1.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        }

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival().isEmpty()) {
                            textViewPastPrice1.append( "" );
                        } else {
                            textViewPastPrice1.append( ", " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival() + " " + Constant.mt );
                        }

                        // An empty price change clears the whole line, including the date and
                        // range already written, and so does an unrecognized change type. The
                        // emptied line then counts as free for a later entry.
                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice().isEmpty()) {
                            textViewPastPrice1.setText( "" );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "1" )) {

                            // The change is appended as its own span with a leading space: red for
                            // "1", green for "2", blue for "0". Only the change value is colored,
                            // and the date and range keep the view's default color.
                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.red ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "2" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.green ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "0" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.blue_061bff ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );
                        } else {
                            textViewPastPrice1.setText( "" );
                        }


                    }

                }
                // Entry 1 goes to the first past line when entry 0 left it empty, either because
                // entry 0 was today or because its line was cleared; otherwise it takes the second
                // line. Example: entries [A not today, B, C] put A in the first line and B in the
                // second, and C is skipped. Entries [today, B, C] put B first and C second.
                if (i == 1) {

                    // matches("") is a regex match that succeeds only on the empty string, so this
                    // is the same test as isEmpty.
                    if (textViewPastPrice1.getText().toString().matches( "" )) {
                        textViewPastPrice1.setText( Utility.setDateFormat( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate(), "dd-MM-yyyy", "dd-MM" ) + " : " );

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "" );
                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "NA" + " " + "- " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice1.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "" + "NA" );

                        } else {
                            textViewPastPrice1.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        }

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival().isEmpty()) {
                            textViewPastPrice1.append( "" );
                        } else {
                            textViewPastPrice1.append( ", " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival() + " " + Constant.mt );
                        }

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice().isEmpty()) {
                            textViewPastPrice1.setText( "" );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "1" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.red ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "2" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.green ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "0" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.blue_061bff ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice1.append( wordtoSpan );
                        } else {
                            textViewPastPrice1.setText( "" );
                        }

                    } else {
                        // Same format as the first past line, written to the second; when both
                        // bounds are empty, nothing follows the date label.
                        textViewPastPrice2.setText( Utility.setDateFormat( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate(), "dd-MM-yyyy", "dd-MM" ) + " : " );
                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice2.append( "NA " + "- " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                            textViewPastPrice2.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "NA" );

                        } else {
                            textViewPastPrice2.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                        }
                        // The arrival follows ", " only when present, with a space before
                        // Constant.mt.
                        if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival().isEmpty()) {
                            textViewPastPrice2.append( ", " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival() + " " + Constant.mt );
                        }

                        if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice().isEmpty()) {
                            textViewPastPrice2.setText( "" );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "1" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.red ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice2.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "2" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.green ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice2.append( wordtoSpan );

                        } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "0" )) {

                            String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                            Spannable wordtoSpan = new SpannableString( txtTrim );
                            wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.blue_061bff ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            textViewPastPrice2.append( wordtoSpan );
                        } else {
                            textViewPastPrice2.setText( "" );
                        }

                    }

                }

                // Entry 2 writes the second past line only if entry 1 left it empty.
                if (i == 2 && textViewPastPrice2.getText().toString().isEmpty()) {
                    // Uses the same layout as the other past lines: date label, range, optional
                    // arrival, then a colored change, or a cleared line when the change is empty
                    // or of an unknown type.
                    textViewPastPrice2.setText( Utility.setDateFormat( feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getDate(), "dd-MM-yyyy", "dd-MM" ) + " : " );
                    if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {

                    } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && !feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                        textViewPastPrice2.append( "NA " + "- " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                    } else if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom().isEmpty() && feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo().isEmpty()) {
                        textViewPastPrice2.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "NA" );

                    } else {
                        textViewPastPrice2.append( "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountfrom() + " - " + "\u20B9" + "" + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getAmountTo() );

                    }

                    if (!feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival().isEmpty()) {
                        textViewPastPrice2.append( ", " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getArrival() + " " + Constant.mt );
                    }

                    if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice().isEmpty()) {
                        textViewPastPrice2.setText( "" );

                    } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "1" )) {

                        String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                        Spannable wordtoSpan = new SpannableString( txtTrim );
                        wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.red ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        textViewPastPrice2.append( wordtoSpan );

                    } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "2" )) {

                        String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                        Spannable wordtoSpan = new SpannableString( txtTrim );
                        wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.green ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        textViewPastPrice2.append( wordtoSpan );

                    } else if (feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeType().equalsIgnoreCase( "0" )) {

                        String txtTrim = " " + feedItemArrayList.get( position ).getArrayListDateItem().get( i ).getChangeInPrice();
                        Spannable wordtoSpan = new SpannableString( txtTrim );
                        wordtoSpan.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.blue_061bff ) ), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        textViewPastPrice2.append( wordtoSpan );
                    } else {
                        textViewPastPrice2.setText( "" );
                    }

                }
            }


            // A Dialog styled with CustomAlertDialog hosts the inflated view; the buttons are
            // looked up from that same view after setContentView.
            final Dialog mBottomSheetDialog = new Dialog( context, R.style.CustomAlertDialog );
            mBottomSheetDialog.setContentView( v );
            final Button cancelBtn = (Button) v.findViewById( R.id.btn_cancel );
            final Button contactBtn = (Button) v.findViewById( R.id.btn_contact );


            // An empty contact removes the contact button with GONE, so only cancel remains and no
            // empty number can be dialed.
            if (phone.equalsIgnoreCase( "" )) {
                contactBtn.setVisibility( View.GONE );
            }

            // Cancel only dismisses the dialog.
            cancelBtn.setOnClickListener( view12 -> mBottomSheetDialog.dismiss() );

            // Dismisses first, then ACTION_DIAL opens the dialer with the number filled in from a
            // tel: URI. It does not place the call itself, and the number is put into the URI
            // unchanged.
            contactBtn.setOnClickListener( view1 -> {
                mBottomSheetDialog.dismiss();
                Intent callIntent = new Intent( Intent.ACTION_DIAL );
                Uri uri = Uri.parse( "tel:" + phone );
                callIntent.setData( uri );
                context.startActivity( callIntent );
            } );
            mBottomSheetDialog.show();
            mBottomSheetDialog.show();
        } );


    }


    /**
     * Shows an interstitial only when the stored ads flag is "1", the premium flag is "0" and a
     * network is available. Create runs before show because showInterstitialAds dereferences the
     * ad that createInterstitialAds assigns.
     */
    private void setAds() {
        if (isAdsActive.equals( "1" ) && isPremium.equals( "0" ) && internetConnection.isNetworkAvailable( context )) {
            createInterstitialAds();
            showInterstitialAds();
        }
    }

    /**
     * Attaches a listener to the ad already requested in createInterstitialAds. The ad is
     * displayed from onAdLoaded, not here.
     */
    private void showInterstitialAds() {

        interstitial.setAdListener( new AdListener() {

            @Override
            public void onAdClosed() {
                // Passes the stored language to Utility.setLocale once the ad is dismissed; the
                // failure callback does the same, so both ways out of the ad run it.
                Utility.setLocale( language, context );
                super.onAdClosed();
            }


            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before show; a false result only logs.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d( "ads", "not loaded" );
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Utility.setLocale( language, context );
                super.onAdFailedToLoad( i );
            }
        } );

    }

    /**
     * Each call replaces any earlier ad object and starts loading right away with a default
     * AdRequest.
     */
    private void createInterstitialAds() {
        interstitial = new InterstitialAd( context );
        interstitial.setAdUnitId( "ca-app-pub-3940256099942544/1033173712" );
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd( adRequest );
    }

    @Override
    public int getItemCount() {
        // One row per location, however many date entries each location carries.
        return feedItemArrayList.size();
    }

    /**
     * Replaces the backing list reference and has RecyclerView rebind every visible row. There is
     * no diffing, so every row refreshes even when few changed.
     */
    public void updateList1(ArrayList<MarketLocationItem> list) {
        this.feedItemArrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Caches each row's view lookups once per inflated row, so onBindViewHolder reuses them
     * instead of searching the view tree on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textview_city, textview_tomorrowDate1, textview_tomorrowprice1, textview_price_change,
                textView_change_sign;
        private final TextView textView_address, textView_trader_name,
                textview_price_arrival;
        private ImageView ivChangeSign;

        public MyViewHolder(View view) {
            super( view );
            textview_city = (TextView) itemView.findViewById( R.id.textView_location );
            textView_address = (TextView) itemView.findViewById( R.id.textView_address );
            textView_trader_name = (TextView) itemView.findViewById( R.id.textview_traderName );
            ivChangeSign = (ImageView) itemView.findViewById( R.id.iv_change_sign );

            textview_price_arrival = (TextView) itemView.findViewById( R.id.textview_price_arrival );
            // The date and price fields bind to R.id.textview_date and R.id.textview_price_range;
            // the field names do not follow the ids.
            textview_tomorrowDate1 = (TextView) itemView.findViewById( R.id.textview_date );
            textview_tomorrowprice1 = (TextView) itemView.findViewById( R.id.textview_price_range );
            textview_price_change = (TextView) itemView.findViewById( R.id.textview_price_change );

        }
    }
}
