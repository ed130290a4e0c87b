/*
 * Receives an OTP value as a string once one arrives.
 */
package in.welsavio.edwiselystudent.Interfaces;

public interface OTPListener {
    void otpReceived(String otp);
}
