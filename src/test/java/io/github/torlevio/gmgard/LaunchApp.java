package io.github.torlevio.gmgard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import io.github.torlevio.gmgard.activities.main.MainActivity;
import io.github.torlevio.gmgard.util.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiServer;

/**
 * The app's start, not part of the suite (its name does not match surefire's *Test pattern):
 * starts the stand-in server, points the app at it, launches MainActivity under Robolectric,
 * waits for the blog list, prints the tabs and the titles listed and saves
 * target/screenshots/main.png. Run with: mvn -B test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty(Api.ROOT_PROPERTY, server.apiRoot());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.main_recycler_view);
            // Waits for the first page, then for the thumbnails of the cards on the screen.
            waitFor(() -> list.getAdapter().getItemCount() > 0, 20000);
            waitFor(() -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    ImageView thumb = list.getChildAt(i).findViewById(R.id.blog_info_recycler_item_blog_thumb);
                    if (thumb.getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }, 10000);

            TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
            StringBuilder tabNames = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabNames.append(tabs.getTabAt(i).isSelected() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(tabs.getTabAt(i).isSelected() ? "]" : "");
            }
            System.out.println("LaunchApp: tabs:" + tabNames);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
            System.out.println("LaunchApp: " + adapter.getItemCount() + " blogs listed:");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, i);
                System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.blog_info_recycler_item_blog_title)).getText());
            }

            View root = activity.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/main.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("LaunchApp: screenshot " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds or the time (ms) is up. */
    private static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Entry point for exec:java: runs through JUnit, so that RobolectricTestRunner builds the sandbox. */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's main thread and Glide's workers are not daemons: exit, or the JVM stays.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
