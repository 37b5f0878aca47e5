/*
 * Builds either the sign-in screen or, when a phone property is given, the signed-in screen. It
 * then gives queued work three seconds to run and prints the visible texts of the window's view
 * tree in depth-first order. Last, it draws the whole window into a bitmap written as a PNG.
 */
package com.nordavel.glmusic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.glmusic.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the server stand-in, creates the app under Robolectric as
 * Android would (MyApplication, then the launcher activity LoginActivity) and prints what the
 * screen shows, with a PNG of it in target/screen.png. Given -Dphone= and -Dpassword=, it signs
 * in first and shows the main screen. Not a test: it checks nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // the picture's size, 1080x1920, from the start
public class Launcher extends ServerTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + server.url());
        String phone = System.getProperty("phone");
        // Without a password property, sign-in is tried with an empty password.
        Activity activity = phone == null
                ? Robolectric.buildActivity(LoginActivity.class).setup().get()
                : signIn(phone, System.getProperty("password", ""));
        // Lets the first answers of the server arrive.
        long end = System.currentTimeMillis() + 3000;
        // For three seconds the loop calls waitFor with a condition that is already true, sleeping
        // 50 ms between calls. Answers arriving in that time get handled before the screen is
        // read.
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(root);
        // The decor view's size sets the bitmap's size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /** The texts of the visible views, a field's hint where it is empty. */
    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view that has text prints it, an empty one prints its hint in brackets, and an
            // empty one without a hint prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
