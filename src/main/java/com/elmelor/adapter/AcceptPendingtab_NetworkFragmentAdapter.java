package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;

import com.elmelor.R;
import com.elmelor.activity.tradeactivity.ProfilePendingRequest;
import com.elmelor.model.NewtorktabAdapterItem;

import java.util.ArrayList;

/**
 * Rows of the connection requests waiting for this user's answer. The list keeps each request's
 * id in the item's id slot; a row tap opens ProfilePendingRequest to accept or reject it.
 */
public class AcceptPendingtab_NetworkFragmentAdapter extends Networktab_NetworkFragmentAdapter {

    public AcceptPendingtab_NetworkFragmentAdapter(Context context, ArrayList<NewtorktabAdapterItem> requestItems) {
        super(context, requestItems);
    }

    @Override
    protected void openProfile(NewtorktabAdapterItem item) {
        Intent intent = new Intent(context, ProfilePendingRequest.class);
        intent.putExtra(context.getResources().getString(R.string.request_id), item.getId());
        intent.putExtra(context.getResources().getString(R.string.location), item.getLocation());
        intent.putExtra(context.getResources().getString(R.string.role), item.getRole());
        intent.putExtra(context.getResources().getString(R.string.name), item.getFullName());
        intent.putExtra(context.getResources().getString(R.string.company), item.getCompany());
        intent.putExtra(context.getResources().getString(R.string.image_1), item.getProfile_image());
        context.startActivity(intent);
    }
}
