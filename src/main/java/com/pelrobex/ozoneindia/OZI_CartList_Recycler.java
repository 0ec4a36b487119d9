/*
 * Shows the cart rows read from OZIdbSub in a RecyclerView, or an empty-text view when there are
 * none. The activity keeps the list it gave the adapter, and each click the adapter reports makes
 * it re-check that list's size. Back, from the key or the toolbar arrow, writes 0 to the
 * "fromLogin" pref and brings the main screen forward.
 */
package com.pelrobex.ozoneindia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.CartDetailsOnline;
import com.pelrobex.utils.CommonMethod;

import java.util.ArrayList;

/**
 * Cart screen: the rows stored in OZIdbSub's cart, through OZI_CartList_Adapter_Recycler. Back
 * returns to the main screen.
 */
public class OZI_CartList_Recycler extends AppCompatActivity implements OZI_CartList_Adapter_Recycler.ClickListener {

    public ArrayList<CartDetailsOnline> cartlist;
    public OZI_CartList_Adapter_Recycler adapter;
    public OZIdbSub ozidbl;
    public Toolbar mActionBar;
    public RecyclerView rv;
    public TextView noDataText;

    /**
     * Shows the empty view once no row is left.
     */
    private void noData() {
        if (cartlist.size() == 0) {
            rv.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * The position is not used; any reported click only re-checks the empty state.
     */
    @Override
    public void clickListener(int position) {
        noData();
    }

    /**
     * As in OZI_Wishlist_Recycler: back restarts the main screen on its home case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // fromLogin is written before the main screen is started. apply persists it in the
        // background, but reads of the same prefs see the new value at once.
        SharedPreferences pref = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("fromLogin", 0);
        editor.apply();
        Intent mainintent = new Intent(this, OZI_N_MainActivity.class);
        // CLEAR_TOP drops the activities above any main screen already in the task instead of
        // stacking another one on top.
        mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(mainintent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_cartlist_recycler);
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);
        getSupportActionBar().setTitle(getResources().getString(R.string.cartlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rv = (RecyclerView) findViewById(R.id.cardList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        noDataText = (TextView) findViewById(R.id.noData);

        ozidbl = new OZIdbSub(this);
        // The rows are read once per create; later database changes are not reloaded here.
        cartlist = ozidbl.getCartDetails();
        adapter = new OZI_CartList_Adapter_Recycler(this, cartlist);
        rv.setAdapter(adapter);
        adapter.setClickListener(this);
        // Runs after the adapter is attached, so the first state shown matches the rows just
        // loaded, an empty cart included.
        noData();

        // Logging Event
        Bundle params = new Bundle();
        params.putString("OZI_CartList", "onCreate");
        CommonMethod.logEvent(params, this, "OZI_CartList");
    }
}
