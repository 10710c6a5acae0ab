/*
 * Reuses the base adapter's binding of a category row and its commodity grid, then replaces the
 * grid's item click listener after super.onBindViewHolder returns. The new listener closes over
 * two things: the commodity list of the category bound at that position, and the flag fixed at
 * construction. It starts the chosen screen with the tapped commodity's id, image and name as
 * extras.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elmelor.R;
import com.elmelor.activity.ProcurementRate_Activity_Home_Advertisement;
import com.elmelor.activity.ProcurementRate_Detail_of_home_Advertisement_Activity;
import com.elmelor.model.Seeall_procurement_login_AdapterItem;
import com.elmelor.model.home.CommoditySeeAllItems;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.adapter.Mandi_Price_And_Arrival_Fragment_Adapter;

import java.util.ArrayList;

/**
 * The see-all list of procurement rates (flag "P") or bilty prices (flag "B"): the category rows
 * and commodity grids of Mandi_Price_And_Arrival_Fragment_Adapter, but a tapped commodity opens
 * what the home grids open for it, ProcurementRate_Detail_of_home_Advertisement_Activity for "P"
 * and ProcurementRate_Activity_Home_Advertisement for "B", with its id, image and name.
 */
public class SeeAllProcurementRatesAdapter extends Mandi_Price_And_Arrival_Fragment_Adapter {

    private Activity activity;
    /**
     * The categories are kept here as well as passed to the base class, so a bound position can be
     * mapped to its category's commodities.
     */
    private ArrayList<Seeall_procurement_login_AdapterItem> categories;
    private String flag;

    public SeeAllProcurementRatesAdapter(Activity activity, ArrayList<Seeall_procurement_login_AdapterItem> categories,
                                         ArrayList<String> images, String flag) {
        super(activity, categories, images);
        this.activity = activity;
        this.categories = categories;
        this.flag = flag;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int arrayPosition) {
        // The base binding runs first, so the listener set below is the one the grid keeps.
        super.onBindViewHolder(viewHolder, arrayPosition);
        // A tap's grid position indexes into this list, so it must be in the same order as the
        // grid's items.
        final ArrayList<CommoditySeeAllItems> commodities = categories.get(arrayPosition).getArrayListCommoditySeeAllItem();
        GridView grid = viewHolder.itemView.findViewById(R.id.see_all_procurement_rate_grid_view);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                Intent intent;
                // Only "B", in any case, picks the bilty screen; every other flag opens the
                // procurement detail. flag must not be null.
                if (flag.equalsIgnoreCase("B")) {
                    intent = new Intent(activity, ProcurementRate_Activity_Home_Advertisement.class);
                } else {
                    intent = new Intent(activity, ProcurementRate_Detail_of_home_Advertisement_Activity.class);
                }
                intent.putExtra(Constant.commodityId, commodities.get(position).getId());
                intent.putExtra(Constant.commodity_Image, commodities.get(position).getImage());
                intent.putExtra(Constant.commodity_Name, commodities.get(position).getCname());
                activity.startActivity(intent);
            }
        });
    }
}
