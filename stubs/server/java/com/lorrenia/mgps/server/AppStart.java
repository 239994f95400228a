// The start (README): starts the stand-in server, launches MGMainActivity under Robolectric (the
// Android host here), goes through the tabs, opens the other screens and prints each screen's
// visible text; saves a PNG of each screen in target/screens. Run: mvn test -Dtest=AppStart
package com.lorrenia.mgps.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.DownloadCenterActivity_;
import com.lorrenia.mgps.activity.ForumMyDynamicActivity_;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.activity.ForumPostDetailActivity_;
import com.lorrenia.mgps.activity.ForumSearchActivity_;
import com.lorrenia.mgps.activity.GameCommentActivity_;
import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.activity.MGMiniDetialActivity_;
import com.papa91.fc.aso4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Activity main = Robolectric.buildActivity(MGMainActivity.class).setup().get();
            for (int tab : new int[]{R.id.tab_home, R.id.tab_forum, R.id.tab_fight}) {
                main.findViewById(tab).performClick();
                settle();
                print(main, main.getResources().getResourceEntryName(tab));
            }
            IntentDateBean game = new IntentDateBean("fc-1001", null);
            Intent[] screens = {
                    MGMiniDetailActivity_.intent(main).withIntentDate(game).get(),
                    new Intent(main, MGMiniDetialActivity_.class).putExtra("intentdate", game),
                    GameCommentActivity_.intent(main).gameId("fc-1001").get(),
                    DownloadCenterActivity_.intent(main).get(),
                    ForumPlateActivity_.intent(main).fid(1).forumName("街机格斗").get(),
                    ForumPostDetailActivity_.intent(main).pid(101).get(),
                    ForumSearchActivity_.intent(main).get(),
                    ForumMyDynamicActivity_.intentBuilder(main).get(),
                    LoginActivity_.intent(main).get()};
            for (Intent next : screens) {
                Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                settle();
                print(screen, next.getComponent().getShortClassName());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("==== " + name + " ====\n" + text);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name.replaceAll("\\W", "_") + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
