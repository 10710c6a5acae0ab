package com.elmelor.activity;

import com.elmelor.R;

/**
 * The sell form of My requirements: the buy form IWantToBuyActivity_MyRequirementFragment under the
 * sell title, posting a sell listing.
 */
public class IwanttoSellActivity_MyrequirementFragment extends IWantToBuyActivity_MyRequirementFragment {

    /**
     * The buy form names its title in onCreate; this form shows the sell title in its place.
     */
    @Override
    public void setActionBarCustomWithBackCenterText(String title) {
        super.setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttosell));
    }

    /** A sell listing. */
    @Override
    protected String forType() {
        return "1";
    }
}
