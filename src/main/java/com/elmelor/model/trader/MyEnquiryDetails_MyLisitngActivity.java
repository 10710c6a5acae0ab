package com.elmelor.model.trader;

/**
 * An enquiry of my listing. The screens that name it only declare lists of it.
 */
public class MyEnquiryDetails_MyLisitngActivity {
}
