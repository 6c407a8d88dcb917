/*
 * Shared base for the Robolectric tests. Before each test it resets process-wide statics, and it
 * offers helpers that start the game activity and poll the main looper until a log line or dialog
 * appears from another thread. The helpers are layered: idle runs the main-thread work that is
 * due, and awaitTrue repeats idle with a 10 ms sleep. await, awaitDialog and loginAs are
 * conditions over ShadowLog and ShadowAlertDialog that they pass to awaitTrue. loginAs counts the
 * native-call log lines, calls SdkProxy.Login, answers the account dialog, and returns the first
 * line added after that count.
 */
package com.ralrelin.qs.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.dornero.android.Skynet;
import com.dornero.android.joint.login.LoginChooseManager;
import com.s1.channel.SkynetChannelPlugin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts jjqsGame as the launcher would, and waits for what the SDK's threads report. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected jjqsGame game;

    /** Each test starts as a new process: the statics that the SDK keeps across a run go back. */
    @Before
    public void newProcess() {
        // The fields are found by name through reflection, so renaming them in SdkProxy, Skynet or
        // LoginChooseManager breaks this at run time, not at compile time.
        ReflectionHelpers.setStaticField(SdkProxy.class, "isInit", false);
        ReflectionHelpers.setStaticField(SdkProxy.class, "needLogin", false);
        ReflectionHelpers.setStaticField(Skynet.class, "sHasInitializingDone", false);
        // Setting INSTANCE to null drops the login manager singleton that the previous test
        // filled.
        ReflectionHelpers.setStaticField(LoginChooseManager.class, "INSTANCE", null);
        // The paid flag is static, so a test that turned it on would otherwise make billing answer
        // paid in every later test.
        SkynetChannelPlugin.setPaid(false);
    }

    protected jjqsGame startGame() {
        // setup() runs create, start, postCreate, resume and visible in that order; the idle after
        // it runs whatever those steps posted to the main thread.
        game = Robolectric.buildActivity(jjqsGame.class).setup().get();
        idle();
        return game;
    }

    protected static void idle() {
        // Only tasks that are already due run; delayed tasks stay queued because the clock is not
        // moved on here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        // ShadowLog keeps every line since the test began, so the list only grows within a test;
        // callers compare sizes or search it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Runs the main thread's tasks for up to 5 s until the condition holds. */
    protected static void awaitTrue(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s bound; the sleep lets background threads run, and the
        // next idle delivers what they posted to the main thread.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never: " + what);
    }

    /** Waits until the tag's log has a line with the text; that line. */
    protected static String await(String tag, String text) throws InterruptedException {
        awaitTrue(tag + " logs " + text, () -> line(tag, text) != null);
        // The log is searched again because the condition only reports a match; the earliest
        // matching line is returned, even if a newer one also matches.
        return line(tag, text);
    }

    protected static String line(String tag, String text) {
        for (String line : logs(tag)) {
            // Substring match in logging order; null when no line contains the text.
            if (line.contains(text)) {
                return line;
            }
        }
        return null;
    }

    protected static AlertDialog awaitDialog(String title) throws InterruptedException {
        awaitTrue("dialog " + title, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the latest dialog is checked, so if a dialog with another title opens after a
            // matching one, the wait times out.
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the channel's account dialog with a name (OK), or null (Cancel). */
    protected static void answerLogin(String name) throws InterruptedException {
        AlertDialog dialog = awaitDialog("账号登录");
        if (name == null) {
            // null presses Cancel; any other value, even an empty string, is typed and confirmed,
            // which is how a test reaches the empty-name error.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            ((EditText) shadowOf(dialog).getView()).setText(name);
            // The cast needs the dialog's custom view to be the EditText itself.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs what the button's listener posted before the caller starts waiting.
        idle();
    }

    /** Logs in through SdkProxy, answering the channel's dialog; what the native side was told. */
    protected static String loginAs(String name) throws InterruptedException {
        // Counting first means only a line logged after this call is returned, even when earlier
        // logins left lines under the same tag.
        int before = logs("elvevel").size();
        SdkProxy.Login(false);
        answerLogin(name);
        // Any new line ends the wait, whether it reports success or error, so cancel and
        // empty-name logins return as well.
        awaitTrue("login of " + name, () -> logs("elvevel").size() > before);
        // The first line added since the count; with one login in flight, that is its answer.
        return logs("elvevel").get(before);
    }
}
