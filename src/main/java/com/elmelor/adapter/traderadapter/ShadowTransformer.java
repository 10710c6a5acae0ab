package com.elmelor.adapter.traderadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.workingcode.adapter.CardPagerAdapter;

/**
 * Makes the banner card in the middle of the pager stand out: while the user swipes, the card
 * leaving the centre shrinks and sinks, and the one arriving grows and rises.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_EXTRA = 0.1f;

    private ViewPager mViewPager;
    private CardPagerAdapter mAdapter;
    private float mLastOffset;

    /**
     * Registers itself for the pager's scroll events; the caller sets it as the page transformer.
     */
    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The cards are sized in onPageScrolled, which knows which card is current.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float realOffset;
        boolean goingLeft = mLastOffset > positionOffset;

        // A swipe to the left moves from position + 1 to position; otherwise from position to
        // position + 1.
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Past the last card there is nothing to move.
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            currentCard.setScaleX(1 + SCALE_EXTRA * (1 - realOffset));
            currentCard.setScaleY(1 + SCALE_EXTRA * (1 - realOffset));
            currentCard.setCardElevation(baseElevation + baseElevation * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            nextCard.setScaleX(1 + SCALE_EXTRA * realOffset);
            nextCard.setScaleY(1 + SCALE_EXTRA * realOffset);
            nextCard.setCardElevation(baseElevation + baseElevation * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }

        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
