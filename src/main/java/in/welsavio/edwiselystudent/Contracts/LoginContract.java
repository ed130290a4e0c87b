package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import org.json.JSONObject;

public interface LoginContract {

    /**
     * Every login step reports back through one of these callbacks.
     */
    interface View{
        void processGetOtpAskPassword();
        void startWelcomeActivity();
        /**
         * All arguments are Strings except levelId, so swapping two string arguments still
         * compiles. Keep the order.
         */
        void saveUserDetails(String token,String member_id,String name,String entityName,String memberRegNo,String email,String mobile,String AcadeemicSchoolBranchId,String orgID ,String termId,String boardName,String gradeName,int levelId,String roleID);
        void loginSuccessFull(String message);
        void loginErrorResponse(String message);
        void loginErrorMultiAttempts(String message);
        void loginUnSuccessFull(String message);
        void showOTPLayout(String mobile, boolean isResend);
        void loginExpired(String message);
        void showPasswordEntryView();
        void enterValidOTP();
        void showNewPasswordEntryLayout(JSONObject success);
    }
    interface Presenter extends BasePresenter<View>{
        /**
         * isResend has the same meaning as the flag showOTPLayout receives.
         */
        void getOtpProcess(String mobile, boolean otpCheckCount, boolean isResend);
        void getPasswordConfigs(String mobile);
        void validateAndGetUserDetails(String MOBILE, String PASSWORD, String MAX,boolean loginMail);
        void submitOtpGetUserDetails(String OTP, String Mobile);
        void updateNewPassword(String password, String url, String token, JSONObject data);
        void addPushDevice(String schoolBranchId, String pushToken ,String deviceId);
    }

}
