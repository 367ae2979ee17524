/*
 * Collects signup details, validates them locally and registers the user through the web service.
 * The "type" extra decides whether the GST field shows ("company") or hides ("single"), and the
 * GST text is sent either way. A create-account click runs the checks in a fixed order and calls
 * sendNewRegistrationReq only when all of them pass. A success response shows a non-cancelable
 * dialog whose button opens HomeActivity in a fresh task. The sign-in link starts SigninActivity
 * for a result, and this screen finishes when result code 202 comes back.
 */
package zensavan.watercane.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.DataValidation;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.NewUserRegistration;
import zensavan.watercane.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    private String TAG = "SignupActivity";
    /**
     * Static field holding the application context, set in onCreate, so it outlives this activity;
     * it stays null until the first onCreate runs.
     */
    private static Context mContext;

    private EditText fullname, phone_no, email, passsword, address;
    private TextView gsttxt;
    private EditText gst;
    private Button create_acc;
    private LinearLayout layout_signin;
    private String usertype;

    private Boolean otpenable = false;
    private String otpvalue = "000000";
    /**
     * Shared progress dialog, shown before the registration request and dismissed in each callback
     * branch.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    /**
     * Request code passed to startActivityForResult; onActivityResult checks only resultCode, not
     * this value.
     */
    private int activity_code = 202;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stores the application context, not the activity, before super.onCreate; getContext
        // returns it.
        mContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_two);
        fullname = findViewById(R.id.fullname);
        phone_no = findViewById(R.id.phone_number);
        email = findViewById(R.id.email);
        passsword = findViewById(R.id.password);
        address = findViewById(R.id.address);

        gst = findViewById(R.id.gst);
        gsttxt = findViewById(R.id.gst_txt);

        layout_signin = findViewById(R.id.layout_signin);
        create_acc = findViewById(R.id.create_account);

        Intent intent = getIntent();
        // Expects a "type" extra; any value other than "single" or "company" leaves the GST views
        // as the layout declares them.
        usertype = intent.getExtras().getString("type");
        if (usertype.equalsIgnoreCase("single")){
            gsttxt.setVisibility(View.GONE);
            gst.setVisibility(View.GONE);
        }
        if (usertype.equalsIgnoreCase("company")) {
            gsttxt.setVisibility(View.VISIBLE);
            gst.setVisibility(View.VISIBLE);
           }

        create_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so each click shows at most
                // one warning dialog.
                if (DataValidation.isNotValidFullName(fullname.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.full_name) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else if (DataValidation.isNotValidEmail(email.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.email) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else if (DataValidation.isValidPhoneNumber(phone_no.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.phone_no) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else if (address.getText().toString().trim().isEmpty()) {
                    // Address only has to be non-blank after trimming; it has no format check.
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.address) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else if (DataValidation.isNotValidPassword(passsword.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.password) + " " + getString(R.string.is_invalid), getString(R.string.ok));

                } else {
                    // Reached only when every check above has passed.
                    sendNewRegistrationReq();
                }
            }

        });

        layout_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignUpActivity.this,SigninActivity.class);
                // SigninActivity is started for a result, so a 202 result from it closes this
                // screen as well.
                startActivityForResult(intent,activity_code);
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 202 finishes this screen; other results and the request code are
        // ignored.
        if (resultCode == 202) {
            finish();
        }
    }
    public void sendNewRegistrationReq() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), getString(R.string.network_not_connected), getString(R.string.ok));

        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // Values are read from the fields when the request is sent; GST is sent even when its
            // field is hidden for "single" users.
            Call<NewUserRegistration> call = serviceWrapper.newUserRegistrationCall(fullname.getText().toString(), email.getText().toString(), phone_no.getText().toString(),
                    address.getText().toString(), passsword.getText().toString(), gst.getText().toString(), usertype);
            call.enqueue(new Callback<NewUserRegistration>() {
                @Override
                public void onResponse(Call<NewUserRegistration> call, Response<NewUserRegistration> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // On success, navigation waits until the dialog's button is pressed;
                            // the userid is only logged.
                            showinfo(getString(R.string.thankyou), response.body().getMsg(), getString(R.string.ok));
                            Log.e(TAG, " userid is " + response.body().getInformation());
                        } else if (response.body().getStatus() == 2) {
                            // Status 2 and every other non-1 status show the server's message, and
                            // the form stays open for edits.
                            AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));

                        } else {

                            AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));

                        }
                    } else {
                        AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }
                }

                @Override
                public void onFailure(Call<NewUserRegistration> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));

                }
            });
        }
    }
    // showing info after account  created
    public void showinfo(String header, String msg, String buttontext) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_info);
        // Being non-cancelable, the dialog ignores back presses and outside taps, so its button is
        // the only way out, and that button navigates.
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(header);

        TextView content = dialog.findViewById(R.id.content);
        content.setText(msg);
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setText(buttontext);

        bt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(SignUpActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the flags set on the line before, so HomeActivity starts as
                // the root of a new, cleared task and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
       // Back simply finishes this screen.
       finish();
    }
}
