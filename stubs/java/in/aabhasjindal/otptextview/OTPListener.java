// Stand-in for the OtpTextView library's OTPListener: the two callbacks the app overrides.
package in.aabhasjindal.otptextview;

public interface OTPListener {

    void onInteractionListener();

    void onOTPComplete(String otp);
}
