package com.pd.metronome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.pd.metronome.service.BeatService;
import com.pd.metronome.service.TimerService;
import com.pd.metronome.util.ToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the parts of the Android host that Robolectric leaves out: the startup provider, the service
 * bindings, and starting the activity that the app asked for.
 */
public final class Host {

    /** The binder that MainActivity gets from BeatService. */
    public static BeatService.MusicBinder music;
    public static BeatService beat;

    private Host() {
    }

    public static Application start() throws ReflectiveOperationException {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // ToastUtil.init makes its first Toast with no text, which Android takes and Robolectric
        // refuses: hand it the Toast that Android would make.
        Field toast = ToastUtil.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(app, "", Toast.LENGTH_SHORT));
        // The sound pool keeps its files open; a release build of Android reports no unclosed ones.
        dalvik.system.CloseGuard.setEnabled(false);
        // Each start is a new process with a new AppInitializer; the tests share one JVM.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pd.metronome.androidx-startup");
        beat = Robolectric.buildService(BeatService.class).create().get();
        music = (BeatService.MusicBinder) beat.onBind(null);
        bind(app, new Intent(app, BeatService.class), beat);
        bind(app, new Intent(app, TimerService.class).setAction(Constant.ServiceKeys.TIMER_COUNT),
                Robolectric.buildService(TimerService.class).create().get());
        return app;
    }

    /**
     * Hands the service's own binder to whoever binds with this intent, as MainActivity builds it.
     */
    private static void bind(Application app, Intent intent, Service service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds, for work that other threads post to it.
     */
    public static void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        while (true) {
            idle(0);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Starts the activity that the app asked for last, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Draws the views as the display would; Robolectric draws nothing by itself.
     */
    public static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = draw(root);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
