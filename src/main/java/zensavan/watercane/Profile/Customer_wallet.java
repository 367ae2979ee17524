/*
 * Shows the logged-in customer's name, address and wallet balance, with a button that opens the
 * Paytm payment screen. Values cached in shared preferences fill the screen at once in onCreate.
 * Each onResume then fetches fresh details from the web service and overwrites the fields. A
 * return from the payment screen passes through onResume, so the balance is reloaded after a
 * top-up.
 */
package zensavan.watercane.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.Utility.Tools;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.GetUserDetailsPlan;
import zensavan.watercane.payment.Paytm_pay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Customer_wallet extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView custname, address, cust_wallet, add_money;
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    private String TAG = "cust_wallet";
    /**
     * User id read from the "USER_DATA" preference in onCreate. It must be set before onResume
     * triggers the request that sends it.
     */
    private String custid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_wallet);

        custid = SharePreferenceUtils.getInstance().getString("USER_DATA");

        toolbar = findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        // The toolbar title is the cached customer name, and it is not updated by the network
        // refresh.
        getSupportActionBar().setTitle(SharePreferenceUtils.getInstance().getString("USER_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Tools.setSystemBarColor(this);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


        custname = findViewById(R.id.custname);
        address = findViewById(R.id.address);
        cust_wallet = findViewById(R.id.cust_wallet);
        add_money = findViewById(R.id.add_money);

        // Prefills from cached preferences so the screen shows values before the network call
        // returns.
        custname.setText(SharePreferenceUtils.getInstance().getString("USER_name"));
        address.setText(SharePreferenceUtils.getInstance().getString("USER_address"));
        cust_wallet.setText(SharePreferenceUtils.getInstance().getString("USER_wallet"));

        // Opening the payment screen without finish keeps this activity in the back stack. Coming
        // back runs onResume and refreshes the wallet.
        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Customer_wallet.this, Paytm_pay.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Refreshes name, address and wallet from the user-details endpoint. Without a connection it
     * only shows a message and the cached values stay.
     */
    private void getCustdetails() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
            return;
        } else {

            // The dialog is dismissed in both onResponse and onFailure, so it never stays up after
            // the call ends.
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<GetUserDetailsPlan> call = service.getUserDetailsPlanCall("534253", custid);
            call.enqueue(new Callback<GetUserDetailsPlan>() {
                @Override
                public void onResponse(Call<GetUserDetailsPlan> call, Response<GetUserDetailsPlan> response) {
                    progressDialog.dismiss();
                    // A null body or an HTTP error status both count as a network error.
                    if (response.body() != null && response.isSuccessful()) {
                        // Status 1 means success. Any other status shows the server's message and
                        // leaves the fields unchanged.
                        if (response.body().getStatus() == 1) {
                            custname.setText(response.body().getInformation().getName());
                            address.setText(response.body().getInformation().getAddress());
                            cust_wallet.setText(response.body().getInformation().getWallet());

                        } else {
                            AppUtilits.displayMessage(Customer_wallet.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customer_wallet.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetUserDetailsPlan> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customer_wallet.this, getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Runs on first display and after every return to this screen, so each resume triggers a new
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getCustdetails();
    }
}
