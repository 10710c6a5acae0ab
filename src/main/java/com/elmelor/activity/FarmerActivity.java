package com.elmelor.activity;

/**
 * Home of role 3 (farmer). Nothing in the app tells a farmer's trading home from role 1's, so it
 * is OtherHomeActivity as it is.
 */
public class FarmerActivity extends OtherHomeActivity {
}
