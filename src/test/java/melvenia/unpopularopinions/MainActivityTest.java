package melvenia.unpopularopinions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.microsoft.appcenter.AppCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppCenter.setNetworkRequestsAllowed(false);
        FirebaseDatabase.getInstance().getReference("unpopularops").setValue(null);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void swipe(MainActivity activity, float from, float to) {
        View main = activity.findViewById(R.id.test);
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 300, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 300, 0));
    }

    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

        swipe(activity, 400, 100);
        activity.retry.performClick();
        assertEquals(0, activity.counter);
        assertEquals(View.VISIBLE, activity.retry.getVisibility());
        assertEquals("An internet connection is required to play", activity.mainText.getText().toString());

        setOnline(true);
        activity.retry.performClick();
        assertEquals(activity.questions.get(0).details, activity.mainText.getText().toString());
        assertEquals(View.VISIBLE, activity.yes.getVisibility());
        assertEquals(View.GONE, activity.retry.getVisibility());
    }

    @Test
    public void onlyALongRightToLeftSwipeSkips() {
        MainActivity activity = launch();
        swipe(activity, 400, 300);
        swipe(activity, 100, 400);
        assertEquals(0, activity.counter);
        assertEquals(activity.questions.get(0).details, activity.mainText.getText().toString());

        swipe(activity, 400, 100);
        assertEquals(1, activity.counter);
        assertEquals(activity.questions.get(1).details, activity.mainText.getText().toString());
    }
}
