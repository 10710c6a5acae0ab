/*
 * Shows market news items in full, one per row: title, date, HTML description, an image, an
 * optional reference link and a share button. The reference link is rendered as a blue, underlined
 * clickable span that opens TermsandConditionsActivity with the link as its "url" extra. The share
 * button sends a plain-text message built from the title, the news_share string and the redirect
 * URL. The context serves resources and Picasso, while myActivity launches both intents;
 * updateList1 swaps the backing list and redraws.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.TermsandConditionsActivity;
import com.elmelor.model.home.MarketNewsItems;

import java.util.ArrayList;

public class HomeRecyclerViewNewsDetailAdapter extends RecyclerView.Adapter<HomeRecyclerViewNewsDetailAdapter.ViewHolder> {

    /**
     * Returning the position gives every row its own view type. A holder is then only recycled
     * back into the same position, at the cost of one pool per item.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    private Context context;
    private ArrayList<MarketNewsItems> requestItems;
    private Activity myActivity;


    // Constructor.
    public HomeRecyclerViewNewsDetailAdapter(Context context,
                                             ArrayList<MarketNewsItems> requestItems,
                                             Activity myActivity) {

        this.context = context;
        this.requestItems = requestItems;
        this.myActivity = myActivity;

    }

    // Creates the custom view holder.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same content_main layout, whatever its view type.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_main, parent, false);

        //create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MarketNewsItems newsItem = requestItems.get(position);

        holder.textView_news_title.setText(newsItem.getTitle());
        holder.textview_date.setText(newsItem.getCreated_at());

        // Html.fromHtml turns the description's markup into styled text, so tags are rendered
        // rather than shown literally.
        holder.textview_content.setText(Html.fromHtml(newsItem.getDescription()));

        if (newsItem.getMarketnews_img_url() != null && !newsItem.getMarketnews_img_url().isEmpty() && !newsItem.getMarketnews_img_url().equalsIgnoreCase("")) {

            // A URL containing "default.png" is shown from the local default drawable with no
            // network load. A real URL goes through Picasso, which uses the same drawable as
            // placeholder and error image.
            if(newsItem.getMarketnews_img_url().contains("default.png"))
            {
                holder.imageView_market_news_detail.setImageDrawable(context.getResources().getDrawable(R.drawable.default_four));
            }
            else
            {
                Picasso.with(context).load(newsItem.getMarketnews_img_url()).placeholder(R.drawable.default_four).
                        error(R.drawable.default_four).
                        into(holder.imageView_market_news_detail);
            }
        } else {
            // With no URL, any Picasso load still pending on this image view is cancelled, so a
            // late result cannot overwrite the default image set next.
            Picasso.with(context).cancelRequest(holder.imageView_market_news_detail);
            holder.imageView_market_news_detail.setImageResource(R.drawable.default_four);
        }

        String Referenceslink = newsItem.getNews_link();

        // A null link becomes an empty string, so the spans below cover zero characters instead of
        // failing.
        SpannableString spannableString = new SpannableString(Referenceslink != null ? Referenceslink : "");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (holder.textView_reference.getText().toString() != null || !holder.textView_reference.getText().toString().isEmpty()) {

                    // The extra is the reference text as displayed, which is the link itself,
                    // since the span text is the news link.
                    Intent intent = new Intent(myActivity,TermsandConditionsActivity.class);
                    intent.putExtra("url",holder.textView_reference.getText().toString());
                    myActivity.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }


        };

        // The clickable span covers the whole link text. Without LinkMovementMethod on the view, a
        // ClickableSpan receives no taps.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView_reference.setMovementMethod(LinkMovementMethod.getInstance());

        // Both branches apply the same blue colour resource across the whole text: ContextCompat
        // on API 21 and later, the Resources getter below that.
        if (Build.VERSION.SDK_INT >= 21) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)),
                    0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                    0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The reference row is shown only when the item has a link, and only then is the span text
        // put into it; otherwise the whole row is hidden.
        if (newsItem.getNews_link() != null && newsItem.getNews_link() !="" && newsItem.getNews_link().length() != 0) {

            holder.reference_LinearLayout.setVisibility(View.VISIBLE);
            holder.reference_LinearLayout.setTag(0);
            holder.textView_reference.setText(spannableString);

        }
        else
        {
            holder.reference_LinearLayout.setVisibility(View.GONE);
            holder.reference_LinearLayout.setTag(8);
        }

        holder.content_main_textview_share_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message is three parts separated by blank lines. For example, a title "Rain"
                // gives "Rain", a blank line, the news_share string, a blank line, then the
                // redirect URL.
                String message = newsItem.getTitle() + "\n\n" +
                                context.getResources().getString(R.string.news_share) + "\n\n" +
                                newsItem.getRedirect_url();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, message);

                // Wrapping the intent in a chooser lets the user pick the sharing app each time.
                myActivity.startActivity(Intent.createChooser(share, "Share via"));

            }
        });

    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

     /* Inner class to get a reference of the views of
        Recycler View items via view Holder
        here you can access all your vies reference
     */

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        // Declare views
        public TextView textView_news_title,textview_content,textview_date, textView_reference, content_main_textview_share_message;
        public ImageView imageView_market_news_detail;
        public LinearLayout reference_LinearLayout;

        // Constructor
        public ViewHolder(View itemView) {
            super(itemView);

            // Text View

            textView_news_title = itemView.findViewById(R.id.textView_news_title);
            textview_content = itemView.findViewById(R.id.textview_content);
            textview_date = itemView.findViewById(R.id.textview_date);
            textView_reference = itemView.findViewById(R.id.textView_reference);
            imageView_market_news_detail = itemView.findViewById(R.id.imageView_market_news_detail);
            content_main_textview_share_message = itemView.findViewById(R.id.content_main_textview_share_message);
            reference_LinearLayout = itemView.findViewById(R.id.reference_LinearLayout);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Replaces the backing list with the caller's list and rebinds every row.
     */
    public void updateList1(ArrayList<MarketNewsItems> newsItems) {
        this.requestItems = newsItems;
        this.notifyDataSetChanged();
    }

}
