/*
 * Signs a customer in by phone number and password, and skips the screen when a saved sign-in flag
 * shows an earlier success. A tap on login validates both fields locally, checks connectivity in
 * sendUserLoginData, then posts the credentials through ServiceWrapper and handles the
 * asynchronous reply. Status 1 stores the profile fields in SharePreferenceUtils, sets the
 * "user_signindone" flag that onCreate reads on the next launch, and opens Customerdetails. Status
 * 2 shows a custom popup whose OK button leads to WaterBottleActivity. Any other status, a bad
 * reply or a failed call shows an info dialog.
 */
package zensavan.watercane.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.watercane.Profile.Customerdetails;
import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.DataValidation;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.userSignin;
import zensavan.watercane.home.WaterBottleActivity;

import retrofit2.Call;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity {
    private TextView login, forgotpassword;
    private LinearLayout signup_here;
    private EditText phone_no, password;
    private String TAG = "SigninActivity";

    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_two);

        /**
         *  Check User Login already or not? if Yes then redirect to Customer Dash board.
         */

        if (!SharePreferenceUtils.getInstance().getString("user_signindone").equalsIgnoreCase("")) {
            // Reached when "user_signindone" holds any non-empty value, which sendUserLoginData
            // sets to "done" on success. finish() removes this screen from the back stack, but
            // onCreate still goes on to bind the views and listeners below because no return
            // follows.
            Intent intent = new Intent(SigninActivity.this, Customerdetails.class);
            startActivity(intent);
            finish();
        }
        /**
         * Bind views
         */

        login = findViewById(R.id.login);
        signup_here = findViewById(R.id.layout_signup_here);
        phone_no = findViewById(R.id.phone_number);
        password = findViewById(R.id.password);
        forgotpassword = findViewById(R.id.forgotpassword);
        /**
         * Forgot password
         */
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in screen is not finished here, so Back from the forgot-password screen
                // returns to it.
                startActivity(new Intent(SigninActivity.this, ForgotPasswordActivity.class));
            }
        });

        /**
         * Create Account
         */
        signup_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike forgot password, this path finishes the sign-in screen, so Back from
                // SelectUserType does not come back here.
                Intent mainIntent = new Intent(SigninActivity.this, SelectUserType.class);
                startActivity(mainIntent);
                finish();
            }
        });
        /**
         * Login -- User Authentication at server
         */
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone field is checked before the password, so only the first failing field
                // is reported and no request is sent while either check stops it.
                if (DataValidation.isValidPhoneNumber(phone_no.getText().toString())) {
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.warning), getString(R.string.phone_no) + " " + getString(R.string.is_invalid),
                            getString(R.string.ok));
                } else if (DataValidation.isNotValidPassword(password.getText().toString())) {
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.warning), getString(R.string.password) + " " + getString(R.string.is_invalid),
                            getString(R.string.ok));
                } else {
                    sendUserLoginData();
                }
            }
        });

    }

    /**
     * Send User Login Credentials to Server for Authentication
     **/
    public void sendUserLoginData() {
        // Verify Network Connectivity
        if (!NetworkUtility.isNetworkConnected(this)) {
            // Without a connection nothing is sent and the progress dialog is never shown.
            AppUtilits.showCustomDialog(this, getString(R.string.info), getString(R.string.network_not_connected),
                    getString(R.string.ok));
        } else {
            // Shown before the request and dismissed first thing in both onResponse and onFailure,
            // so each outcome closes it.
            progressDialog.show();
            // Device id, saved with the user data
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // The field values are read at the moment of the tap. Edits made while the request is
            // in flight do not change what is sent.
            Call<userSignin> userSigninCall = serviceWrapper.UserSigninCall(phone_no.getText().toString(), password.getText().toString());
            // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread,
            // so they can show dialogs and start activities directly.
            userSigninCall.enqueue(new retrofit2.Callback<userSignin>() {
                @Override
                public void onResponse(Call<userSignin> call, Response<userSignin> response) {
                    progressDialog.dismiss();
                    // A null body or a non-2xx code both fall through to the generic
                    // failed-request dialog, whatever the server's message was.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // "USER_DATA" holds the user id. The keys written here are the names
                            // that other screens use to read the profile.
                            SharePreferenceUtils.getInstance().saveString("USER_DATA", response.body().getInformation().getUserId());
                            SharePreferenceUtils.getInstance().saveString("USER_name", response.body().getInformation().getFullname());
                            SharePreferenceUtils.getInstance().saveString("USER_email", response.body().getInformation().getEmail());
                            SharePreferenceUtils.getInstance().saveString("USER_phone", response.body().getInformation().getPhone());
                            // The device ANDROID_ID is read before the request is sent and stored
                            // with the profile.
                            SharePreferenceUtils.getInstance().saveString("USER_phoneid", android_id);
                            SharePreferenceUtils.getInstance().saveString("USER_address", response.body().getInformation().getAddress());
                            SharePreferenceUtils.getInstance().saveString("USER_planname", response.body().getInformation().getPlan_name());
                            SharePreferenceUtils.getInstance().saveString("USER_plansno", response.body().getInformation().getPlansno());
                            SharePreferenceUtils.getInstance().saveString("USER_wallet", response.body().getInformation().getWallet());
                            // Written after every profile field, so the flag that skips this
                            // screen on the next launch is set only once the profile keys are
                            // stored.
                            SharePreferenceUtils.getInstance().saveString("user_signindone", "done");
                            Intent mainIntent = new Intent(SigninActivity.this, Customerdetails.class);
                            startActivity(mainIntent);
                            finish();
                        } else if (response.body().getStatus() == 2) {
                            // Status 2 does not open Customerdetails. Instead the user goes on
                            // through the popup in showmsg.
                            showmsg(response.body().getMsg());
                        } else {
                            // Any status other than 1 or 2 shows the server's own message in an
                            // info dialog and leaves the user on this screen.
                            AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }

                    } else {
                        AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }
                }

                @Override
                public void onFailure(Call<userSignin> call, Throwable t) {
                    progressDialog.dismiss();
                    // Called for transport errors such as timeouts, where no HTTP reply exists. It
                    // shows the same dialog as a bad reply.
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                }
            });
        }

    }

    /**
     * Builds a popup from the display_message_popup layout to show the server message. Its only
     * way out is the OK button, which moves on to WaterBottleActivity.
     */
    private void showmsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SigninActivity.this);

        LayoutInflater inflater = LayoutInflater.from(SigninActivity.this);
        View view = inflater.inflate(R.layout.display_message_popup, null);

        TextView txtview = view.findViewById(R.id.txt_msg);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        txtview.setText(msg);
        builder.setView(view);
        final AlertDialog alert = builder.create();
        // With the dialog not cancelable, Back and outside taps are ignored, so the user must
        // press OK.
        alert.setCancelable(false);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so it is not left attached to a window
                // that is closing.
                alert.dismiss();
                Intent mainIntent = new Intent(SigninActivity.this, WaterBottleActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });
        alert.show();

    }
}
