package com.elmelor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.elmelor.R;
import com.elmelor.fragment.DirectoryFragment;
import com.elmelor.workingcode.activity.ParentActivity;

/**
 * Filter of the directory: role (trader, broker or all), city and company. Apply hands the choice
 * to the directory through filterDataDirectory and closes; the fields open with the directory's
 * current filter.
 */
public class FilterDirectory extends ParentActivity {

    public static FilterDataDirectory filterDataDirectory;

    private Spinner spinner_role_filter_directory;
    private EditText edittext_location_filter_directory, edittext_company_filter_directory;

    /**
     * roleR is the spinner position the directory understands: 0 trader, 1 broker, 2 all.
     */
    public interface FilterDataDirectory {
        void passDataDirectory(int roleR, String locationL, String companyC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_directory);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.filter));
        setStatusBar();
        spinner_role_filter_directory = findViewById(R.id.spinner_role_filter_directory);
        edittext_location_filter_directory = findViewById(R.id.edittext_location_filter_directory);
        edittext_company_filter_directory = findViewById(R.id.edittext_company_filter_directory);
        Button apply_button_filter_directory = findViewById(R.id.apply_button_filter_directory);

        ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.trader), getString(R.string.broker), getString(R.string.all)});
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_role_filter_directory.setAdapter(roleAdapter);
        DirectoryFragment directoryFragment = DirectoryFragment.directoryFragment();
        if (directoryFragment != null) {
            spinner_role_filter_directory.setSelection(directoryFragment.roleR);
        }
        edittext_location_filter_directory.setText(DirectoryFragment.filterlocationL);
        edittext_company_filter_directory.setText(DirectoryFragment.filtercompanyC);

        apply_button_filter_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(FilterDirectory.this)) {
                    if (filterDataDirectory != null) {
                        filterDataDirectory.passDataDirectory(spinner_role_filter_directory.getSelectedItemPosition(),
                                edittext_location_filter_directory.getText().toString().trim(),
                                edittext_company_filter_directory.getText().toString().trim());
                    }
                    finish();
                } else {
                    Toast.makeText(FilterDirectory.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
