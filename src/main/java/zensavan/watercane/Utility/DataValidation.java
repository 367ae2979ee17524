/*
 * Checks text entered in forms, and every method returns true when the input fails its check,
 * including isValidPhoneNumber.
 */
package zensavan.watercane.Utility;

import android.text.TextUtils;
import android.util.Patterns;

public class DataValidation {

    // true when the text is not a 10-digit phone number
    public static boolean isValidPhoneNumber(String phone) {
        return !phone.matches("\\d{10}");
    }

    public static boolean isNotValidPassword(String password) {
        // A password made only of spaces counts as empty once trimmed.
        return TextUtils.isEmpty(password.trim());
    }

    public static boolean isNotValidFullName(String fullname) {
        return TextUtils.isEmpty(fullname.trim());
    }

    public static boolean isNotValidEmail(String email) {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
