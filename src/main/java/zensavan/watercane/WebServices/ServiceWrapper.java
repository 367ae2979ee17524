/*
 * Wraps ServiceInterface so callers can pass plain strings instead of request bodies. The
 * constructor builds one OkHttp client and one Retrofit instance and keeps the generated service.
 * Each public call method then reads the current language from SharePreferenceUtils and converts
 * every argument with convertPlainString. It returns a Call that has not run yet, so the caller
 * must execute or enqueue it.
 */
package zensavan.watercane.WebServices;

import zensavan.watercane.Utility.Constant;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.beanResponse.AddMoney;
import zensavan.watercane.beanResponse.ForgotPassword;
import zensavan.watercane.beanResponse.GetUserDeliveyList;
import zensavan.watercane.beanResponse.GetUserDetailsPlan;
import zensavan.watercane.beanResponse.NewPassword;
import zensavan.watercane.beanResponse.NewUserRegistration;
import zensavan.watercane.beanResponse.userSignin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceWrapper {
    /**
     * Created once in the constructor and reused for every call, so the timeouts and interceptor
     * chosen there apply to all requests made through this wrapper.
     */
    private ServiceInterface mServiceInterface;

    /**
     * Pass an interceptor to add headers or other per-request handling. A null interceptor is
     * allowed and is simply left out.
     */
    public ServiceWrapper(Interceptor mInterceptorheader) {
        mServiceInterface = getRetrofit(mInterceptorheader).create(ServiceInterface.class);

    }

    /**
     * Builds a new client and a new Retrofit instance on every call and does not touch
     * mServiceInterface.
     */
    public Retrofit getRetrofit(Interceptor mInterceptorheader) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // The Constant values are taken as seconds: 1201 s to connect and 901 s to read.
        httpClient.connectTimeout(Constant.API_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        httpClient.readTimeout(Constant.API_READ_TIMEOUT, TimeUnit.SECONDS);
        if (mInterceptorheader != null) {
            httpClient.addInterceptor(mInterceptorheader);
        }

        OkHttpClient mOkHttpClient = httpClient.build();
        // Gson is built with no options, so the @Expose annotations on response models have no
        // effect. Every field is mapped by its SerializedName key.
        Gson gson = new GsonBuilder()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mOkHttpClient)
                .build();
        return retrofit;
    }

    // ---------- New User Registration call -------------
    public Call<NewUserRegistration> newUserRegistrationCall(String fullname,
                                                             String email, String phone, String address, String password,
                                                             String gst, String plantype) {
        // The language preference is read on every call rather than cached, so a change to
        // LANGUAGE applies from the next request. With nothing stored, Constant.ENGLISH
        // ("default") is sent.
        return mServiceInterface.NewUserRegistrationCall(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(fullname),
                convertPlainString(email),
                convertPlainString(phone),
                convertPlainString(address),
                convertPlainString(password),
                convertPlainString(gst),
                convertPlainString(plantype));
    }

    // ---------- OTP Verify call -------------
    public Call<ForgotPassword> verifyOTP(String phone) {
        // Same request shape as UserForgotPassword; only the endpoint differs.
        return mServiceInterface.verifyOTP(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(phone));
    }

    // ---------- User Signin------------
    public Call<userSignin> UserSigninCall(String phone, String password) {
        return mServiceInterface.UserSigninCall(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(phone),
                convertPlainString(password));
    }

    // ---------- User forgot Password------------
    public Call<ForgotPassword> UserForgotPassword(String phone) {
        return mServiceInterface.UserForgotPassword(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(phone));
    }

    // ---------- User New  Password------------
    public Call<NewPassword> UserNewPassword(String userid, String password) {
        return mServiceInterface.UserNewPassword( convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(userid),
                convertPlainString(password));
    }

    // -------- Get User Details---------------
    public Call<GetUserDetailsPlan> getUserDetailsPlanCall(String securcode, String custid) {
        return mServiceInterface.getCustDetailsPlancall(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(securcode),
                convertPlainString(custid));
    }

    // --------Get User Delivery List -------------
    public Call<GetUserDeliveyList> getUserDeliveyListCall(String securcode, String custid) {
        return mServiceInterface.getCustDeliverycall(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(securcode),
                convertPlainString(custid));
    }

    // ----------Add Money to Wallet------------
    public Call<AddMoney> addMoneyCall(String securcode, String custid, String txnid,
                                       String txndate, String orderid, String amount,
                                       String bankid, String plansno) {
        // The argument order must match the interface: securecode, custid, txnid, txndate,
        // orderid, amount, bankid, plansno. Every value, including amount, is sent as text.
        return mServiceInterface.addMoneytoWallet(convertPlainString(SharePreferenceUtils.getInstance().getString(Constant.LANGUAGE,Constant.ENGLISH)),
                convertPlainString(securcode),
                convertPlainString(custid),
                convertPlainString(txnid),
                convertPlainString(txndate),
                convertPlainString(orderid),
                convertPlainString(amount),
                convertPlainString(bankid),
                convertPlainString(plansno));
    }

    /**
     * Turns a string into the body of a text/plain part. Arguments are not checked for null first,
     * so callers must pass non-null strings.
     */
    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }
}
