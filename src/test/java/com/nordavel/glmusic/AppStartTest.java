/*
 * Covers the launch path and the standalone screens. Each test builds one activity through
 * Robolectric with the extras that screen reads, then asserts on its views or on what it sent. The
 * chat test signs an account into the JMessage client before opening the screen and logs out at
 * its end.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavel.glmusic.activity.AboutMeActivity;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.activity.LoginActivity;
import com.nordavel.glmusic.activity.RegisterActivity;
import com.nordavel.glmusic.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The app as the start command creates it, and the screens the first commit opened but lacked.
 */
public class AppStartTest extends ServerTestBase {

    @Test
    public void startsOnTheSignInScreen() {
        // The application must be the app's own class, so whatever it sets up at creation has
        // already run when the launch intent is read.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The launch intent is resolved through the package manager, as a home screen would
        // resolve it, so the check covers the manifest's launcher entry rather than a class the
        // test chooses.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nordavel.glmusic");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() creates, starts and resumes the activity and makes its window visible, which
        // isShown below depends on.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.phone_et, R.id.password_et, R.id.login_btn, R.id.register_tv,
                R.id.forget_password, R.id.weixin_login}) {
            // isShown is stricter than finding the view: it also fails when the view or any parent
            // is hidden.
            assertTrue(login.findViewById(id).isShown());
        }
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void registerScreenAsksTheNicknameOfTheCheckedPhone() {
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("password", PASSWORD);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        // The nickname field is left empty, so the commit must be refused with the empty-name
        // message while the field stays on screen.
        click(register, R.id.register_commit);

        assertTrue(register.findViewById(R.id.register_username_et).isShown());
        assertEquals(register.getString(R.string.username_empty), toast());
    }

    @Test
    public void aboutScreenShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();

        assertEquals("GL Music 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void webScreenLoadsTheUrlItIsGiven() {
        Intent intent = new Intent().putExtra("url", "http://shop.example/pages/home.html#/").putExtra("type_id", 1);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The shadow records what loadUrl received, so the exact url must arrive, including its
        // fragment.
        assertEquals("http://shop.example/pages/home.html#/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void chatScreenSendsATextToTheUserItIsGiven() {
        // The register and login callbacks ignore their results, so a register that fails because
        // the account already exists does not stop the test.
        JMessageClient.register("glmusic_a", Constants.JPUSH_PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
        JMessageClient.login("glmusic_a", Constants.JPUSH_PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
        // conv_title fills the title bar, and targetId with targetAppKey pick the account that
        // receives the message.
        Intent intent = new Intent().putExtra("conv_title", "小红").putExtra("targetId", "glmusic2")
                .putExtra("targetAppKey", Constants.JPUSH_KEY);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        type(chat, R.id.chat_input_et, "你好");
        click(chat, R.id.chat_send_btn);
        // Sending completes asynchronously, so the test polls until the list holds exactly one row
        // before reading it.
        waitFor(() -> ((ListView) chat.findViewById(R.id.chat_list)).getCount() == 1);

        assertEquals("小红", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("我: 你好", ((ListView) chat.findViewById(R.id.chat_list)).getItemAtPosition(0));
        // The message must also be stored in the client's single conversation with the target, not
        // only shown in the list.
        assertNotNull(JMessageClient.getSingleConversation("glmusic2").getLatestMessage());
        JMessageClient.logout();
    }
}
