package com.elmelor.adapter.traderadapter;

import android.content.Context;

import com.elmelor.adapter.Opentabadapter_transcationfragment;
import com.elmelor.model.OpentabAdapterItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Contract rows of the closed-transactions and confirmed procurement tabs: the open tab's rows,
 * whose tracking screens are told they were opened from a closed contract.
 */
public class Closeadapter_transcationfragment extends Opentabadapter_transcationfragment {

    public Closeadapter_transcationfragment(Context context, ArrayList<OpentabAdapterItem> requestItems, String contractId) {
        super(context, requestItems, contractId);
        trackAdapter = Constant.closetrackingadapter;
    }
}
