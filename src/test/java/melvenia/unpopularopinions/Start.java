/*
 * Starts the activity once under native graphics on a fixed 360 by 640 dp xhdpi screen, so the
 * saved picture is really rendered at a known size, and asserts nothing.
 */
package melvenia.unpopularopinions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.microsoft.appcenter.AppCenter;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity as Android would (create, start, resume), prints what the
 * screen shows and saves a picture of it as target/screen.png. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Must run before the activity starts, so the App Center SDK makes no network requests.
        AppCenter.setNetworkRequestsAllowed(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Question: " + activity.mainText.getText());
        View[] views = {activity.yes, activity.no, activity.retry, activity.skip};
        for (View view : views) {
            // The resource entry name of each view's id. "hidden" covers both INVISIBLE and GONE.
            String name = activity.getResources().getResourceEntryName(view.getId());
            System.out.println(name + ": " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out by setup. xhdpi has a density of 2, so 360 by 640 dp
        // gives a bitmap of about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws. Try-with-resources
        // closes the file even if compress fails, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }
}
