package com.elmelor.adapter;

import android.content.Context;

import com.elmelor.model.home.PremiumNewsItem;
import com.elmelor.workingcode.adapter.UtilityDetailAdapter;

import java.util.ArrayList;

/**
 * Content blocks of a premium news item: each an image (hidden when it has none) and an HTML
 * description, shown as UtilityDetailAdapter shows them.
 */
public class PremiumNewsAdapter extends UtilityDetailAdapter {

    public PremiumNewsAdapter(Context context, ArrayList<PremiumNewsItem> list) {
        super(context, list);
    }
}
