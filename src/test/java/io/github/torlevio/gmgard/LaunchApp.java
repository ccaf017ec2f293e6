package io.github.torlevio.gmgard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import io.github.torlevio.gmgard.activities.main.BlogAdapter;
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
        // Set before the activity is built, since Api reads the property on each call and the
        // first page loads at launch.
        System.setProperty(Api.ROOT_PROPERTY, server.apiRoot());
        // setup() takes the activity through create, start, resume and visible, so the views are
        // laid out for the drawing below.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.main_recycler_view);
            // Waits for the first page and the first card's thumbnail, then a second more for the other
            // thumbnails (cards of blogs without images keep their placeholder).
            StandIn.await(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)
                    .findViewById(R.id.blog_info_recycler_item_blog_thumb)).getDrawable() != null);
            // A fixed second for the other thumbnails, since nothing signals when they are done.
            long end = System.currentTimeMillis() + 1000;
            StandIn.await(() -> System.currentTimeMillis() > end);

            TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
            StringBuilder tabNames = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                // The selected tab is shown in brackets.
                tabNames.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
            }
            System.out.println("LaunchApp: tabs:" + tabNames);
            BlogAdapter adapter = (BlogAdapter) list.getAdapter();
            System.out.println("LaunchApp: " + adapter.getItemCount() + " blogs listed:");
            // Only visible cards are children of the list, so each title is bound on a fresh
            // holder from the adapter instead.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                BlogAdapter.BlogViewHolder holder = adapter.onCreateViewHolder(list, 0);
                adapter.onBindViewHolder(holder, i);
                TextView title = ((RecyclerView.ViewHolder) holder).itemView
                        .findViewById(R.id.blog_info_recycler_item_blog_title);
                System.out.println("  " + title.getText());
            }

            View root = activity.getWindow().getDecorView().getRootView();
            // Sized from the laid-out root view, at the configured 360x640 dp, xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/main.png");
            // Creates target/screenshots on the first run.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("LaunchApp: screenshot " + out.getAbsolutePath());
        } finally {
            // The server stops even if the launch fails.
            server.stop();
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
