/*
 * Drives the account screens under Robolectric against the test server, checking both the toasts
 * the screens show and the rows the server stores. Each test builds its screens, types into fields
 * and clicks by id, and uses waitFor for answers that arrive later. Flows across screens follow
 * the started intents with next, hand finished children's results back through result, and stop at
 * the intent for the main screen. The signed-in user is MyApplication.appUser, which tests clear
 * to sign in a second time from nothing.
 */
package com.nordavel.glmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordavel.glmusic.activity.BindWechatActivity;
import com.nordavel.glmusic.activity.FeedBackActivity;
import com.nordavel.glmusic.activity.ForgetPasswordActivity;
import com.nordavel.glmusic.activity.LoginActivity;
import com.nordavel.glmusic.activity.MainActivity;
import com.nordavel.glmusic.activity.RegisterActivity;
import com.nordavel.glmusic.activity.SettingActivity;
import com.nordavel.glmusic.activity.UpdatePasswordActivity;
import com.nordavel.glmusic.activity.UpdatePhoneActivity;
import com.nordavel.glmusic.activity.UserProfileActivity;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The account jobs: sign in, register, forget password, WeChat, password, phone, feedback, sign out. */
public class AccountJobsTest extends ServerTestBase {

    /**
     * The tests expect this phone to have no account at the start; it serves for new accounts and
     * the phone change.
     */
    private static final String NEW_PHONE = "13700000000";

    @After
    public void forgetProfile() {
        // Cleared after each test so a later test's WeChat sign-in does not get this one's
        // profile.
        UMShareAPI.setSignInProfile(null);
    }

    private static LoginActivity login() {
        // setup takes the activity through create, start and resume, so its views can be typed
        // into and clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Clicks and returns the toast that follows. */
    private static String clickForToast(Activity activity, int id) {
        // Resetting first means the toast returned is the one this click caused.
        ShadowToast.reset();
        click(activity, id);
        return toast();
    }

    /**
     * Signs in with WeChat as a profile with the open id and gender, and fills the bind screen that
     * opens with the phone, the code sent to it and the password.
     */
    private BindWechatActivity bindForm(LoginActivity login, String openid, String gender, String phone, String password) {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("name", "微信用户");
        profile.put("gender", gender);
        profile.put("iconurl", server.url() + "/media/cover.png");
        // The WeChat sign-in receives this profile; for an open id with no account it opens the
        // bind screen.
        UMShareAPI.setSignInProfile(profile);
        click(login, R.id.weixin_login);
        BindWechatActivity bind = next(login, BindWechatActivity.class);
        type(bind, R.id.wechat_phone_et, phone);
        click(bind, R.id.wechat_get_captcha);
        // code waits until the server has stored the code the click above asked for.
        type(bind, R.id.wechat_captcha_et, code(phone));
        type(bind, R.id.wechat_password_et, password);
        return bind;
    }

    /** The SMS code the server issued to the phone (it prints it and keeps it). */
    private String code(final String phone) {
        // Polls the captchas table until a row for the phone appears, then reads its code as text.
        waitFor(() -> server.store.find("captchas", "phone", phone) != null);
        return String.valueOf(server.store.find("captchas", "phone", phone).get("code"));
    }

    /** Waits for the child to finish and hands its result to the activity that started it. */
    private static void result(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        // Robolectric does not deliver the result by itself, so the child's result code reaches
        // the parent's onActivityResult with the child's start intent and no data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
    }

    /**
     * Waits for the activity to open the main screen, which is not created here (it binds the
     * play service, which the main screen's tests set up).
     */
    private static void opensMain(final Activity from) {
        final Intent[] started = new Intent[1];
        // The array holds the intent because the lambda can only write through an effectively
        // final reference; getNextStartedActivity takes each intent off the queue, so it is read
        // once and kept.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** Signs in on the sign-in screen, as signIn does, up to the start of the main screen. */
    private static void signInTo(String phone, String password) {
        LoginActivity login = login();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        opensMain(login);
    }

    @Test
    public void signInKeepsTheUser() {
        signInTo(PHONE, PASSWORD);
        // These values belong to the server's account for PHONE; the hidden phone keeps the first
        // three and last four digits.
        assertEquals("1", MyApplication.appUser.getUser().getId());
        assertEquals("小明", MyApplication.appUser.getUser().getUsername());
        assertEquals("138****0000", MyApplication.appUser.getUser().getHiddenPhone());
        assertTrue(SharePreferenceManager.getIsLogin());
        // The user record saved in the glmusic preferences must include the session token.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("glmusic", Context.MODE_PRIVATE)
                .getString("user", "").contains(MyApplication.appUser.getToken()));
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = login();
        // Checks run in this order: empty phone, empty password, wrong password, unregistered
        // phone; each step fixes only the field last complained about.
        assertEquals("请输入手机号", clickForToast(login, R.id.login_btn));
        type(login, R.id.phone_et, PHONE);
        assertEquals("请输入密码", clickForToast(login, R.id.login_btn));
        type(login, R.id.password_et, "654321");
        assertEquals("密码错误", clickForToast(login, R.id.login_btn));
        // The password stays wrong, yet the unregistered toast comes, so the phone is looked up
        // before the password is compared.
        type(login, R.id.phone_et, NEW_PHONE);
        assertEquals("该手机号未注册", clickForToast(login, R.id.login_btn));
        assertNull(MyApplication.appUser);
        // No failed attempt may set a user or open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksTheCodeThenSignsIn() {
        LoginActivity login = login();
        // Registering happens on this same screen: after the click its phone, code and button
        // fields serve registration.
        click(login, R.id.register_tv);
        type(login, R.id.phone_et, PHONE);
        assertEquals("该手机号已注册", clickForToast(login, R.id.get_captcha));
        type(login, R.id.phone_et, NEW_PHONE);
        click(login, R.id.get_captcha);
        String code = code(NEW_PHONE);
        type(login, R.id.password_et, "654321");
        // Whichever of the two codes differs from the issued one is typed, so the code is sure to
        // be wrong.
        type(login, R.id.captcha_et, code.equals("111111") ? "222222" : "111111");
        // The agreement is checked before the code, so its toast comes even with a wrong code.
        assertEquals("请先阅读并同意用户协议", clickForToast(login, R.id.login_btn));
        ((CheckBox) login.findViewById(R.id.agree_check)).setChecked(true);
        assertEquals("验证码错误", clickForToast(login, R.id.login_btn));
        type(login, R.id.captcha_et, code);
        click(login, R.id.login_btn);
        // A correct code opens the name screen; its result, fed back to the sign-in screen,
        // finishes the sign-in.
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.register_username_et, "新歌手");
        click(register, R.id.register_commit);
        result(login, register);
        opensMain(login);
        assertEquals("新歌手", MyApplication.appUser.getUser().getUsername());
        assertTrue(SharePreferenceManager.getIsLogin());

        // Signing in again from nothing with the new phone shows the account and its name were
        // stored.
        MyApplication.appUser = null;
        signInTo(NEW_PHONE, "654321");
        assertEquals("新歌手", MyApplication.appUser.getUser().getUsername());
    }

    @Test
    public void forgetPasswordReplacesThePassword() {
        LoginActivity login = login();
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone_et, NEW_PHONE);
        assertEquals("该手机号未注册", clickForToast(forget, R.id.get_captcha));
        type(forget, R.id.phone_et, PHONE);
        click(forget, R.id.get_captcha);
        String code = code(PHONE);
        type(forget, R.id.password_et, "abcdef");
        // Appending a digit makes the code differ from the issued one.
        type(forget, R.id.captcha_et, code + "1");
        assertEquals("验证码错误", clickForToast(forget, R.id.submit));
        type(forget, R.id.captcha_et, code);
        assertEquals("密码修改成功", clickForToast(forget, R.id.submit));
        // Success closes the screen; then the old password must fail and the new one sign in.
        assertTrue(forget.isFinishing());

        LoginActivity again = login();
        type(again, R.id.phone_et, PHONE);
        type(again, R.id.password_et, PASSWORD);
        assertEquals("密码错误", clickForToast(again, R.id.login_btn));
        signInTo(PHONE, "abcdef");
    }

    /** A first WeChat sign-in binds a new phone; the next one signs straight in. */
    @Test
    public void wechatSignInBindsAPhone() {
        LoginActivity login = login();
        BindWechatActivity bind = bindForm(login, "wx-open-1", "女", NEW_PHONE, "654321");
        click(bind, R.id.wechat_agree_check);
        click(bind, R.id.wechat_login_btn);
        result(login, bind);
        opensMain(login);
        assertEquals("微信用户", MyApplication.appUser.getUser().getUsername());
        assertEquals("女", MyApplication.appUser.getUser().getSex());
        String id = MyApplication.appUser.getUser().getId();

        MyApplication.appUser = null;
        LoginActivity again = login();
        // The profile from the first sign-in is still set, so this WeChat sign-in goes straight to
        // the main screen without binding.
        click(again, R.id.weixin_login);
        opensMain(again);
        assertEquals(id, MyApplication.appUser.getUser().getId());
        // The bound phone and password reach the same account as WeChat.
        signInTo(NEW_PHONE, "654321");
        assertEquals(id, MyApplication.appUser.getUser().getId());
    }

    /** Binding the phone of an existing account signs in to that account (code 1). */
    @Test
    public void wechatBindsAnExistingAccount() {
        LoginActivity login = login();
        BindWechatActivity bind = bindForm(login, "wx-open-2", "男", PHONE, PASSWORD);
        click(bind, R.id.wechat_agree_check);
        click(bind, R.id.wechat_login_btn);
        result(login, bind);
        opensMain(login);
        assertEquals("1", MyApplication.appUser.getUser().getId());
        // The open id is written onto user 1 and no other row, so binding makes no second account.
        assertEquals("wx-open-2", server.store.find("users", "id", "1").get("open_id"));
        assertEquals(1, server.store.findAll("users", "open_id", "wx-open-2").size());
    }

    /**
     * Binding needs the agreement; a phone that was not the one verified is refused (code 2) and
     * the screen stays without signing in.
     */
    @Test
    public void wechatBindNeedsTheAgreementAndTheVerifiedPhone() {
        LoginActivity login = login();
        BindWechatActivity bind = bindForm(login, "wx-open-3", "男", NEW_PHONE, "654321");
        assertEquals("请先阅读并同意用户协议", clickForToast(bind, R.id.wechat_login_btn));
        // The refused attempt leaves the code marked unchecked.
        assertEquals("0", server.store.find("captchas", "phone", NEW_PHONE).get("checked"));

        click(bind, R.id.wechat_agree_check);
        // Cleared before the click but read only after the phone is edited, so the toast read is
        // this attempt's refusal.
        ShadowToast.reset();
        click(bind, R.id.wechat_login_btn);
        // The phone is changed while the code is being checked.
        type(bind, R.id.wechat_phone_et, "13600000000");
        assertEquals("请先验证手机号", toast());
        assertFalse(bind.isFinishing());
        assertNull(MyApplication.appUser);
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        signInTo(PHONE, PASSWORD);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        click(profile, R.id.update_pwd_ll);
        UpdatePasswordActivity update = next(profile, UpdatePasswordActivity.class);
        type(update, R.id.oldpwd_et, "000000");
        type(update, R.id.password_et, "abcdef");
        // The repeat differs in its last letter, so the mismatch is reported before the old
        // password is checked.
        type(update, R.id.check_password_et, "abcdeg");
        assertEquals("两次输入的密码不一致", clickForToast(update, R.id.submit));
        type(update, R.id.check_password_et, "abcdef");
        assertEquals("原密码错误", clickForToast(update, R.id.submit));
        type(update, R.id.oldpwd_et, PASSWORD);
        assertEquals("密码修改成功", clickForToast(update, R.id.submit));
        assertTrue(update.isFinishing());
        // The server row holds the new password as typed.
        assertEquals("abcdef", server.store.find("users", "id", "1").get("password"));
    }

    @Test
    public void changePhoneNeedsTheNewPhonesCode() {
        signInTo(PHONE, PASSWORD);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        click(profile, R.id.update_phone_ll);
        UpdatePhoneActivity update = next(profile, UpdatePhoneActivity.class);
        // The test relies on this phone already having an account on the server.
        type(update, R.id.phone_et, "13900000000");
        assertEquals("该手机号已注册", clickForToast(update, R.id.get_captcha));
        type(update, R.id.phone_et, NEW_PHONE);
        click(update, R.id.get_captcha);
        String code = code(NEW_PHONE);
        type(update, R.id.captcha_et, code + "1");
        assertEquals("验证码错误", clickForToast(update, R.id.submit));
        type(update, R.id.captcha_et, code);
        assertEquals("手机号修改成功", clickForToast(update, R.id.submit));
        assertTrue(update.isFinishing());
        // The user in memory is updated too, and the new phone then signs in to the same account
        // with the old password.
        assertEquals("137****0000", MyApplication.appUser.getUser().getHiddenPhone());
        signInTo(NEW_PHONE, PASSWORD);
        assertEquals("1", MyApplication.appUser.getUser().getId());
    }

    @Test
    public void feedbackIsStored() {
        signInTo(PHONE, PASSWORD);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.feedback);
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        assertEquals("内容不能为空！", clickForToast(feedback, R.id.activity_feedback_commit));
        type(feedback, R.id.activity_feedback_et, "希望多些老歌");
        type(feedback, R.id.activity_feedback_phone_et, PHONE);
        click(feedback, R.id.activity_feedback_commit);
        // The row is written after a request, so the test waits for it before reading the first
        // row.
        waitFor(() -> !server.store.table("feedbacks").isEmpty());
        Map<String, Object> row = server.store.table("feedbacks").get(0);
        assertEquals("1", row.get("uid"));
        assertEquals("希望多些老歌", row.get("content"));
        assertEquals(PHONE, row.get("contact"));
        // The screen clears the content field once the send succeeds.
        waitFor(() -> ((EditText) feedback.findViewById(R.id.activity_feedback_et)).length() == 0);
    }

    @Test
    public void signOutReturnsToSignIn() {
        signInTo(PHONE, PASSWORD);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(setting, LoginActivity.class);
        // Sign-out clears both the saved login flag and the user in memory.
        assertFalse(SharePreferenceManager.getIsLogin());
        assertNull(MyApplication.appUser);
    }
}
