/*
 * Declares the Retrofit endpoints for registration, sign-in, OTP, password reset, plan details,
 * the delivery list and wallet top-up. Each one is a multipart POST whose parts are all text
 * RequestBody values, with language always first. Retrofit turns each method into a Call, and Gson
 * maps the JSON reply onto the matching beanResponse type. ServiceWrapper is the only shown
 * caller, and it builds every part from a plain string.
 */
package zensavan.watercane.WebServices;

import zensavan.watercane.beanResponse.AddMoney;
import zensavan.watercane.beanResponse.ForgotPassword;
import zensavan.watercane.beanResponse.GetUserDeliveyList;
import zensavan.watercane.beanResponse.GetUserDetailsPlan;
import zensavan.watercane.beanResponse.NewPassword;
import zensavan.watercane.beanResponse.NewUserRegistration;
import zensavan.watercane.beanResponse.userSignin;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    // --New User Registration----
    @Multipart
    @POST("waterboy/app/new_user_registration.php")
    Call<NewUserRegistration> NewUserRegistrationCall(
            @Part("language") RequestBody language,
            @Part("fullname") RequestBody fullname,
            @Part("email") RequestBody email,
            @Part("phone") RequestBody phone,
            @Part("address") RequestBody address,
            @Part("password") RequestBody password,
            @Part("gst") RequestBody gst,
            @Part("plantype") RequestBody plantype);

    // -------OTP Verify-----------
    @Multipart
    @POST("waterboy/app/send_otp.php")
    Call<ForgotPassword> verifyOTP(
            @Part("language") RequestBody language,
            @Part("phone") RequestBody phone);

    // --------- User Signin------------
    @Multipart
    @POST("waterboy/app/user_signin.php")
    Call<userSignin> UserSigninCall(
            @Part("language") RequestBody language,
            @Part("phone") RequestBody phone,
            @Part("password") RequestBody password);

    // --------- User forgot Password------------
    @Multipart
    @POST("waterboy/app/user_forgot_password.php")
    Call<ForgotPassword> UserForgotPassword(
            @Part("language") RequestBody language,
            @Part("phone") RequestBody phone);

    // --------- User New Password------------
    @Multipart
    @POST("waterboy/app/new_password.php")
    Call<NewPassword> UserNewPassword(
            @Part("language") RequestBody language,
            @Part("userid") RequestBody userid,
            @Part("password") RequestBody password);

    // ------ Get userPlan Details-------------
    @Multipart
    @POST("waterboy/app/get_custdetailplan.php")
    Call<GetUserDetailsPlan> getCustDetailsPlancall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("custid") RequestBody custid);

    // ------ Get userDelivery List-------------
    @Multipart
    @POST("waterboy/app/get_custdeliverylist.php")
    Call<GetUserDeliveyList> getCustDeliverycall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("custid") RequestBody custid);

    // ------ Add money into wallet Post method-------------
    @Multipart
    @POST("waterboy/app/add_payment.php")
    Call<AddMoney> addMoneytoWallet(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("custid") RequestBody custid,
            @Part("txnid") RequestBody txnid,
            @Part("txndate") RequestBody txndate,
            @Part("orderid") RequestBody orderid,
            @Part("amount") RequestBody amount,
            @Part("bankid") RequestBody bankid,
            @Part("plansno") RequestBody plansno);

}
