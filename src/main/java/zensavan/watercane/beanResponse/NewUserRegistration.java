/*
 * Gson model of the registration reply. Unlike the sign-in and forgot-password replies, its
 * Information is a plain string rather than an object.
 */
package zensavan.watercane.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewUserRegistration {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("Information")
    @Expose
    private String information;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getInformation() {
        return information;
    }
}
