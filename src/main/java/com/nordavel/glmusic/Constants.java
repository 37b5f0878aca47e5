package com.nordavel.glmusic;

/**
 * Settings shared by the chat screens.
 */
public class Constants {

    /**
     * App key of the chat service that ChatActivity is given with a target user; empty means the
     * app's own users.
     */
    public static final String JPUSH_KEY = "";

    /**
     * Password of every user's chat account, which is created under the user's id.
     */
    public static final String JPUSH_PASSWORD = "glmusic_im";
}
