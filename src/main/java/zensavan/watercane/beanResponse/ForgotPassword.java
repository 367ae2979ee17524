/*
 * Gson model of the forgot-password reply: status, message and an Information object carrying the
 * one-time code and the user id.
 */
package zensavan.watercane.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Maps the capitalised JSON key Information, and stays null when the reply leaves it out, so
     * callers check it before reading the code or the user id.
     */
    @SerializedName("Information")
    @Expose
    private Information information;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Information getInformation() {
        return information;
    }

    public class Information {

        @SerializedName("otp")
        @Expose
        private String otp;
        @SerializedName("userid")
        @Expose
        private String userId;

        public String getOtp() {
            return otp;
        }

        public String getUserId() {
            return userId;
        }
    }
}
