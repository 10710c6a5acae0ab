package com.elmelor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elmelor.R;
import com.elmelor.fragment.logisticsFragment.ListingTab_LogisctisFragment;
import com.elmelor.workingcode.activity.ParentActivity;

/**
 * Filter screen of the logistics listing tab: capacity, dispatch-to and pickup-from. It restores
 * the tab's stored filter and reports the choice through the static FilterDataLogistics callback
 * (mode 1 applied, mode 0 cleared); apply is "1" while a filter is applied.
 */
public class FilterActivity_logisticstab_logisticsfragment extends ParentActivity {

    /**
     * Set by ListingTab_LogisctisFragment.
     */
    public static FilterDataLogistics filterDataLogistics;
    public static String apply;
    private EditText edittext_filter_logistics_capacity, edittext_filter_logistics_dispatch_to, edittext_filter_logistics_pickup_from;
    private Button apply_button_filter_logistics, clear_button_filter_logistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_logisticstab_logisticsfragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.filter));
        setStatusBar();
        edittext_filter_logistics_capacity = findViewById(R.id.edittext_filter_logistics_capacity);
        edittext_filter_logistics_dispatch_to = findViewById(R.id.edittext_filter_logistics_dispatch_to);
        edittext_filter_logistics_pickup_from = findViewById(R.id.edittext_filter_logistics_pickup_from);
        apply_button_filter_logistics = findViewById(R.id.apply_button_filter_logistics);
        clear_button_filter_logistics = findViewById(R.id.clear_button_filter_logistics);

        edittext_filter_logistics_capacity.setText(ListingTab_LogisctisFragment.filterCommodity);
        edittext_filter_logistics_dispatch_to.setText(ListingTab_LogisctisFragment.filterdispatchAddress);
        edittext_filter_logistics_pickup_from.setText(ListingTab_LogisctisFragment.filterpickupAddress);

        apply_button_filter_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String capacity = edittext_filter_logistics_capacity.getText().toString().trim();
                String dispatchTo = edittext_filter_logistics_dispatch_to.getText().toString().trim();
                String pickupFrom = edittext_filter_logistics_pickup_from.getText().toString().trim();
                if (capacity.equalsIgnoreCase("") && dispatchTo.equalsIgnoreCase("") && pickupFrom.equalsIgnoreCase("")) {
                    Toast.makeText(FilterActivity_logisticstab_logisticsfragment.this, getResources().getString(R.string.error_filter_form), Toast.LENGTH_SHORT).show();
                } else {
                    apply = "1";
                    filterDataLogistics.filterData(capacity, dispatchTo, pickupFrom, 1);
                    finish();
                }
            }
        });

        clear_button_filter_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab keeps its filter in static fields, so they are reset here too.
                ListingTab_LogisctisFragment.filterCommodity = "";
                ListingTab_LogisctisFragment.filterdispatchAddress = "";
                ListingTab_LogisctisFragment.filterpickupAddress = "";
                apply = null;
                filterDataLogistics.filterData("", "", "", 0);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by ListingTab_LogisctisFragment.
     */
    public interface FilterDataLogistics {
        void filterData(String capacity, String dispatchTo, String pickupFrom, int filterMode);
    }
}
