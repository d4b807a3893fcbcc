package com.zenbefen.android.factory.variable;

public class Variable {
    /**
     * The signed-in user's token, "" while signed out.
     */
    public static String SETTING_USER_TOKEN = "";
    public static int WIDTH;
    public static int HEIGHT;
    public static boolean HAS_NEW_FONT = false;
    /**
     * The newest content id the user has seen; the column bar asks for the count of newer ones.
     */
    public static String HOURLY_LAST_CONTENT_ID = "";
}
