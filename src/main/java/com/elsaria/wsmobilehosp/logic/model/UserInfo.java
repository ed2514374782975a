package com.elsaria.wsmobilehosp.logic.model;

/**
 * 登录用户信息. The User* fields come from the server's login reply; Phone, Password, IsLoginOut
 * and CurrentCard are set by the app itself after login.
 */
public class UserInfo {
    private String UserId;
    /**
     * Sent back as CheckToken with every request.
     */
    private String UserToken;
    /**
     * Signature for the IM login.
     */
    private String UserSign;
    private String UserName;
    /**
     * "1" male, "2" female.
     */
    private String UserSex;
    private String UserBirthDay;
    private String UserAddress;
    /**
     * ID card number.
     */
    private String UserCardId;
    /**
     * Absolute URL of the avatar.
     */
    private String UserUrl;
    private String Phone;
    private String Password;
    private boolean IsLoginOut;
    /**
     * The outpatient card chosen as current.
     */
    private String CurrentCard;

    public String getUserId() {
        return UserId;
    }

    public String getUserToken() {
        return UserToken;
    }

    public String getUserSign() {
        return UserSign;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getUserBirthDay() {
        return UserBirthDay;
    }

    public void setUserBirthDay(String userBirthDay) {
        UserBirthDay = userBirthDay;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public String getUserCardId() {
        return UserCardId;
    }

    public String getUserUrl() {
        return UserUrl;
    }

    public void setUserUrl(String userUrl) {
        UserUrl = userUrl;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public boolean isLoginOut() {
        return IsLoginOut;
    }

    public void setIsLoginOut(boolean isLoginOut) {
        IsLoginOut = isLoginOut;
    }

    public String getCurrentCard() {
        return CurrentCard;
    }

    public void setCurrentCard(String currentCard) {
        CurrentCard = currentCard;
    }
}
