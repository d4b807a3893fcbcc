package com.zenbefen.android.factory.constants;

public class Constants {
    /**
     * Argument key of the bottom menu's height in dp, which a screen keeps free.
     */
    public static final String MENU_HEIGHT = "menu_height";
}
