/*
 * Robolectric tests that launch MainActivity from its launcher intent and check the round and
 * best-round counters, the guide text and button images, the one-second button lockout, the hint
 * and reward panel swap, the rewarded ad path and quitting on a double back press. Each test calls
 * start() for a fresh activity, then clicks views and moves the main looper's clock forward with
 * idle(), so delayed posts run without real waiting. tap() reads the activity's leftIsTouch field
 * to pick the right or wrong side, so no test needs to know which side is correct.
 */
package com.OBREDOR.PROJECT18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both fields are set only by start(); every helper below reads activity, so start() must run
     * before any of them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume, so its views exist and its
        // startup work has run.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        return activity;
    }

    private static void idle(long ms) {
        // Runs every task posted to the main looper that falls due within the given span of fake
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the side that is right (or wrong) for this turn, then waits until the buttons show again. */
    private void tap(boolean right) {
        // With leftIsTouch true, right=true gives left=true and taps button_l, while right=false
        // taps button_r; the 1000 ms idle outlasts the lockout checked in
        // gameButtonsHideForOneSecondAfterATap.
        boolean left = activity.leftIsTouch == right;
        activity.findViewById(left ? R.id.button_l : R.id.button_r).performClick();
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int image(int id) {
        // getCreatedFromResId gives the resource id the drawable was built from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean textIsOneOf(int... ids) {
        // True when the result text equals the string of any listed resource id.
        return Arrays.stream(ids).mapToObj(activity::getString).anyMatch(text(R.id.result_view)::equals);
    }

    private void assertGuideShows() {
        boolean left = activity.leftIsTouch;
        assertEquals(activity.getString(left ? R.string.touch_first_left : R.string.touch_first_right), text(R.id.result_view));
        assertEquals(R.drawable.button_t, image(left ? R.id.button_l : R.id.button_r));
        assertEquals(R.drawable.button_n, image(left ? R.id.button_r : R.id.button_l));
        assertEquals(View.INVISIBLE, visibility(R.id.hint_button));
    }

    @Test
    public void appStartsOnTheGameScreenUnderTheSplash() {
        start();
        assertEquals("0", text(R.id.round));
        assertEquals("0", text(R.id.best_round));
        assertGuideShows();
        assertEquals(View.GONE, visibility(R.id.reward_button_view));
        // getNextStartedActivity removes the intent from the started queue, so
        // splashClosesItselfAfterThreeSeconds can take the same Splash intent from its own fresh
        // start().
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashClosesItselfAfterThreeSeconds() {
        Intent splash = shadowOf(start()).getNextStartedActivity();
        Splash screen = Robolectric.buildActivity(Splash.class, splash).setup().get();
        // 2900 ms is not enough and 3100 ms is, so the splash finishes at some point between those
        // two times.
        idle(2900);
        assertFalse(screen.isFinishing());
        idle(200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rightTapAddsRoundAndWrongTapResetsItIntoBestRound() {
        start();
        // The four guide taps count toward the round, so the sixth right tap brings it to 6.
        for (int i = 0; i < 5; i++) {
            tap(true);
        }
        assertEquals(activity.getString(R.string.true_start), text(R.id.result_view));
        tap(true);
        assertEquals("6", text(R.id.round));
        assertTrue(textIsOneOf(R.string.touch_success, R.string.touch_success2, R.string.touch_success3, R.string.touch_success4));
        // A wrong tap moves the round of 6 into best_round and sets the round back to 0.
        tap(false);
        assertEquals("0", text(R.id.round));
        assertEquals("6", text(R.id.best_round));
        assertTrue(textIsOneOf(R.string.touch_fail, R.string.touch_fail2, R.string.touch_fail3, R.string.touch_fail4));
    }

    @Test
    public void guideShowsForFourTapsThenTrueStartOnTheFifth() {
        start();
        for (int i = 0; i < 4; i++) {
            // Right and wrong taps alternate, and the guide still shows after each one, so the
            // guide depends on the tap count and not on whether a tap was right.
            tap(i % 2 == 0);
            assertGuideShows();
        }
        tap(false);
        assertEquals(activity.getString(R.string.true_start), text(R.id.result_view));
        assertEquals(R.drawable.button_n, image(R.id.button_l));
        assertEquals(R.drawable.button_n, image(R.id.button_r));
        assertEquals(View.VISIBLE, visibility(R.id.hint_button));
    }

    @Test
    public void gameButtonsHideForOneSecondAfterATap() {
        start().findViewById(R.id.button_l).performClick();
        // Checked with no idle, so the buttons are hidden inside the click itself.
        assertEquals(View.GONE, visibility(R.id.game_button));
        idle(900);
        assertEquals(View.GONE, visibility(R.id.game_button));
        idle(200);
        assertEquals(View.VISIBLE, visibility(R.id.game_button));
    }

    @Test
    public void hintButtonSwapsGameButtonsAndRewardPanel() {
        start();
        View hint = activity.findViewById(R.id.hint_button);
        hint.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.reward_button_view));
        assertEquals(View.GONE, visibility(R.id.game_button));
        hint.performClick();
        assertEquals(View.GONE, visibility(R.id.reward_button_view));
        assertEquals(View.VISIBLE, visibility(R.id.game_button));
        hint.performClick();
        // The close button restores the game buttons just as a second hint tap does.
        activity.findViewById(R.id.reward_view_closed).performClick();
        assertEquals(View.GONE, visibility(R.id.reward_button_view));
        assertEquals(View.VISIBLE, visibility(R.id.game_button));
    }

    @Test
    public void rewardedAdBringsTheGuideBackAndKeepsTheRounds() {
        start();
        // Trace: right gives round 1, wrong sets best to 1 and round to 0, then three rights give
        // round 3; these five taps end the guide before the ad brings it back.
        tap(true);
        tap(false);
        for (int i = 0; i < 3; i++) {
            tap(true);
        }
        activity.findViewById(R.id.hint_button).performClick();
        activity.findViewById(R.id.reward_ad_start).performClick();
        assertGuideShows();
        assertEquals(View.VISIBLE, visibility(R.id.game_button));
        assertEquals(View.GONE, visibility(R.id.reward_button_view));
        assertEquals("3", text(R.id.round));
        assertEquals("1", text(R.id.best_round));
        // show() clears the ad's loaded flag, so isLoaded() being true means the activity loaded
        // another ad after the reward.
        assertTrue(ReflectionHelpers.<RewardedVideoAd>getField(activity, "mRewardedVideoAd").isLoaded());
    }

    @Test
    public void secondBackPressWithinThreeSecondsQuits() {
        start().onBackPressed();
        // Compares the exact toast text that the activity shows on the first back press.
        assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so that destroy-time cleanup has run before the timer is
        // checked.
        controller.pause().stop().destroy();
        // A cancelled Timer has ended its thread and takes no more tasks.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void backPressAfterThreeSecondsAsksAgain() throws InterruptedException {
        start().onBackPressed();
        // A real 3.5 s sleep is used instead of idle(), so this test blocks for that long.
        Thread.sleep(3500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shorterRunDoesNotLowerBestRound() {
        start();
        tap(true);
        tap(true);
        tap(false);
        tap(true);
        tap(false);
        assertEquals("2", text(R.id.best_round));
    }
}
