/*
 * Takes a product search text, stages it in MyPref and hands control back to the main screen. The
 * button and the keyboard's search key both go through search(). search() trims the text and
 * ignores a blank result. It then logs the text, writes the search state together with emptied
 * sort, filter and grid values, and starts OZI_N_MainActivity with CLEAR_TOP. Finally it finishes
 * itself, so back never returns to the search field.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrobex.utils.CommonMethod;

/**
 * Product search field. A search stages the same state as the "search" notification route and
 * restarts the main screen, whose case 120 shows the product list for the text.
 */
public class OZI_Search extends AppCompatActivity implements View.OnClickListener {

    public EditText searchText;
    public Button searchButton;

    /**
     * An empty (or blank) field searches nothing and the screen stays open.
     */
    private void search() {
        String text = searchText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("OZI_Search", text);
        CommonMethod.logEvent(params, OZI_Search.this, "OZI_Search");

        // Sort, filter and grid keys are emptied so the result list starts unsorted and
        // unfiltered, whatever an earlier list left there.
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("namefromsearch", text);
        editor.putBoolean("fromsearch", true);
        editor.putInt("fromLogin", 120);
        editor.putString("SortBy", "");
        editor.putString("FilterAttribute", "");
        editor.putString("FilterFeature", "");
        editor.putString("gridViewStatus", "");
        // The default sort is kept as a resource string and must parse as an integer, or
        // Integer.valueOf throws.
        editor.putInt("activefilter", Integer.valueOf(getResources().getString(R.string.defaultsortvalue)));
        editor.putString("infocomingelsewhere", getResources().getString(R.string.productsearcht));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the main screen reads these values as soon as it starts.
        editor.apply();

        Intent intent = new Intent(OZI_Search.this, OZI_N_MainActivity.class);
        // If the main screen is already in the task, the activities above it are removed and it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener; the id check keeps any other
        // view from starting a search.
        if (v.getId() == searchButton.getId()) {
            search();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_search);

        searchText = (EditText) findViewById(R.id.inputSearch);
        // The keyboard's search key submits like the button.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
        searchButton = (Button) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
    }
}
