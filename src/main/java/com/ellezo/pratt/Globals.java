package com.ellezo.pratt;

/**
 * App-wide flags and intent keys.
 */
public class Globals {

    /**
     * Whether MainActivity may show the activity / disclaimer popup. An available update clears it
     * (UpVersionPresenter), and the popup logic turns it back on.
     */
    public static boolean IS_SHOW_DIALOG_ACTIVITY = true;

    /** The home page must reload its products. */
    public static boolean refreshHomeProduct = false;

    /** The product list must reload its products. */
    public static boolean refreshProductListProduct = false;

    /** The home page must reload the risk score. */
    public static boolean refreshHomeRiskScore = false;

    /** Intent key of the registration data handed to RegisterSuccessActivity. */
    public static final String REGISTER_INFO = "registerInfo";

    /** Intent key (int) of the login state after registration. */
    public static final String REGISTER_LOGIN_STATE = "register_login_state";
}
