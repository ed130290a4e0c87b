/*
 * Declares the login flow between View and Presenter: getting an OTP or password configuration for
 * a roll number, checking the OTP or password, setting a new password, and registering a push
 * device. The View switches between password, OTP and new-password layouts and receives the
 * account details through saveUserDetails.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import org.json.JSONObject;

public interface LoginContract {

    interface View{
        void processGetOtpAskPassword();
        void startWelcomeActivity();
        /**
         * All 14 values are Strings except levelId, which is an int. Swapping two String arguments
         * still compiles, so keep the order.
         */
        void saveUserDetails(String token,String refreshToken,String userId,String name,String firstLogin,String departmentId,String collegeUnivDegreeDeptId,String univDegreeDeptId,String semesterId ,String sectionId,String collegeName,String collegeId,int levelId,String roleID);
        void loginSuccessFull(String message);
        void loginErrorResponse(String message);
        void loginErrorMultiAttempts(String message);
        void loginUnSuccessFull(String message);
        void showOTPLayout(String otpSentTo, boolean showNewPassword);
        void loginExpired(String message);
        void showPasswordEntryView();
        void enterValidOTP();
        void showNewPasswordEntryLayout(JSONObject success);
    }
    interface Presenter extends BasePresenter<View>{
        /**
         * showNewPassword is the flag showOTPLayout receives.
         */
        void getOtpProcess(String rollNumber, boolean resend, boolean showNewPassword);
        void getPasswordConfigs(String rollNumber);
        /**
         * Takes both otp and password, plus a flag for showing the new-password layout.
         */
        void validateAndGetUserDetails(String rollNumber, String otp, String password,boolean showNewPasswordLayout);
        void submitOtpGetUserDetails(String rollNumber, String otp);
        /**
         * data is a JSONObject, the same type showNewPasswordEntryLayout receives.
         */
        void updateNewPassword(String token, String rollNumber, String password, JSONObject data);
        /**
         * Takes both a device id and an FCM token alongside the session token.
         */
        void addPushDevice(String token, String deviceId ,String fcmToken);
    }

}
