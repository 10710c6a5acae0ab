/*
 * Shows a static contact screen: it sets the action bar title, places the cursor at the start of
 * the comment field, and adds a call item to the options menu. Choosing that item opens the phone
 * dialer with the call_tfs number from resources.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elmelor.R;

public class ContactUsFragment extends Fragment {
    /**
     * Only callbutton is assigned, in onCreateOptionsMenu.
     */
    private MenuItem callbutton, searchbutton, bellbutton;
    EditText fragment_contactus_edittextconment;

    public ContactUsFragment() {
    }


    /**
     * The cast requires the host to be an AppCompatActivity with a support action bar.
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu and onOptionsItemSelected.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.contactus);
        setHasOptionsMenu(true);
        findviewById(view);
        return view;

    }


    public void findviewById(View v)
    {
        fragment_contactus_edittextconment=(EditText)v.findViewById(R.id.fragment_contactus_edittextconment);
        // Puts the cursor before any text the layout preloads into the field.
        fragment_contactus_edittextconment.setSelection(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The call item opens the dialer on the customer care number; others go to the superclass.
        if (item.getItemId() == R.id.action_contactus) {
            // ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.

        inflater.inflate(R.menu.home_calling, menu);
        // The home_calling menu must contain action_contactus, or findItem returns null here.
        callbutton = menu.findItem(R.id.action_contactus);
        callbutton.setVisible(true);
    }
}
