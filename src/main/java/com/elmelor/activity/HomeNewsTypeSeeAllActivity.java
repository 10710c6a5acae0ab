package com.elmelor.activity;

import com.elmelor.workingcode.activity.ParentActivity;

/**
 * Older see-all screen for market news by category; HomeNewsTypeStaticSeeAllActivity does its
 * job and nothing starts it. Only what NewsTypeFragment, its tab, uses is kept: the callback a
 * tab change would reach.
 */
public class HomeNewsTypeSeeAllActivity extends ParentActivity {

    /**
     * The tab fragment to refresh; NewsTypeFragment sets itself here.
     */
    public static RefreshDataOnTabChange refreshDataOnTabChange;

    public interface RefreshDataOnTabChange {
        void onRefreshDataOnTabChange(int tab);
    }
}
