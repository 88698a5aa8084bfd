/*
 * Drives the app in tests. Static helpers reach the backend over HTTP and through the app's
 * repositories. An instance keeps a stack of ActivityControllers that mirrors the back stack, with
 * a parallel list of request codes. Every user action (tap, type, touch, press, back,
 * pullToRefresh) acts on the top-most window from windows() and then calls settle. Its loop
 * alternates step, which moves looper and real time and does per-frame view work, with followApp,
 * which turns Robolectric's records of started activities, services and permission prompts into
 * created or destroyed components. screen() renders the visible tree as text, used both in
 * assertion messages and for settle's change check.
 */
package com.telsario.literature;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.vivo.upgrade.library.settings.PackageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: the manifest's Application (made by Robolectric), then the
 * launcher activity; activities and services that the app starts are created, finished ones are destroyed and the
 * one below resumed; the system's permission prompt is answered as {@link #allowPermissions} says. Network replies arrive on background threads, so {@link #settle()} lets real and looper time
 * pass together until the screen stops changing.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The top of the deque is the current activity; pushes and pops keep it in step with
     * requestCodes, whose index 0 is the top's code (-1 for a plain start).
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The last permission request answered; it is compared by identity so the same request is not
     * answered again on every pass of followApp.
     */
    private ShadowActivity.PermissionsRequest answered;
    /** How the user answers the system's permission prompt: allow (the default) or deny. */
    public boolean allowPermissions = true;
    /** Activity starts that leave the app (installer, browser, share...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * Boots and starts the launcher activity. The splash checks for an upgrade: the package manager reads its download as
     * a build of this app (the backend stand-in's APK is a placeholder body, no archive that can be parsed).
     */
    public static AppDriver launch() {
        AppDriver driver = boot();
        PackageInfo build = new PackageInfo();
        build.packageName = driver.app.getPackageName();
        shadowOf(driver.app.getPackageManager()).setPackageArchiveInfo(PackageUtils.getApkPath(driver.app, build.packageName), build);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(driver.app.getPackageName());
        // The first activity that resolves the launcher intent is taken; the launch fails with an
        // index error if none resolves.
        List<ResolveInfo> found = driver.app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(driver.app, found.get(0).activityInfo.name);
        // -1 marks a start that expects no result.
        driver.start(main, -1);
        driver.settle();
        return driver;
    }

    /**
     * The host without the launcher: a test then opens its screen through the app's own starter and settles. The device
     * has a touch screen (its windows are in touch mode; Robolectric opens them so only with real graphics) and mounted
     * storage with room to spare.
     */
    public static AppDriver boot() {
        BackendServer.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File("/"), 16 << 20, 8 << 20, 8 << 20); // 64 GB in 4 KB blocks, half free
        forgetEarlierTests();
        return new AppDriver();
    }

    /**
     * One process runs every test of a class, each with its own Application and folders: statics that a device would start
     * afresh go back to their start (FileProvider's cached roots, ButterKnife's click debounce).
     */
    private static void forgetEarlierTests() {
        try {
            // Private fields are looked up by name, so a renamed field fails here with
            // IllegalStateException instead of leaving stale state behind.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            // Setting the static flag to true lets the next click through. A test that ended
            // between a click and the flag's re-enable would otherwise leave every later click
            // ignored.
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GETs a path of the backend stand-in (relative to {@code reader.backend}) and returns the body. */
    public static String backend(String path) throws java.io.IOException {
        BackendServer.start();
        try (java.io.InputStream in = new java.net.URL(System.getProperty("reader.backend") + path).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // makes next() throw NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The value of a JSON field in a backend answer. */
    public static String field(String json, String key) {
        // Matches the key, an optional quote, then everything up to the next quote, comma or
        // brace: in {"fee":120,"ticketFee":"30"} fee gives 120 and ticketFee gives 30. A string
        // value holding a comma is cut there, and the first occurrence of the key wins even inside
        // a nested object.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
        if (!m.find()) throw new AssertionError(key + " in " + json);
        return m.group(1);
    }

    /** What a purchase draws on: the user's reading coins and vouchers, as the backend keeps them. */
    public static int balance(String user) throws java.io.IOException {
        String me = backend("User/I/Detail.aspx?UN=" + user);
        // Both fields must parse as integers, or parseInt throws NumberFormatException.
        return Integer.parseInt(field(me, "fee")) + Integer.parseInt(field(me, "ticketFee"));
    }

    /** A recharge of the amount with this id, paid by WeChat as the billing server confirms it; returns the coins credited. */
    public static int paidRecharge(String user, String amountId) throws java.io.IOException {
        // The first call creates the order and the markPaid call settles it; the credited figure
        // is read from the second reply.
        backend("User/Order/Generate.aspx?UN=" + user + "&RFCID=" + amountId + "&paytype=vivo_wechatpay");
        return Integer.parseInt(field(backend("stub/markPaid?un=" + user), "credited"));
    }

    public Application app() {
        return app;
    }

    /**
     * Registers (first time) and signs in the account of this open id as the login screen does, through the app's
     * repositories, and makes it the current user. Returns the user the server gave.
     */
    public static com.telsario.literature.model.bean.UserInfo signIn(String openId) {
        BackendServer.start();
        com.telsario.literature.model.network.UserAccountRepository repo = com.telsario.literature.model.network.UserAccountRepository.getInstance();
        // The register call's value is discarded and only an error from it stops the sign-in; the
        // token "t-" plus the open id is the same in both calls.
        repo.secondRegUser("", "", "", "qq", openId, "t-" + openId).blockingFirst();
        com.telsario.literature.model.bean.UserInfo user = repo.login("qq", openId, "t-" + openId, "").blockingFirst();
        com.telsario.literature.utils.manager.UserSession.getInstance().setUserInfo(user);
        return user;
    }

    /** A context to open a screen from with the app's own starter: the current activity, else the app as a launcher (a new task). */
    public Context host() {
        // Inside an activity, starts go to Robolectric's records for followApp. Without one, the
        // wrapper adds NEW_TASK, which starting an activity from a non-activity context needs.
        if (current() != null) return current();
        return new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /**
     * Signs in through the app's own login screen with the QQ stand-in (one account per device, so per test), then
     * closes the screens that login opens after itself (new-user reward, phone binding). Returns the user name.
     */
    public String loginWithQq() {
        // The stack depth before login, so the loop below backs out only what login pushed, at
        // most five screens.
        int depth = stack.size();
        com.telsario.literature.ui.mine.login.LoginActivity.start(host());
        settle();
        tap("rlLoginqq");
        // Each back settles before the next check, so a screen that finished has already been
        // popped.
        for (int i = 0; i < 5 && stack.size() > depth; i++) back();
        return com.telsario.literature.utils.manager.UserSession.getInstance().getCurrentUserName();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            // A class name that cannot be loaded ends in IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Pauses the screen below before the new one is set up; setup() runs the new activity
            // through create, start and resume and makes it visible.
            if (!stack.isEmpty()) stack.peek().pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.push(controller);
            // Inserted at index 0 to mirror push, so index 0 always matches the top of the deque.
            requestCodes.add(0, requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean followApp() {
        boolean changed = false;
        Activity top = current();
        ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
        // Robolectric logs each start in both lists: take it from both, or it is started twice. A start taken while no
        // activity was up leaves its twin in the for-result list, which comes back when the other list is empty.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) next = null;
        // A for-result entry is preferred because it carries the request code that routes a result
        // back when the started activity finishes.
        Intent intent = next != null ? next.intent : started;
        // Intents without a component never start here; they go to outside below, unless they are
        // the permission prompt.
        if (intent != null && intent.getComponent() != null) {
            if (intent.getComponent().getPackageName().equals(app.getPackageName())) {
                start(intent, next != null ? next.requestCode : -1);
                changed = true;
            }
        }
        // The permission prompt is the system's, answered below: not an app the user leaves to.
        if (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) outside.add(intent);
        // Only the top activity's latest request is looked at; one answered before is skipped by
        // identity.
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            int[] results = new int[asked.requestedPermissions.length];
            // The grant state is set before the callback, so a permission check inside
            // onRequestPermissionsResult sees the answer.
            if (allowPermissions) shadowOf(app).grantPermissions(asked.requestedPermissions);
            else shadowOf(app).denyPermissions(asked.requestedPermissions);
            java.util.Arrays.fill(results, allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            changed = true;
        }
        // At most one service start is handled per pass: the service is created and given one
        // start command with start id 1, and is never destroyed. A class that cannot be loaded is
        // dropped but still counts as a change.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && service.getComponent() != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException ignored) {
            }
            changed = true;
        }
        // Pops every finished or destroyed activity from the top, possibly several in one pass;
        // the one below resumes after each pop.
        while (!stack.isEmpty() && (stack.peek().get().isFinishing() || stack.peek().get().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            int requestCode = requestCodes.remove(0);
            Activity finished = done.get();
            // An activity that finished but still lives is run down through pause, stop and
            // destroy; one already destroyed is only dropped.
            if (!finished.isDestroyed()) done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                // Only a start made for a result (code 0 or more) delivers the finished activity's
                // result code and intent to the one below, before that one resumes.
                if (requestCode >= 0) {
                    shadowOf(stack.peek().get()).receiveResult(finished.getIntent(),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                stack.peek().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** Lets time pass (real and looper time together) until the screen has not changed for a second, its digits aside. */
    public void settle() {
        // No screen text is empty, because it always starts with the activity line, so the first
        // pass always counts as a change.
        String last = "";
        long quietSince = System.currentTimeMillis();
        // Returns without an error after 30 seconds of real time, even if the screen never stops
        // changing.
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline) {
            step(25);
            boolean moved = followApp();
            // A ticking clock or countdown changes only digits: that alone does not keep the screen unsettled.
            String now = moved ? "" : screen().replaceAll("[0-9]", "#");
            if (moved || !now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
        }
    }

    private void step(long ms) {
        // Runs what is already due, lets real time pass so background threads can post their
        // replies, then moves the looper clock by the same span.
        idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idleFor(ms);
        // Scroller-based scrolling such as smoothScrollTo only advances when computeScroll is
        // called, which this does once per step.
        for (View root : windows()) computeScrolls(root);
    }

    /**
     * Runs the main looper's due tasks as ShadowLooper.idle() does, one at a time: a view animation runs within one idle
     * (Robolectric moves the clock on for each frame it asks for), so what a frame does for it is done between tasks.
     */
    private void idle() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A task may post more due tasks, so the loop runs until none is due, checking view
        // animations after every single task.
        while (!main.isIdle()) {
            main.runOneTask();
            for (View root : windows()) startViewAnimations(root);
            endViewAnimations();
        }
    }

    /** Lets looper time pass as ShadowLooper.idleFor does, running each task at its time (through {@link #idle()}). */
    private void idleFor(long ms) {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        // next is 0 when nothing is scheduled. Otherwise the clock jumps to each task's time
        // inside the window, so tasks run in order at their own times. With ms 25 and tasks at +10
        // and +20, the clock moves to +10 and idles, to +20 and idles, then to +25.
        for (long next = main.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end; next = main.getNextScheduledTaskTime().toMillis()) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(next - android.os.SystemClock.uptimeMillis()));
            idle();
        }
        // Ends exactly at the end of the span, even when the last task was earlier.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(end - android.os.SystemClock.uptimeMillis()));
        idle();
    }

    /** What a device's frame does for scrolling views (nothing draws here): each visible view moves its scroll on. */
    private void computeScrolls(View v) {
        // Views that are not VISIBLE are skipped with their subtrees.
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) computeScrolls(g.getChildAt(i));
        }
    }

    /** The view animations (android.view.animation) a frame has seen running, by view. */
    private final java.util.Map<View, android.view.animation.Animation> animations = new java.util.WeakHashMap<>();

    /**
     * What a device's frame does for a view animation: drawing the view tells it that its animation starts
     * (View.onAnimationStart) and, once it has run to its end, that it ended (View.onAnimationEnd, from
     * ViewGroup.finishAnimatingView). Robolectric runs view animations itself but tells the view neither: at the end it
     * only clears the animation. Views wait for these calls, e.g. SwipeRefreshLayout's spinner calls its refresh listener
     * and hides itself from them.
     */
    private void startViewAnimations(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        android.view.animation.Animation a = v.getAnimation();
        // Reported once per Animation object, so a new Animation set on the same view counts as a
        // new start.
        if (a != null && !a.hasEnded() && animations.get(v) != a) {
            animations.put(v, a);
            callView(v, "onAnimationStart");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) startViewAnimations(g.getChildAt(i));
        }
    }

    private void endViewAnimations() {
        // Iterates over a copy because entries are removed inside the loop.
        for (java.util.Map.Entry<View, android.view.animation.Animation> e : new ArrayList<>(animations.entrySet())) {
            View v = e.getKey();
            android.view.animation.Animation a = e.getValue();
            // Still attached and not ended: it keeps waiting.
            if (!a.hasEnded() && v.getAnimation() == a) continue;
            animations.remove(v);
            // Cleared or replaced before its time: a device's frame reports no end then.
            boolean ranOut = a.hasEnded() && android.os.SystemClock.uptimeMillis() >= a.getStartTime() + a.computeDurationHint() - 25;
            // Also skipped when another animation has replaced this one on the view.
            if (ranOut && (v.getAnimation() == null || v.getAnimation() == a)) callView(v, "onAnimationEnd");
        }
    }

    private static void callView(View v, String method) {
        try {
            // getDeclaredMethod finds View's own declaration, and invoke still dispatches to a
            // subclass override.
            java.lang.reflect.Method m = View.class.getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(v);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the callback's own exception so that the real cause shows.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass in small steps (at least one), following the app, until the condition holds (true) or ms have passed (false). */
    public boolean until(java.util.function.BooleanSupplier condition, long ms) {
        // Checks after each 25 ms step, so the condition runs at least once even for ms 1. ms
        // rounds up to whole steps: 60 gives three steps.
        for (long t = 0; t < ms; t += 25) {
            step(25);
            followApp();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    public void waitFor(long ms) {
        // Time passes whatever happens, then settle runs, so the wait lasts at least ms of looper
        // time plus the settle.
        for (long t = 0; t < ms; t += 25) {
            step(25);
            followApp();
        }
        settle();
    }

    /** The windows on screen, the top-most first: shown dialogs, then the current activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown list from its end, so later entries come first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // Dialogs that were dismissed, have no window, or belong to another activity are left
            // out.
            if (d.isShowing() && d.getWindow() != null && ownedByCurrent(d)) roots.add(d.getWindow().getDecorView());
        }
        // The activity window always comes last, so draw() takes the last root as the base window.
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** A dialog belongs to the activity its context wraps; one of a finished activity is gone from the screen. */
    private boolean ownedByCurrent(Dialog d) {
        // Unwraps wrapper layers until an Activity or a plain context is reached; a dialog with no
        // activity underneath counts as the current one's.
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == current();
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(current() == null ? "none" : current().getClass().getName()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            // Every root but the last is labelled a dialog, and all of them are when there is no
            // activity, so settle sees a dialog opening or closing as a change.
            out.append(i < roots.size() - 1 || current() == null ? "[dialog]\n" : "[window]\n");
            describe(roots.get(i), out, 1);
        }
        return out.toString();
    }

    private void describe(View v, StringBuilder out, int depth) {
        // Hidden views and their subtrees are left out, so settle ignores changes inside them.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        // Views with neither a named id nor text are not printed, but their children still are,
        // one level deeper per generation.
        if (id != null || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out, depth + 1);
        }
    }

    private String idName(View v) {
        // Ids whose top byte is not 0x7f, and ids the resources cannot name, give null, so such
        // views can be found only by text.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view with this id name or this text, top-most window first. */
    public View find(String key) {
        for (View root : windows()) {
            // Searches depth first, parent before children, so the first match in layout order
            // wins, and a dialog's match beats the activity's.
            View v = find(root, key);
            if (v != null) return v;
        }
        throw new AssertionError("no view '" + key + "' on screen:\n" + screen());
    }

    /** The text of the visible TextView with this id name. */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A key matches either the id name or the trimmed text of any TextView, buttons and edit
        // fields included.
        if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void tap(String key) {
        // If the found view is not clickable, the loop below climbs to the nearest clickable
        // ancestor; when none is clickable, the window's root gets the click.
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Focuses the field (as a tap on it does), types the text and presses its keyboard action. */
    public void type(String key, String text) {
        EditText field = (EditText) find(key);
        // Focus is taken before setText so focus-change listeners run as for a real tap; syncFocus
        // then passes the new focus to Robolectric's activity.
        field.requestFocus();
        syncFocus();
        field.setText(text);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        // A field with no declared action gets DONE; onEditorAction then calls the field's editor
        // action listener.
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /**
     * Touches the screen over the view with this id name or text, at fractions of its size (what lies on top gets the
     * touch, as on a device): a tap where both points are equal, else a drag.
     */
    public void touch(String key, float fromX, float fromY, float toX, float toY) {
        // Events go to the root view, so whatever lies on top at the point gets them, which is not
        // necessarily target.
        View target = find(key), v = target.getRootView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Points are in window coordinates: a 200-wide view at x 100 with fromX 0.5 gives x 200.
        float x0 = at[0] + fromX * target.getWidth(), y0 = at[1] + fromY * target.getHeight();
        float x1 = at[0] + toX * target.getWidth(), y1 = at[1] + toY * target.getHeight();
        syncFocus();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A drag sends ten moves 16 ms apart and a tap sends none; the up event comes 50 ms after
        // the last one, so a tap lasts 50 ms.
        int steps = x0 == x1 && y0 == y1 ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + steps * 16 + 50, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    /** The activity's focus as its window has it: Robolectric's activity answers getCurrentFocus() from its own record. */
    private void syncFocus() {
        if (current() != null) shadowOf(current()).setCurrentFocus(current().getWindow().getCurrentFocus());
    }

    /** Presses and releases a hardware key (e.g. KeyEvent.KEYCODE_VOLUME_DOWN) on the current activity. */
    public void press(int keyCode) {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** Pulls the SwipeRefreshLayout with this id name down: its spinner shows and its refresh listener runs. */
    public void pullToRefresh(String key) {
        // The spinner is set to showing first, then the private listener is called directly, as a
        // pull does on release.
        android.support.v4.widget.SwipeRefreshLayout layout = (android.support.v4.widget.SwipeRefreshLayout) find(key);
        try {
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    public void back() {
        // A showing dialog of the current activity takes back first; the activity gets the back
        // key only when there is none.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && ownedByCurrent(dialogs.get(i))) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /**
     * Draws the activity window and the dialogs over it into a PNG file. Nothing draws between screens here, so a first
     * frame starts what starts when a view is first drawn (Fresco fades a loaded image in), and time passes before the picture.
     */
    public void screenshot(File file) throws Exception {
        if (windows().isEmpty()) return;
        // The first draw starts first-draw work, and its bitmap is discarded.
        draw();
        // A condition that is never true makes until just pass 400 ms in steps while following the
        // app.
        until(() -> false, 400);
        // Windows may close during the wait, so emptiness is checked again before the picture is
        // taken.
        if (windows().isEmpty()) return;
        Bitmap bitmap = draw();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Bitmap draw() throws ReflectiveOperationException {
        List<View> roots = windows();
        View base = roots.get(roots.size() - 1);
        // At least 1 by 1, because createBitmap rejects a zero size for a window not yet laid out.
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Drawn bottom up: the activity first, then the dialogs from oldest to newest.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            frame(v);
            // A dialog's window dims what lies behind it when its style asks (backgroundDimEnabled), as a device does.
            android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) v.getLayoutParams();
            if (window != null && (window.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(window.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            // Centres each window within the activity window's size.
            canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * What a device's frame sets before it draws a window (nothing draws here between screenshots): the drawing time,
     * at which view animations are drawn (else they are drawn at time 0, their start), and drawable state changes
     * (a checkbox's or radio button's tick) run to their end.
     */
    private static void frame(View root) throws ReflectiveOperationException {
        // mAttachInfo is null for a view that is not attached; then only the drawable states are
        // jumped.
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        if (info != null) {
            java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, android.view.animation.AnimationUtils.currentAnimationTimeMillis());
        }
        // Runs down the whole tree from the root.
        root.jumpDrawablesToCurrentState();
    }
}
