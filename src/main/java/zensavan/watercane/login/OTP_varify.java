/*
 * Checks a six-digit one-time code typed across six single-character fields and, when it matches,
 * registers the user. onCreate takes the signup details and the expected code from Intent extras.
 * The verify button joins the six fields, compares the result with the stored code and calls
 * sendNewRegistrationReq on a match. The resend button calls callOTPAPI, which replaces the stored
 * code when the server returns status 1, so later comparisons use the new code. On successful
 * registration the screen opens HomeActivity and finishes with result 202.
 */
package zensavan.watercane.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.ForgotPassword;
import zensavan.watercane.beanResponse.NewUserRegistration;
import zensavan.watercane.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTP_varify extends AppCompatActivity implements TextWatcher {
    private String TAG = "otp_varify";
    private AppCompatButton resendotp;
    private AppCompatButton verify_otp;
    private EditText otp_value1, otp_value2, otp_value3, otp_value4, otp_value5, otp_value6;
    private String fullname = "";
    /**
     * Expected code: first set from the "otp" extra, replaced by callOTPAPI on a status-1
     * response, and compared against the trimmed typed value.
     */
    private String otpvalue = "";
    private String phoneno = "";
    private String email = "";
    private String password = "";
    private String address = "";
    private String usertype = "";
    private AppCompatButton submit;
    /**
     * One progress dialog serves both network calls; each call shows it before enqueueing and each
     * callback branch dismisses it.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_code);
        resendotp = findViewById(R.id.resend_otp);
        verify_otp = findViewById(R.id.verify_otp);

        otp_value1 = findViewById(R.id.otp_value1);
        otp_value2 = findViewById(R.id.otp_value2);
        otp_value3 = findViewById(R.id.otp_value3);
        otp_value4 = findViewById(R.id.otp_value4);
        otp_value5 = findViewById(R.id.otp_value5);
        otp_value6 = findViewById(R.id.otp_value6);

        // The activity is the single TextWatcher for all six fields, so onTextChanged cannot tell
        // which field changed and works from the focused view instead.
        otp_value1.addTextChangedListener(this);
        otp_value2.addTextChangedListener(this);
        otp_value3.addTextChangedListener(this);
        otp_value4.addTextChangedListener(this);
        otp_value5.addTextChangedListener(this);
        otp_value6.addTextChangedListener(this);

        Intent intent = getIntent();
        // Extras are read only when an "otp" extra is present; in the else branch email, password,
        // address and usertype keep their initial empty strings.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("otp") != null) {
            fullname = intent.getExtras().getString("fullname");
            otpvalue = intent.getExtras().getString("otp");
            phoneno = intent.getExtras().getString("phoneno");
            email = intent.getExtras().getString("email");
            password = intent.getExtras().getString("password");
            address = intent.getExtras().getString("address");
            usertype = intent.getExtras().getString("type");
        } else {
            fullname = "";
            otpvalue = "";
            phoneno = "";
        }

        Log.e(TAG, " phone " + phoneno + " fullname " + fullname);
        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joins the fields left to right, so digits 1 to 6 give "123456"; empty fields add
                // nothing, so a partly filled code such as "123" still reaches the comparison
                // below.
                String otp_value = otp_value1.getText().toString() + otp_value2.getText().toString() + otp_value3.getText().toString() + otp_value4.getText().toString() + otp_value5.getText().toString() + otp_value6.getText().toString();

                // Only a completely empty entry gets the invalid-code dialog; any other mismatch
                // falls through to the not-match message.
                if (TextUtils.isEmpty(otp_value)) {

                    AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.otp) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else if (otp_value.trim().equals(otpvalue)) {
                    // On a match, registration uses the details received in the extras, not
                    // anything typed on this screen.
                    sendNewRegistrationReq();
                } else {

                    AppUtilits.displayMessage(OTP_varify.this, getString(R.string.otp_not_match));
                }
            }
        });

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOTPAPI();
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the focused view rather than s, because the watcher is shared; a field that now
        // holds text passes focus on.
        TextView view = (TextView) getCurrentFocus();
        if (view != null && view.length() > 0) {
            //move forward to next field
            View next = view.focusSearch(View.FOCUS_RIGHT);
            if (next != null)
                next.requestFocus();


        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // Calling Phone Verification and OTP api
    public void callOTPAPI() {
        // When offline, only a message appears: no dialog is shown and no request is made.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // Asks the server to send a new code to phoneno; a status-1 response carries that code
            // in its information object.
            Call<ForgotPassword> call = serviceWrapper.verifyOTP(phoneno);
            call.enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // After this, the code from the original "otp" extra no longer
                            // matches.
                            otpvalue = response.body().getInformation().getOtp();
                        } else if (response.body().getStatus() == 2) {
                            // Status 2 and every other non-1 status show the server's own message
                            // in the same dialog.
                            AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));

                        } else {
                            AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }
                    } else {
                        // An unsuccessful HTTP response or an empty body shows the generic
                        // failed-request dialog.
                        AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }
                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                }
            });
        }

    }


    public void sendNewRegistrationReq() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(this, getString(R.string.info), getString(R.string.network_not_connected), getString(R.string.ok));

        } else {

            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // Sends an empty string for the GST value, and usertype from the "type" extra.
            Call<NewUserRegistration> callNewRegistration = serviceWrapper.newUserRegistrationCall(fullname, email, phoneno, address, password, "", usertype);
            callNewRegistration.enqueue(new Callback<NewUserRegistration>() {
                @Override
                public void onResponse(Call<NewUserRegistration> call, Response<NewUserRegistration> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {

                            Intent intent = new Intent(OTP_varify.this, HomeActivity.class);
                            intent.putExtra("from", "signup");
                            // CLEAR_TOP removes any activities above an existing HomeActivity in
                            // the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Result code 202 is the same value SignUpActivity.onActivityResult
                            // treats as a signal to finish itself.
                            setResult(202);
                            finish();
                        } else {
                            // Any status other than 1 shows the server's message, and the user
                            // stays on this screen.
                            AppUtilits.displayMessage(OTP_varify.this, response.body().getMsg());
                        }

                    } else {
                        AppUtilits.displayMessage(OTP_varify.this, getString(R.string.failed_request));
                    }

                }

                @Override
                public void onFailure(Call<NewUserRegistration> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OTP_varify.this, getString(R.string.failed_request));
                }
            });
        }
    }
}
