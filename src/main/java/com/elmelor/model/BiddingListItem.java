package com.elmelor.model;

/**
 * A row of a bidding list. The bid details screen only declares a list of these; its rows are
 * {@link BitDetailsAdapterItem}s.
 */
public class BiddingListItem {
}
