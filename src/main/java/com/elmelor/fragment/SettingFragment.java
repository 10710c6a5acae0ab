/*
 * Shows a settings list whose rows open the profile, business profile, language, favourite
 * commodity and FAQ screens, leaving out the favourites row when the stored role is "2".
 * onCreateView reads the role and other login values from default shared preferences once, then
 * picks the click listener that matches the role. onResume rebuilds the labels and the adapter
 * from the current string resources and attaches the adapter to the list. For both variants,
 * labels, icons and click positions must stay aligned row by row. The options menu is rebuilt from
 * the home menu with its bell, search and call items hidden.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elmelor.R;
import com.elmelor.activity.BusinessProfileActivity;
import com.elmelor.activity.FAQActivity;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.CustomListAdapter;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.FavouriteCommodity;
import com.elmelor.workingcode.activity.LanguageSelectionActivity;
import com.elmelor.workingcode.activity.ProfileActivity;

public class SettingFragment extends Fragment {

    /**
     * These are set from each freshly inflated menu in onPrepareOptionsMenu, together with
     * action_call, and are used only to hide those items.
     */
    private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;
    private MenuItem action_call;
    AlertDialog alert11;

    private ListView listView;
    public String[] labelArray;
    public String[] labelArrayLogicits;
    private SharedPreferences sharedPreferencesRemember = null;
    private SharedPreferences.Editor editor;

    CustomListAdapter adapter;

    private String userId;
    private String userToken;
    private String refferraCode = "";
    private String language;
    /**
     * The role is read once in onCreateView. Both the listener chosen there and the rows built in
     * onResume test this same value, so a role stored later takes effect only when the view is
     * created again.
     */
    private String role;

    String notify_count;

    /**
     * Must stay index-aligned with labelArray: icon i belongs to label i, and the non-"2" click
     * handler maps positions 0 to 4 in the same order.
     */
    int[] imageArray = {
            R.drawable.profile,
            R.drawable.user,
            R.drawable.translation,
            R.drawable.ic_fav_commodity,
            R.drawable.faq_setting
    };

    /**
     * Index-aligned with labelArrayLogicits. With four entries, FAQ sits at position 3 here but
     * at position 4 in the five-row list.
     */
    int[] imageArrayLogicits = {
            R.drawable.profile,
            R.drawable.user,
            R.drawable.translation,
            R.drawable.faq_setting
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        Log.d("msg", "seting fragment called");

        setHasOptionsMenu(true);

        // getString falls back to an empty string here, so a missing key never gives null. An
        // empty role falls through to the five-row branch below.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        refferraCode = sharedPreferencesRemember.getString(Constant.sharedPreferenceReferralID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        labelArray = new String[]{getResources().getString(R.string.my_profile), getResources().getString(R.string.business_profile), getResources().getString(R.string.language_selection), getResources().getString(R.string.fav_commodity), getResources().getString(R.string.faq)};

        labelArrayLogicits = new String[]{getResources().getString(R.string.my_profile), getResources().getString(R.string.business_profile), getResources().getString(R.string.language_selection), getResources().getString(R.string.faq)};


        // The role is compared with "2", ignoring case. For example, role "2" gives four rows at
        // positions 0 to 3. Role "" or "1" gives five rows, with favourites at 3 and FAQ at 4.
        if (role.equalsIgnoreCase("2")) {

            adapter = new CustomListAdapter(getActivity(), labelArrayLogicits, imageArrayLogicits);
        } else {
            adapter = new CustomListAdapter(getActivity(), labelArray, imageArray);
        }


        // The adapter built above is not set on the list here. onResume, which the lifecycle
        // always runs after onCreateView, builds and attaches its own adapter.
        listView = (ListView) rootView.findViewById(R.id.settingfragmentlistview);

        // The listener must use the same role test as the adapter, because a position means a
        // different screen in each variant. Position 3 opens FAQ here but the favourites check in
        // the other listener.
        if (role.equalsIgnoreCase("2")) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    // Positions follow the order of labelArrayLogicits: profile, business profile,
                    // language, FAQ.
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(getActivity(), BusinessProfileActivity.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), LanguageSelectionActivity.class);
                        startActivity(intent);
                    } else if (position == 3) {
                        Intent intent = new Intent(getActivity(), FAQActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {

            // This is the five-row variant. Position 3 is gated by the premium flag and position 4
            // opens FAQ.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(getActivity(), BusinessProfileActivity.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), LanguageSelectionActivity.class);
                        startActivity(intent);
                    } else if (position == 3) {
                        // The flag is read at click time, so the latest stored value applies. Only
                        // "0", ignoring case, opens the favourites screen. Any other value,
                        // including the empty default when the key is missing, shows the toast
                        // instead.
                        String isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "");
                        if (isPremium.equalsIgnoreCase("0")) {
                            Intent intent = new Intent(getActivity(), FavouriteCommodity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Premium Users cann't access favourite commodity", Toast.LENGTH_SHORT).show();
                        }

                    } else if (position == 4) {
                        Intent intent = new Intent(getActivity(), FAQActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating leaves only the home menu items, so preparing the menu again
        // does not add duplicates.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.home, menu);
        bellbutton = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        action_call = menu.findItem(R.id.action_call);

        // These items are hidden every time the menu is prepared, so the screen shows none of
        // them.
        bellbutton.setVisible(false);
        searchbutton.setVisible(false);
        action_call.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Search starts its screen but does not return true. Control goes on to the bell check and
        // then to the superclass result.
        if (id == R.id.action_home_search) {
            Intent intent1 = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent1);
        }
        // The bell opens the notification screen and reports the item as handled.
        if (item.getItemId() == R.id.testAction) {
            Intent intent1 = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(intent1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The title is reset on every resume. The cast requires the host to be an
        // AppCompatActivity.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.elmelor);

        // On every resume the labels are read again from resources and a new adapter replaces the
        // old one, so the rows show the strings that are current at that moment.
        if (role.equalsIgnoreCase("2")) {

            labelArrayLogicits = new String[]{getResources().getString(R.string.my_profile), getResources().getString(R.string.business_profile), getResources().getString(R.string.language_selection), getResources().getString(R.string.faq)};
            adapter = new CustomListAdapter(getActivity(), labelArrayLogicits, imageArrayLogicits);
            listView.setAdapter(adapter);

        } else {

            labelArray = new String[]{getResources().getString(R.string.my_profile), getResources().getString(R.string.business_profile), getResources().getString(R.string.language_selection), getResources().getString(R.string.fav_commodity), getResources().getString(R.string.faq)};
            adapter = new CustomListAdapter(getActivity(), labelArray, imageArray);
            listView.setAdapter(adapter);
        }
    }
}
