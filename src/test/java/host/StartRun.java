package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirolio.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.FileReader;

import standin.BackendServer;
import standin.JuheServer;

/**
 * The start run (README: `mvn -B test -Dtest=StartRun`): starts the backend stand-in with its
 * seed and the Juhe bank-card stand-in, launches the launcher activity as Android would, follows the
 * screens it opens, and prints what each shows; the last one is also saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        // A relative path is resolved against the process's working directory, so the run has to
        // start from the project root.
        server.load(new FileReader("stubs/standin/seed.json"));
        JuheServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(activity);
        // Moves the main-looper clock on by 1.5 s so that delayed posts can run. Host.await only
        // runs what is already due and does not move the clock.
        Host.idle(1500);
        activity = Host.launch(Host.nextStarted());
        print(activity);
        // The guide's last page opens the main screen.
        android.support.v4.view.ViewPager pager = activity.findViewById(com.prirolio.R.id.viewPager);
        // Passing false jumps without scrolling, so the last page is current at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Host.idle();
        // Every page that the pager keeps as a child gets its homeBtn clicked, because child order
        // need not follow page order. Each such page must hold a homeBtn, or findViewById gives
        // null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(com.prirolio.R.id.homeBtn).performClick();
        }
        activity = Host.launch(Host.nextStarted());
        Host.await(new Host.Condition() {
            @Override
            public boolean holds() {
                return server.last("GET", "v1/version") != null;
            }
        });
        Host.idle(600);
        print(activity);
        screenshot(activity, "target/start-screen.png");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + "\n   " + Host.screen(activity));
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a width or height of 0, which an unlaid-out window would
        // give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot " + path + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
