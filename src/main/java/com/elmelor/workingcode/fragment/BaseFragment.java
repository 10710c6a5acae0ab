package com.elmelor.workingcode.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elmelor.interfaces.RequestForFutureReport;
import com.elmelor.util.ApiClient;

/**
 * Base of the fragments that call the server through Retrofit: gives them networkRequest on the
 * shared client, as ParentActivity does for activities. Subclasses use it after super.onCreate.
 */
public class BaseFragment extends Fragment {

    protected RequestForFutureReport networkRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkRequest = ApiClient.getClient().create(RequestForFutureReport.class);
    }
}
