/*
 * Runs the app's screens under Robolectric against a local StubServer reached over real HTTP. The
 * first setup starts the server on a free port and sets api.base.url before any screen asks
 * ApiClient for its client, because ApiClient keeps the base URL it first builds with. Replies
 * arrive on background threads and are posted to the main looper, which runs only when the test
 * idles it. For that reason, each check on reply-driven state first goes through await.
 */
package com.belnerel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The screens as Android starts them, against the stand-in server on the test data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static final String DATA = "src/test/resources/data.json";
    static StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through port().
        if (server == null) {
            server = new StubServer(0, DATA);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/api/");
        }
        // Reloads the file before every test, so claims and password changes made by one test are
        // undone for the next.
        server.load(DATA);
    }

    @Test
    public void teamShowsEveryDirectMember() throws Exception {
        TeamActivity a = start(TeamActivity.class, "tok-lead");
        // Waits on the row count rather than a toast, because tok-lead is expected to have exactly
        // two direct members.
        await(() -> a.recyclerTeam.getChildCount() == 2);

        assertEquals("Total Direct : 2", a.txtTotal.getText().toString());
        assertEquals(List.of("Kiran", "Nila"), rows(a.recyclerTeam, R.id.txtName));
        assertEquals(List.of("Rank : Silver", "Rank : Bronze"), rows(a.recyclerTeam, R.id.txtRank));
    }

    @Test
    public void memberWithoutTeamSeesNoTeamFound() throws Exception {
        TeamActivity a = start(TeamActivity.class, "tok-nila");
        // Relies on no toast being recorded when the test starts, so the first toast to appear is
        // the reply's.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No Team Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.recyclerTeam.getChildCount());
    }

    @Test
    public void shoppingShowsEveryProduct() throws Exception {
        RecyclerView list = start(ShoppingActivity.class, null).findViewById(R.id.recyclerProducts);
        await(() -> list.getChildCount() == 3);

        assertEquals(List.of("Soap", "Shampoo", "Face Cream"), rows(list, R.id.txtName));
        assertEquals(List.of("Price : ₹ 45.5", "Price : ₹ 180.0", "Price : ₹ 350.0"), rows(list, R.id.txtPrice));
    }

    @Test
    public void rewardShowsBalanceAndOpensClaim() throws Exception {
        RewardActivity a = start(RewardActivity.class, "tok-lead");
        // The text is empty until the reward reply is applied, so non-empty text marks that the
        // reply has arrived.
        await(() -> a.txtAvailableReward.length() > 0);

        assertEquals("Total Reward : ₹ 2000.0", a.txtTotalReward.getText().toString());
        assertEquals("Claimed Reward : ₹ 750.0", a.txtClaimedReward.getText().toString());
        assertEquals("Available Reward : ₹ 1250.0", a.txtAvailableReward.getText().toString());
        a.btnClaim.performClick();
        // The click starts the next screen at once, so no await is needed here.
        assertEquals(RewardClaimActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void claimIsCheckedInOrderThenAcceptedByServer() throws Exception {
        RewardClaimActivity a = start(RewardClaimActivity.class, "tok-lead");
        TextView balance = a.findViewById(R.id.txtAvailableReward);
        // Waits for the balance, because the expected refusal of 1250.5 as over the balance
        // depends on the loaded 1250.
        await(() -> balance.length() > 0);
        ((EditText) a.findViewById(R.id.edtAccountNumber)).setText("001122334455");
        ((EditText) a.findViewById(R.id.edtIfsc)).setText("BANK0001234");

        // These four are expected to be refused on the device before any request, so the toast is
        // read straight after the click. Their order shows which check wins: a missing name first,
        // then amount format, then the minimum, then the balance.
        assertEquals("Fill all fields", submit(a, "499", ""));
        assertEquals("Enter a valid amount", submit(a, ".", "Lead"));
        assertEquals("Minimum Claim ₹500", submit(a, "499", "Lead"));
        assertEquals("Insufficient Reward Balance", submit(a, "1250.5", "Lead"));
        // A valid claim goes to the server, so the test waits for the screen to close.
        submit(a, "600", "Lead");
        await(a::isFinishing);

        assertEquals("Claim of ₹600.0 submitted", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(a);
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        // Read straight from the server: 1250 available minus the 600 claim leaves 650.
        assertEquals(650, ApiClient.getApi().getReward("Bearer tok-lead").execute().body().reward.available_reward, 0);
    }

    @Test
    public void claimWithoutTokenCloses() {
        RewardClaimActivity a = start(RewardClaimActivity.class, null);

        // No token was stored, so the screen is expected to close during setup and show a toast.
        assertTrue(a.isFinishing());
        assertEquals("Please Login Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonsStartTheirIntents() {
        SettingsActivity a = start(SettingsActivity.class, null);

        a.btnChangePassword.performClick();
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.btnPrivacy.performClick();
        Intent privacy = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app-portal.example/privacy_policy.php", privacy.getDataString());
        a.btnTerms.performClick();
        assertEquals("https://app-portal.example/terms_conditions.php", nextStarted(a).getDataString());
    }

    @Test
    public void passwordChangeIsAcceptedAndOldPasswordThenRefused() throws Exception {
        // Goes through the screen as tok-kiran, changing the password from k to k2.
        ChangePasswordActivity a = changePassword("k", "k2");
        await(a::isFinishing);

        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        ApiService api = ApiClient.getApi();
        // After the change, the old password k is refused and k2 works; the next reload restores
        // k.
        assertFalse(api.changePassword("Bearer tok-kiran", "k", "k3").execute().body().isStatus());
        assertTrue(api.changePassword("Bearer tok-kiran", "k2", "k3").execute().body().isStatus());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        ChangePasswordActivity a = changePassword("wrong", "k2");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Stores the token as the app's login does. */
    private static <T extends Activity> T start(Class<T> screen, String token) {
        // commit writes at once, so onCreate finds the token; with null, this test writes no
        // token.
        if (token != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("USER", Activity.MODE_PRIVATE)
                    .edit().putString("token", token).commit();
        }
        // setup() takes the screen through create, start and resume, so the request in onCreate
        // has already been sent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets the server's replies reach the main thread until done holds, for five seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds, each a 10 ms sleep that gives the HTTP thread time plus 20 ms of
        // looper time to run posted replies. On timeout it returns quietly and the asserts that
        // follow fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Intent nextStarted(Activity a) {
        // Takes the intent off Robolectric's queue, so repeated calls give the started screens in
        // order.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String submit(RewardClaimActivity a, String amount, String accountName) {
        ((EditText) a.findViewById(R.id.edtAmount)).setText(amount);
        ((EditText) a.findViewById(R.id.edtAccountName)).setText(accountName);
        a.findViewById(R.id.btnSubmit).performClick();
        // Returns the latest toast, which may be an earlier one if the click raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static ChangePasswordActivity changePassword(String oldPassword, String newPassword) {
        ChangePasswordActivity a = start(ChangePasswordActivity.class, "tok-kiran");
        ((EditText) a.findViewById(R.id.edtOldPassword)).setText(oldPassword);
        ((EditText) a.findViewById(R.id.edtNewPassword)).setText(newPassword);
        a.findViewById(R.id.btnSubmit).performClick();
        return a;
    }
}
