package com.elmelor.model.trader;

/**
 * An enquiry on a product for another user. The screens that name it only declare lists of it.
 */
public class ProductEnquiryForOtherUserItem {
}
