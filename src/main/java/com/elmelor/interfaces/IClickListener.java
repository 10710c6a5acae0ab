package com.elmelor.interfaces;

/**
 * Row tap callback an adapter hands back to its screen with the tapped position.
 */
public interface IClickListener {
    void onItemClick(int position);
}
