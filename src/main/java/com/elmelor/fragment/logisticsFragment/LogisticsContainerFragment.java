/*
 * Hosts a three-button switcher in which each image button swaps a different child fragment into
 * R.id.containerhome, sets the action bar title and repaints the icons so only the pressed one
 * shows its active drawable. onCreateView inflates the layout, binds the views, shows the home
 * state at once, then wires the three click handlers, which each repeat the same icon, title and
 * replace sequence. The fragment manager stored during onCreateView is shared by every handler,
 * and no transaction calls addToBackStack, so switching tabs adds no back-stack entry.
 */
package com.elmelor.fragment.logisticsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elmelor.R;
import com.elmelor.fragment.BidTabFragment_LogisticsUser;
import com.elmelor.fragment.HomeAdertisementFragment;

public class LogisticsContainerFragment extends Fragment {

    /**
     * Each handler sets all three of the home, list and news icons, so exactly one of them shows
     * its _active drawable at any time.
     */
    ImageView homeconatiner_frament_buttonhome, homeconatiner_frament_buttonlist, homeconatiner_frament_buttonnews, homeconatiner_frament_buttonfactory, homeconatiner_frament_buttonrequest;
    FragmentManager fragmentManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.logisticscontainerlayout, container, false);
        findViewbyIds(rootView);

        // Kept in a field because the click handlers run later and reuse this same manager for
        // their replace transactions.
        fragmentManager = getFragmentManager();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.elmelor);

        // The starting icons match the home tab, because the home fragment is loaded just below
        // before any click can happen.
        homeconatiner_frament_buttonhome.setImageResource(R.drawable.home_active);
        homeconatiner_frament_buttonlist.setImageResource(R.drawable.listing);
        homeconatiner_frament_buttonnews.setImageResource(R.drawable.logistics_req);


        // replace leaves one child in the container, and a new HomeAdertisementFragment is built
        // each time the view is created.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerhome, new HomeAdertisementFragment());
        fragmentTransaction.commit();


        // The home button restores exactly the startup state: the same icons, the elmelor title
        // and a fresh HomeAdertisementFragment.
        homeconatiner_frament_buttonhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                homeconatiner_frament_buttonhome.setImageResource(R.drawable.home_active);
                homeconatiner_frament_buttonlist.setImageResource(R.drawable.listing);
                homeconatiner_frament_buttonnews.setImageResource(R.drawable.logistics_req);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.elmelor);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerhome, new HomeAdertisementFragment());
                fragmentTransaction.commit();

            }
        });

        // The list button marks only the listing icon active, titles the bar with listing and
        // shows a new ListingTab_LogisctisFragment.
        homeconatiner_frament_buttonlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                homeconatiner_frament_buttonhome.setImageResource(R.drawable.home);
                homeconatiner_frament_buttonlist.setImageResource(R.drawable.listing_active);
                homeconatiner_frament_buttonnews.setImageResource(R.drawable.logistics_req);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.listing);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerhome, new ListingTab_LogisctisFragment());
                fragmentTransaction.commit();

            }
        });

        // The news button marks only logistics_req active, titles the bar with bidding and shows a
        // new BidTabFragment_LogisticsUser.
        homeconatiner_frament_buttonnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                homeconatiner_frament_buttonhome.setImageResource(R.drawable.home);
                homeconatiner_frament_buttonlist.setImageResource(R.drawable.listing);
                homeconatiner_frament_buttonnews.setImageResource(R.drawable.logistics_req_active);



                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.bidding);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerhome, new BidTabFragment_LogisticsUser());
                fragmentTransaction.commit();

            }
        });


        return rootView;
    }


    /**
     * This must run before the listeners are attached in onCreateView, because those listeners are
     * set on the fields assigned here.
     */
    private void findViewbyIds(View rootView) {

homeconatiner_frament_buttonhome=rootView.findViewById(R.id.homeconatiner_frament_buttonhome);
homeconatiner_frament_buttonlist=rootView.findViewById(R.id.homeconatiner_frament_buttonlist);
homeconatiner_frament_buttonnews=rootView.findViewById(R.id.homeconatiner_frament_buttonnews);

    }


}
