/*
 * Starts the app the way the launcher would and prints the screen it settles on, along with the
 * texts shown there. It resolves the launcher activity from the manifest and sets it up, then
 * moves the main-looper clock past the splash delay. If that screen has started another activity,
 * it follows to it. The stub servers and per-test cleanup come from AppTestBase.
 */
package com.welnodex.passanger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 应用的启动：在 Robolectric 中运行替身服务器、MyApplication 和清单里的启动页，
 * 过了启动动画后打印显示的页面和其上的文字。-Dscreenshot=文件名 时另存截图。
 * 运行：mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first activity that answers MAIN plus LAUNCHER in this package, so at
        // least one must be declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("启动页: " + activity.getClass().getSimpleName());
        // Moving the clock 2000 ms lets delayed tasks on the splash screen, such as the jump to
        // the next screen, run without any real wait.
        advance(2000);
        Activity next = followStarted();
        if (next != null) {
            activity = next;
            // The extra 500 ms lets the newly opened screen run its own short delayed work before
            // its texts are read.
            advance(500);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("当前页面: " + activity.getClass().getSimpleName());
        System.out.print(texts(root));
        String shot = System.getProperty("screenshot");
        // A width of 0 means the view was never laid out, and createBitmap would reject a zero
        // size, so no screenshot is taken then.
        if (shot != null && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode on the class makes this draw real pixels rather than an empty
            // bitmap.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图: " + shot);
        }
    }
}
