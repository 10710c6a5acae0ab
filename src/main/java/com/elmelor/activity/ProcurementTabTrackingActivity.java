/*
 * Builds a tracking screen whose only live behaviour is connectivity feedback and a dialog form
 * for entering a truck trip. onCreate inflates the layout, binds views through findViewByIds,
 * reads the logged-in user id from default shared preferences and attaches two listeners:
 * pull-to-refresh and the floating image button. The button opens a dialog with date, quantity,
 * truck number, driver name and mobile number fields, and its submit button checks connectivity
 * before validating the fields one at a time. onResume repeats the connectivity check each time
 * the screen comes to the front.
 */
package com.elmelor.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;

public class ProcurementTabTrackingActivity extends ParentActivity {
    private TextView textview_multi_track_created_date,textView_quantity_remained;
    private LinearLayout linearLayout_for_generate_track;
    private RelativeLayout relativelayout_for_multitracks;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recycler_view_multi_track_items;
    private ImageView iwantobuyfragment_myrequirement_floatingbutton;
    public SharedPreferences sharedPreferencesRemember;
    private String userId;
    /**
     * Reassigned on every tap of the floating button; the close icon's listener reads this field
     * rather than a local, so it cancels whichever dialog was created last.
     */
    AlertDialog alert11;
    ArrayList<String> names;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewByIds, because findViewById only searches the inflated content
        // view; otherwise every view field is null and setOnRefreshListener below throws.
        setContentView(R.layout.activity_multi_tracking);
        setActionBarCustomWithBackCenterText(getString(R.string.tracking));
        setStatusBar();
        findViewByIds();
        sharedPreferencesRemember=PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to an empty string when no login id has been stored.
        userId=sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh here only checks connectivity, shows the offline toast and stops the spinner.
                if (!internetConnection.isNetworkAvailable(ProcurementTabTrackingActivity.this)) {
                    Toast.makeText(ProcurementTabTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the network check passed, so the spinner never stays visible
                // after a pull.
                swipe_refresh_layout.setRefreshing(false);
            }});
        iwantobuyfragment_myrequirement_floatingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProcurementTabTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // With a null parent, the root's XML layout params are not applied; the dialog
                // sizes the view itself once setView attaches it.
                final View dialogView = inflater.inflate(R.layout.dialouge_add_multi_track, null);
                final EditText editext_dialogbox_date=(EditText) dialogView.findViewById(R.id.editext_dialogbox_date);
                final EditText editext_dialogbox_qty=(EditText) dialogView.findViewById(R.id.editext_dialogbox_qty);
                final EditText editext_dialogbox_truck_no=(EditText) dialogView.findViewById(R.id.editext_dialogbox_truck_no);
                final EditText editext_dialogbox_driver_name=(EditText) dialogView.findViewById(R.id.editext_dialogbox_driver_name);
                final EditText editext_dialogbox_mobile_no=(EditText) dialogView.findViewById(R.id.editext_dialogbox_mobile_no);
                final Button button_dialogbox_submit=(Button) dialogView.findViewById(R.id.button_dialogbox_submit);
                final ImageView imageview_close_dialog=(ImageView) dialogView.findViewById(R.id.imageview_close_dialog);
                alert11 =dialogBuilder.create();
                // Must come before show() at the end of this listener, since AlertDialog only
                // installs a custom view that was set before it is shown.
                alert11.setView(dialogView);
                alert11.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert11.cancel();
                    }
                });
                button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked first, so while offline only the toast appears
                        // and no field gets an error mark.
                        if (internetConnection.isNetworkAvailable(ProcurementTabTrackingActivity.this)) {
                            // The checks run in a fixed order and stop at the first failure, so
                            // one tap marks at most one field; for example, quantity "5" with an
                            // empty truck number marks only the truck field.
                            if (editext_dialogbox_qty.getText().toString().isEmpty()) {
                                editext_dialogbox_qty.setError(getResources().getString(R.string.error_quantity));
                            } else if (editext_dialogbox_truck_no.getText().toString().isEmpty()) {
                                editext_dialogbox_truck_no.setError(getResources().getString(R.string.error_truck));
                            } else if (editext_dialogbox_driver_name.getText().toString().isEmpty()) {
                                editext_dialogbox_driver_name.setError(getResources().getString(R.string.error_driver));
                            } else if (editext_dialogbox_mobile_no.getText().toString().isEmpty()) {
                                editext_dialogbox_mobile_no.setError(getResources().getString(R.string.error_mobile));
                            }else if(editext_dialogbox_mobile_no.getText().toString().length()<10 || editext_dialogbox_mobile_no.getText().toString().length()>10) {
                                editext_dialogbox_mobile_no.setError(getResources().getString(R.string.error_mobile_length));
                            }
                        } else {
                            Toast.makeText(ProcurementTabTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alert11.show();
            }
        });

    }
    /**
     * Caches each view from the current content view; called once from onCreate after
     * setContentView, and the listeners in onCreate depend on these fields being set.
     */
    private void findViewByIds() {
        textview_multi_track_created_date=(TextView)findViewById(R.id.textview_multi_track_created_date);
        textView_quantity_remained=findViewById(R.id.textView_qty_remained);
        linearLayout_for_generate_track=(LinearLayout)findViewById(R.id.linearLayout_for_generate_track);
        relativelayout_for_multitracks=(RelativeLayout)findViewById(R.id.relativelayout_for_multitracks);
        swipe_refresh_layout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        recycler_view_multi_track_items=(RecyclerView)findViewById(R.id.recycler_view_multi_track_items);
        iwantobuyfragment_myrequirement_floatingbutton=(ImageView)findViewById(R.id.iwantobuyfragment_myrequirement_floatingbutton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first launch, so an offline user sees this
        // toast as soon as the screen opens.
        if (!internetConnection.isNetworkAvailable(this)){
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow is routed to onBackPressed so it behaves like the system
            // back key; returning true marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }
}
