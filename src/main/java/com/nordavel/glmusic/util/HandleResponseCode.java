/*
 * Turns a status code from the chat SDK into a localized message from the string resources and
 * shows it as a short toast, centred if asked.
 */
package com.nordavel.glmusic.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nordavel.glmusic.R;

/**
 * Shows the chat service's status codes as messages.
 */
public class HandleResponseCode {

    /**
     * Shows a toast with the message for the chat SDK status code.
     *
     * @param status   the code from a BasicCallback
     * @param isCenter true to show the toast in the middle of the screen
     */
    public static void onHandle(Context context, int status, boolean isCenter) {
        String text;
        // Several codes share one message, such as the two grouped before the network-error text.
        // Any code not listed falls through to the default.
        switch (status) {
            case 871102:
            case 871310:
                text = context.getString(R.string.hrc_network_error);
                break;
            case 871201:
                text = context.getString(R.string.jmui_sdk_87x_871201);
                break;
            case 871300:
                text = context.getString(R.string.hrc_not_logged_in);
                break;
            case 871303:
                text = context.getString(R.string.hrc_invalid_username);
                break;
            case 871304:
                text = context.getString(R.string.hrc_invalid_password);
                break;
            case 898001:
                text = context.getString(R.string.hrc_user_exists);
                break;
            case 898002:
            case 871105:
                text = context.getString(R.string.hrc_user_not_exists);
                break;
            case 898004:
                text = context.getString(R.string.hrc_wrong_password);
                break;
            default:
                // The default message is a format string that receives the numeric code, so an
                // unknown status is still shown to the user.
                text = context.getString(R.string.hrc_other_error, status);
                break;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (isCenter) {
            // Gravity.CENTER with zero offsets puts the toast in the middle of the screen; without
            // it the toast keeps the system's default placement.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
