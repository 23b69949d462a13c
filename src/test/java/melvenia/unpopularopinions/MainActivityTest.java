/*
 * Robolectric tests that launch MainActivity and drive it with swipes on the background view
 * "test", button clicks and chart taps. They check the shown text, the visibility of the buttons,
 * the counter, the seen-question history kept by DBHelper, the interstitial and rating dialog, and
 * vote counts under the "unpopularops" database node. Settings reach the activity through the
 * "MyPref" shared preferences, committed before the launch or click that reads them. seedCounts
 * and readCounts write and read the vote node, and idle runs queued main-looper work so that
 * callbacks have landed before each assertion.
 */
package melvenia.unpopularopinions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.InterstitialAd;
import com.github.mikephil.charting.data.BarEntry;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.microsoft.appcenter.AppCenter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context the activity also uses, so preferences and system services set here
     * are the ones it reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Stops the App Center SDK from making network requests during tests.
        AppCenter.setNetworkRequestsAllowed(false);
        // Removes every stored count, so a test that does not seed counts finds no node for any
        // question.
        FirebaseDatabase.getInstance().getReference("unpopularops").setValue(null);
    }

    static MainActivity launch() {
        // setup() drives the activity through create, start and resume, so the first question is
        // already shown when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task already posted to the main looper, such as database listener callbacks,
        // without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at (from, y) and lifted at (to, y). */
    static void touch(View view, float from, float to, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up event comes 100 ms later, so the pair
        // reads as one gesture moving horizontally by to minus from. For example, (400, 100) moves
        // 300 pixels to the left.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    static void swipe(MainActivity activity, float from, float to) {
        touch(activity.findViewById(R.id.test), from, to, 300);
    }

    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Otherwise the test sets a connected Wi-Fi
        // network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void launchShowsAQuestionWithYesAndNo() {
        MainActivity activity = launch();
        String text = activity.mainText.getText().toString();
        assertEquals(activity.questions.get(activity.counter).details, text);
        assertFalse(text.isEmpty());
        assertEquals(View.VISIBLE, activity.yes.getVisibility());
        assertEquals(View.VISIBLE, activity.no.getVisibility());
        assertEquals(View.GONE, activity.retry.getVisibility());
    }

    @Test
    public void offlineGateShowsRetryUntilANetworkIsThere() {
        setOnline(false);
        MainActivity activity = launch();
        assertEquals("An internet connection is required to play", activity.mainText.getText().toString());
        assertEquals(View.GONE, activity.yes.getVisibility());
        assertEquals(View.GONE, activity.no.getVisibility());
        assertEquals(View.VISIBLE, activity.retry.getVisibility());

        // While offline, neither a long swipe nor retry moves the counter off 0, and the message
        // stays.
        swipe(activity, 400, 100);
        activity.retry.performClick();
        assertEquals(0, activity.counter);
        assertEquals(View.VISIBLE, activity.retry.getVisibility());
        assertEquals("An internet connection is required to play", activity.mainText.getText().toString());

        setOnline(true);
        // Once a network is present, retry shows the first question and brings back the answer
        // buttons.
        activity.retry.performClick();
        assertEquals(activity.questions.get(0).details, activity.mainText.getText().toString());
        assertEquals(View.VISIBLE, activity.yes.getVisibility());
        assertEquals(View.GONE, activity.retry.getVisibility());
    }

    @Test
    public void onlyALongRightToLeftSwipeSkips() {
        MainActivity activity = launch();
        // 400 to 300 is a right-to-left move of only 100 pixels, and 100 to 400 goes left to
        // right, so neither skips. The 300-pixel leftward swipe below does skip.
        swipe(activity, 400, 300);
        swipe(activity, 100, 400);
        assertEquals(0, activity.counter);
        assertEquals(activity.questions.get(0).details, activity.mainText.getText().toString());

        swipe(activity, 400, 100);
        assertEquals(1, activity.counter);
        assertEquals(activity.questions.get(1).details, activity.mainText.getText().toString());
    }

    @Test
    public void answeringVibratesOnlyWhenTheSettingIsOn() {
        MainActivity activity = launch();
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        activity.yes.performClick();
        // With the "vibrate" preference unset, answering does not vibrate.
        assertFalse(vibrator.isVibrating());

        // Moves past the shown result so that the next question can be answered.
        activity.findViewById(R.id.test).performClick();
        // The setting is stored as the string "true", not as a boolean. commit() writes it
        // synchronously, so the next click reads it.
        context.getSharedPreferences("MyPref", 0).edit().putString("vibrate", "true").commit();
        activity.no.performClick();
        assertTrue(vibrator.isVibrating());
        assertEquals(200, vibrator.getMilliseconds());
    }

    @Test
    public void theInterstitialIsCheckedAtQuestionSeven() {
        MainActivity activity = launch();
        // The interstitial is created at launch and kept in a static field.
        assertEquals("<ADMOB_INTERSTITIAL_AD_UNIT_ID>", MainActivity.mInterstitialAd.getAdUnitId());
        InterstitialAd ad = mock(InterstitialAd.class);
        // Reporting the ad as loaded means only the question count decides whether show() is
        // called.
        when(ad.isLoaded()).thenReturn(true);
        MainActivity.mInterstitialAd = ad;
        skipTo(activity, 6);
        // No show up to counter 6. Reaching 7 shows the ad exactly once, because verify defaults
        // to one call.
        verify(ad, never()).show();
        skipTo(activity, 7);
        verify(ad).show();
    }

    @Test
    public void removedAdsTouchNoAd() {
        // Set before launch, so the activity reads it from the start.
        context.getSharedPreferences("MyPref", 0).edit().putBoolean("removeAds", true).commit();
        InterstitialAd ad = mock(InterstitialAd.class);
        MainActivity.mInterstitialAd = ad;
        skipTo(launch(), 7);
        // The static ad is neither replaced nor called in any way.
        assertSame(ad, MainActivity.mInterstitialAd);
        verifyNoInteractions(ad);
    }

    static void skipTo(MainActivity activity, int question) {
        // Relies on each long swipe advancing the counter by one, since the loop has no other
        // exit.
        while (activity.counter < question) {
            swipe(activity, 400, 100);
        }
    }

    @Test
    public void theRatingDialogShowsOnceAtQuestion23OfAFirstRun() {
        MainActivity activity = launch();
        skipTo(activity, 22);
        // No dialog appears through question 22. At 23 a RatingDialog is showing, and "rate" is
        // stored as true to mark it as shown.
        assertNull(ShadowDialog.getLatestDialog());
        skipTo(activity, 23);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(context.getSharedPreferences("MyPref", 0).getBoolean("rate", false));
    }

    @Test
    public void theRatingDialogIsNotShownToReturningPlayersOrAfterItWasShown() {
        // The first launch leaves seen ids in the history, so the second launch counts as a
        // returning player and gets no dialog at 23.
        launch();
        skipTo(launch(), 23);
        assertNull(ShadowDialog.getLatestDialog());

        // With the history cleared, only the "rate" flag set before this launch keeps the dialog
        // away.
        new DBHelper(context).DeleteAllRows();
        context.getSharedPreferences("MyPref", 0).edit().putBoolean("rate", true).commit();
        skipTo(launch(), 23);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shownQuestionsAreRecordedAndLeftOutOnTheNextLaunch() {
        MainActivity first = launch();
        // One swipe means questions 0 and 1 were shown, and both are recorded in that order.
        swipe(first, 400, 100);
        List<String> shown = Arrays.asList(first.questions.get(0).getId(), first.questions.get(1).getId());
        assertEquals(shown, first.mydb.getSeenQuestionIds());

        MainActivity second = launch();
        // The next launch lists all but exactly those two.
        assertEquals(first.questions.size() - 2, second.questions.size());
        for (MainActivity.Question question : second.questions) {
            assertFalse(shown.contains(question.getId()));
        }
    }

    @Test
    public void theHistoryIsClearedWhenFewerThanFiveUnseenRemain() {
        MainActivity first = launch();
        // Say there are n questions. The launch already recorded question 0, and this loop marks n
        // - 5 more, leaving exactly four unseen, which is fewer than five.
        for (MainActivity.Question question : first.questions.subList(1, first.questions.size() - 4)) {
            // TryParseInt turns the id text into the int the table stores.
            first.mydb.insertSeenQuestion(MainActivity.TryParseInt(question.getId()));
        }
        MainActivity second = launch();
        // The history was cleared, so the full list is back and only the question shown on this
        // launch is recorded.
        assertEquals(first.questions.size(), second.questions.size());
        assertEquals(Arrays.asList(second.questions.get(0).getId()), second.mydb.getSeenQuestionIds());
    }

    static void seedCounts(int yes, int no) {
        DatabaseReference ops = FirebaseDatabase.getInstance().getReference("unpopularops/");
        // Gives every id from 1 to 161 the same counts, so whichever question is shown has counts
        // to read.
        for (int id = 1; id <= 161; id++) {
            ops.child("/" + id).setValue(new MainActivity.QuestionVotes("" + id, yes, no));
        }
    }

    static MainActivity.QuestionVotes readCounts(String id) {
        // A one-element array lets the anonymous listener store its result through a final local.
        final MainActivity.QuestionVotes[] read = new MainActivity.QuestionVotes[1];
        FirebaseDatabase.getInstance().getReference("unpopularops/").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(MainActivity.QuestionVotes.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the queued answer so read[0] is set before it is returned. A missing node or a
        // cancelled read leaves it null.
        idle();
        return read[0];
    }

    static List<BarEntry> chartEntries(MainActivity activity) {
        return activity.chart.getData().getDataSet().getEntries();
    }

    @Test
    public void answersAddOneToTheCountsReadAndTheChartShowsTheirShares() {
        seedCounts(30, 10);
        MainActivity activity = launch();
        String id = activity.questions.get(0).getId();
        activity.yes.performClick();
        idle();
        // Seeded with 30 yes and 10 no, answering yes writes 31 and leaves 10.
        assertEquals(31, readCounts(id).num1);
        assertEquals(10, readCounts(id).num2);
        assertEquals(View.VISIBLE, activity.chart.getVisibility());
        assertEquals(2, chartEntries(activity).size());
        // The chart shows shares of the counts read before the answer: 30 / (30 + 10) = 75% and
        // 25%, not the 31 just written.
        assertEquals(75f, chartEntries(activity).get(0).getVal(), 0f);
        assertEquals(25f, chartEntries(activity).get(1).getVal(), 0f);
        // MyValueFormatter is an inner class, so it needs an activity instance. It turns 75 into
        // "75%".
        assertEquals("75%", activity.new MyValueFormatter().getFormattedValue(75f, chartEntries(activity).get(0), 0, null));

        activity.findViewById(R.id.test).performClick();
        idle();
        MainActivity.Question next = activity.questions.get(1);
        // Moving on loads the next question's stored counts, 30 and 10, into its Question object.
        assertEquals(30, next.yesNum);
        assertEquals(10, next.noNum);
        activity.no.performClick();
        idle();
        // Answering no adds one to num2, so 10 becomes 11.
        assertEquals(11, readCounts(next.getId()).num2);
    }

    @Test
    public void countsStayWithTheQuestionTheyWereReadFor() {
        seedCounts(30, 10);
        MainActivity activity = launch();
        DatabaseReference ops = FirebaseDatabase.getInstance().getReference("unpopularops/");
        MainActivity.Question slow = activity.questions.get(1);
        // Question 1 gets 5 and 5 before the swipes reach it.
        ops.child(slow.getId()).setValue(new MainActivity.QuestionVotes(slow.getId(), 5, 5));
        swipe(activity, 400, 100);
        swipe(activity, 400, 100);
        idle();
        // Two swipes later, after idle, question 1 still holds the 5 fetched for it, even though
        // the screen has moved on.
        assertEquals(5, slow.yesNum);

        skipTo(activity, activity.questions.size() - 2);
        idle();
        MainActivity.Question last = activity.questions.get(activity.questions.size() - 1);
        // The last question gets 1 and 2 before it is reached.
        ops.child(last.getId()).setValue(new MainActivity.QuestionVotes(last.getId(), 1, 2));
        swipe(activity, 400, 100);
        idle();
        MainActivity.Question first = activity.questions.get(0);
        // Question 0 still holds its own stored yes count, so the last question's counts did not
        // land on it.
        assertEquals(readCounts(first.getId()).num1, first.yesNum);
    }

    @Test
    public void aQuestionWithoutCountsWritesNothingAndShowsAShareInItsRange() {
        MainActivity activity = launch();
        MainActivity.Question question = activity.questions.get(0);
        activity.yes.performClick();
        idle();
        // The question has no node, so answering writes nothing and the node stays missing.
        assertNull(readCounts(question.getId()));
        float yes = chartEntries(activity).get(0).getVal();
        // The yes bar falls within the question's min to max range, and the two bars add up to
        // 100.
        assertTrue(yes >= question.min && yes <= question.max);
        assertEquals(100 - yes, chartEntries(activity).get(1).getVal(), 0f);
    }

    @Test
    public void whileTheResultShowsATapOnTheChartOrTheBackgroundMovesOn() {
        seedCounts(30, 10);
        MainActivity activity = launch();
        View background = activity.findViewById(R.id.test);
        background.performClick();
        // Before an answer, a background click does not move on.
        assertEquals(0, activity.counter);

        activity.yes.performClick();
        // Lets one second of main-looper time pass, so work posted up to a second after the
        // answer, such as the bars' growth, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Aims at the first of the two bars near its base. The tap moves on and hides the chart.
        touch(activity.chart, activity.chart.getWidth() / 4f, activity.chart.getWidth() / 4f, activity.chart.getHeight() - 20);
        assertEquals(1, activity.counter);
        assertEquals(View.GONE, activity.chart.getVisibility());
        assertEquals(activity.questions.get(1).details, activity.mainText.getText().toString());

        activity.no.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap at the chart's top-left corner also moves on.
        touch(activity.chart, 1, 1, 1);
        assertEquals(2, activity.counter);

        activity.yes.performClick();
        // Without waiting, a background click straight after answering advances to question 3.
        background.performClick();
        assertEquals(3, activity.counter);
        assertEquals(activity.questions.get(3).details, activity.mainText.getText().toString());
    }
}
