/*
 * Robolectric tests of login, registration, profile, logout, addresses, the personal centre and
 * the static pages, driven by clicks on real views. The app talks to the server that
 * StandIn.start() returns. Several tests read that server's tables through table and find to check
 * what was saved. Results that follow a server reply are waited for with StandIn.await, while
 * checks the screen makes before any request are asserted at once. token() reads the token the app
 * keeps through SHPUtils.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.ui.activity.AddressEditAct;
import com.SyriTro.hzs.ui.activity.lives.activity.HelpCenterActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MineActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyAddressActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.PrivacyPolicyActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SettingActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.UserInfoActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.XieyiActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.AddressModel;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import server.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        StandIn.start();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent means a plain explicit intent for the class. setup() runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // Casting to TextView also reads EditText fields, since EditText subclasses it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void toast(String expected) {
        // Waits instead of asserting, because these toasts follow a server reply.
        StandIn.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String token() {
        return SHPUtils.getParame(RuntimeEnvironment.getApplication(), "token");
    }

    /** Asks the login screen for a code and types the one the stand-in sent. */
    private static void code(LoginActivity a, String phone) {
        type(a, R.id.et_phone, phone);
        // Reset so that the wait below cannot match a send toast left over from an earlier
        // request.
        ShadowToast.reset();
        a.findViewById(R.id.tv_get_code).performClick();
        StandIn.await(() -> ShadowToast.showedToast("验证码已发送"));
        // The code the server issued for this phone, read from the server rather than from the
        // screen.
        type(a, R.id.et_code, AccountApi.issuedCode(StandIn.start(), phone));
    }

    @Test
    public void logsInByPhoneAndCode() {
        // The token is emptied first so the test starts logged out, whatever ran before it.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        LoginActivity a = open(LoginActivity.class, null);
        a.findViewById(R.id.tv_login).performClick();
        // Asserted at once: an empty phone is refused before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        code(a, "13800000001");
        // Types a code sure to differ from the issued one: if the issued code was "000000",
        // "111111" goes in, otherwise "000000".
        type(a, R.id.et_code, "000000".equals(text(a, R.id.et_code)) ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        toast("验证码错误");
        // A fresh code is requested and typed before the real login.
        code(a, "13800000001");
        a.findViewById(R.id.tv_login).performClick();
        StandIn.await(a::isFinishing);
        // A finished screen and a saved token together show that the login went through.
        assertFalse(token().isEmpty());
    }

    @Test
    public void registersThenLogsInWithTheNewAccount() {
        LoginActivity a = open(LoginActivity.class, null);
        // The switch turns the form into registration, which the button's text shows.
        a.findViewById(R.id.tv_switch).performClick();
        assertEquals("注册", text(a, R.id.tv_login));
        code(a, "13900000009");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_nickname, "新同学");
        a.findViewById(R.id.tv_login).performClick();
        toast("注册成功，请登录");
        // After registering, the form is back in login mode for the same phone.
        assertEquals("登录", text(a, R.id.tv_login));
        code(a, "13900000009");
        a.findViewById(R.id.tv_login).performClick();
        StandIn.await(a::isFinishing);
        assertFalse(token().isEmpty());
        boolean found = false;
        for (JsonElement e : StandIn.start().table("users")) {
            JsonObject u = e.getAsJsonObject();
            // |= keeps the flag once any row matches, so the order of the users does not matter.
            found |= "13900000009".equals(u.get("phone").getAsString()) && "新同学".equals(u.get("nickname").getAsString());
        }
        assertTrue(found);
    }

    @Test
    public void editsTheNickname() {
        StandIn.loginAs("3");
        UserInfoActivity a = open(UserInfoActivity.class, null);
        // An emptied nickname is refused on the spot.
        type(a, R.id.et_nickname, "");
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_nickname, "王小五");
        a.findViewById(R.id.tv_save).performClick();
        StandIn.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals("王小五", SHPUtils.getParame(a, "nickname"));
        // The new name must land in three places: the result code, the saved preference and user
        // 3's row on the server.
        assertEquals("王小五", StandIn.start().find("users", "3").get("nickname").getAsString());
    }

    @Test
    public void logOutDropsTheTokenSoLaterCallsAskForLogin() {
        StandIn.loginAs("1");
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.tv_logout).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());
        // Checked right after the click, so logging out clears the token without waiting on any
        // reply.
        assertTrue(token().isEmpty());
        MyAddressActivity list = open(MyAddressActivity.class, null);
        toast("请先登录");
        // With no token, the address list shows the login toast and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAnAddressAndRefusesOneWithAFieldMissing() {
        StandIn.loginAs("2");
        MyAddressActivity list = open(MyAddressActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_address);
        // User 2 starts with one saved address.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.tv_add).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        AddressEditAct edit = open(AddressEditAct.class, next);
        type(edit, R.id.edt_name, "李四");
        type(edit, R.id.edt_phone, "13800000002");
        type(edit, R.id.tv_address, "北京市朝阳区");
        edit.findViewById(R.id.tv_save).performClick();
        // The detail field is still empty, so saving is refused before any request.
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_detail, "建国路1号");
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        edit.findViewById(R.id.tv_save).performClick();
        StandIn.await(edit::isFinishing);
        // The new default comes first; the old one lost the flag and keeps it when saved unchanged.
        list = open(MyAddressActivity.class, null);
        RecyclerView rv2 = list.findViewById(R.id.rv_address);
        StandIn.await(() -> rv2.getAdapter().getItemCount() == 2);
        // Measuring and laying out by hand makes the RecyclerView create its row views, which
        // getChildAt needs.
        rv2.measure(0, 0);
        rv2.layout(0, 0, 1000, 2000);
        // Row 1 is the older address. Clicking it opens the editor with that address as the
        // "model" extra.
        rv2.getChildAt(1).performClick();
        AddressModel old = (AddressModel) Shadows.shadowOf(list).getNextStartedActivity().getSerializableExtra("model");
        assertEquals("世纪大道100号", old.info);
        assertEquals(0, old.type);
        AddressEditAct again = open(AddressEditAct.class, new Intent(list, AddressEditAct.class).putExtra("model", old));
        // Saved with nothing changed. The server row must keep type 0 afterwards.
        again.findViewById(R.id.tv_save).performClick();
        StandIn.await(again::isFinishing);
        assertEquals(0, StandIn.start().find("addresses", old.id).get("type").getAsInt());
    }

    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs posted main-thread work so that the start caused by the click is recorded before it
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void personalCentreShowsTheUsersDataAndOpensItsEntries() {
        StandIn.loginAs("2");
        Activity a = open(MineActivity.class, null);
        // Both texts come from a reply, so they are waited for together.
        StandIn.await(() -> "李四".equals(text(a, R.id.tv_name)) && "300.50".equals(text(a, R.id.tv_all_money)));
        assertEquals("VIP会员", text(a, R.id.tv_vip));
        // The balance left to withdraw, which the withdrawal tests may have moved.
        double balance = StandIn.start().find("users", "2").get("balance").getAsDouble();
        // Locale.ROOT keeps a dot as the separator, so a balance of 120.5 must show as "120.50".
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", balance), text(a, R.id.tv_can_take));
        assertEquals(MyAddressActivity.class.getName(), opens(a, R.id.tv_address));
        assertEquals(UserInfoActivity.class.getName(), opens(a, R.id.rl_info));
        assertEquals(SettingActivity.class.getName(), opens(a, R.id.ll_setting));
    }

    @Test
    public void loggedOutPersonalCentreAsksForLogin() {
        // Clearing the token makes the screen treat the user as logged out.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        open(MineActivity.class, null);
        toast("请先登录");
    }

    @Test
    public void webPageOpensWithItsTitleAndUrl() {
        // The page address only has to reach the WebView, where Robolectric's shadow records the
        // last url loaded.
        String url = StandIn.start().baseUrl() + "/files/none";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", "频道详情");
        WebActivity a = open(WebActivity.class, intent);
        assertEquals("频道详情", text(a, R.id.tv_title));
        assertEquals(url, Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void noNetworkScreenLeadsToTheHelpCentreAndAgreementsShowTheirText() {
        NetworkErrorActivity offline = open(NetworkErrorActivity.class, null);
        offline.findViewById(R.id.tv_help).performClick();
        Intent next = Shadows.shadowOf(offline).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        offline.findViewById(R.id.tv_retry).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(offline).getResultCode());
        HelpCenterActivity help = open(HelpCenterActivity.class, next);
        assertTrue(((ListView) help.findViewById(R.id.list)).getAdapter().getCount() > 3);
        assertTrue(text(open(PrivacyPolicyActivity.class, null), R.id.content).startsWith("隐私政策"));
        assertEquals("用户协议", text(open(XieyiActivity.class, null), R.id.title));
        // With type 1 and a "des" extra, the agreement screen's content shows that text.
        Intent vip = new Intent(RuntimeEnvironment.getApplication(), XieyiActivity.class).putExtra("des", "会员权益").putExtra("type", 1);
        assertEquals("会员权益", text(open(XieyiActivity.class, vip), R.id.content));
    }
}
