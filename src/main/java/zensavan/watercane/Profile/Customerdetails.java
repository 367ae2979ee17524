/*
 * Shows the customer's profile and a list of past deliveries. The list sits under a collapsing
 * toolbar and a button leads to the wallet. Each onResume fetches the user details. Only a
 * successful status-1 reply then starts a second request for the delivery report, which refills
 * the list the adapter shares. The customer name from the first reply becomes the toolbar title
 * when the app bar collapses. The logout action clears all preferences and restarts at the home
 * screen with a fresh task.
 */
package zensavan.watercane.Profile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.Utility.Tools;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.GetUserDeliveyList;
import zensavan.watercane.beanResponse.GetUserDetailsPlan;
import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.home.WaterBottleActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Customerdetails extends AppCompatActivity {
    private String TAG = "custdetails";

    private Toolbar toolbar;
    private ImageView user_img;
    private TextView name, address, phone, planname, logout;
    private String custid = "";
    /**
     * Empty until the first successful details response. The offset listener reads it when the bar
     * collapses.
     */
    private String custname="";
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    private RecyclerView recycler_view;
    private CustomerDetails_Adapter custdetailsAdapter;
    /**
     * Shared by reference with the adapter. It is cleared and refilled in getDeliveryReport,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<Customer_Model> modelList = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FloatingActionButton fab;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerdetails_two);


        custid = SharePreferenceUtils.getInstance().getString("USER_DATA");

        toolbar = findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        // custname is still empty here, so no title shows until the details arrive and the bar
        // collapses.
        getSupportActionBar().setTitle(custname);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Tools.setSystemBarColor(this);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();


            }
        });


        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);


        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Shows the title only when the app bar is fully collapsed. For example, with a scroll
        // range of 300, an offset of -300 gives 0 and sets the title. Any other offset clears it
        // once, and isShow prevents clearing it again on every callback.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is measured on the first callback and then cached for later calls.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    getSupportActionBar().setTitle(custname);
                    isShow = true;
                } else if (isShow) {
                    getSupportActionBar().setTitle("");
                    isShow = false;
                }
            }
        });


        user_img = findViewById(R.id.user_img);


        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        phone = findViewById(R.id.phone);
        planname = findViewById(R.id.planname);

        fab = findViewById(R.id.fab);
        logout = findViewById(R.id.logout);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored preference, including the user id and cached profile.
                // NEW_TASK with CLEAR_TASK discards the back stack, so Back cannot return to
                // screens that belonged to the logged-out user.
                SharePreferenceUtils.getInstance().clear();
                Intent intent = new Intent(Customerdetails.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                finish();

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Customerdetails.this, Customer_wallet.class);
                startActivity(intent);
            }
        });
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        custdetailsAdapter = new CustomerDetails_Adapter(this, modelList);
        recycler_view.setAdapter(custdetailsAdapter);
        // Turning off nested scrolling lets the list scroll together with the collapsing layout
        // instead of on its own.
        recycler_view.setNestedScrollingEnabled(false);


    }


    /**
     * First step of the load chain. Only a status-1 response leads on to getDeliveryReport.
     */
    private void getCustdetails() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
            return;
        } else {

            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<GetUserDetailsPlan> call = service.getUserDetailsPlanCall("534253", custid);
            call.enqueue(new Callback<GetUserDetailsPlan>() {
                @Override
                public void onResponse(Call<GetUserDetailsPlan> call, Response<GetUserDetailsPlan> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {


                            // Starts the second request before the fields are filled. That request
                            // shows the progress dialog again right after the dismissal above.
                            getDeliveryReport();

                            name.setText(response.body().getInformation().getName());
                            // Stored for the collapse listener. The visible title changes only on
                            // the next offset callback that reaches full collapse.
                            custname=response.body().getInformation().getName();
                            address.setText(response.body().getInformation().getAddress());
                            phone.setText(response.body().getInformation().getPhone());
                            // Puts the plan name on one line and the bottle count on a second, for
                            // example "Basic" then "Bottles : 20".
                            planname.setText(response.body().getInformation().getPlanname() + "\n" + getString(R.string.bottles) + " : " + response.body().getInformation().getNoOfBottle());


                        } else {
                            // A non-1 status opens a blocking dialog that leaves this screen for
                            // the bottle screen instead of showing a short message.
                            showmsg(response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetUserDetailsPlan> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Shows the server message in a custom layout. The only way out is OK, which opens
     * WaterBottleActivity and finishes this activity, so Back does not return here.
     */
    private void showmsg(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.display_message_popup, null);


        TextView txtview = view.findViewById(R.id.txt_msg);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        txtview.setText(message);

        builder.setView(view);
        final AlertDialog alert = builder.create();
        // Not cancelable, so outside taps and Back do not dismiss it and OK is the only exit.
        alert.setCancelable(false);

        // Transparent, so only the inflated layout's own background shows.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();
                Intent intent = new Intent(Customerdetails.this, WaterBottleActivity.class);
                startActivity(intent);
                finish();

            }
        });

        alert.show();
    }


    /**
     * Second step of the load chain. It replaces the delivery list with the server's entries,
     * mapping each one to a Customer_Model.
     */
    private void getDeliveryReport() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
            return;
        } else {

            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<GetUserDeliveyList> call = service.getUserDeliveyListCall("534253", custid);
            call.enqueue(new Callback<GetUserDeliveyList>() {
                @Override
                public void onResponse(Call<GetUserDeliveyList> call, Response<GetUserDeliveyList> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // Clearing before refilling keeps repeated onResume calls from
                            // duplicating rows.
                            modelList.clear();

                            if (response.body().getInformation().size() > 0) {
                                for (int i = 0; i < response.body().getInformation().size(); i++) {
                                    modelList.add(new Customer_Model(response.body().getInformation().get(i).getDelivered(),
                                            response.body().getInformation().get(i).getCollect(), response.body().getInformation().get(i).getCustomerhaving(),
                                            response.body().getInformation().get(i).getDeliverydate()));
                                }
                            }

                            // Runs even when no entries came back, so an empty reply removes the
                            // old rows from the display.
                            custdetailsAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-1 status the previous rows were not cleared and stay on
                            // screen.
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetUserDeliveyList> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }
    }


    /**
     * Each resume reloads both the profile and the delivery list through the chained requests.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getCustdetails();

    }
}
