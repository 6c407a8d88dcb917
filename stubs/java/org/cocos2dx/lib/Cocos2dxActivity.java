package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt and draws nothing here: a
 * plain activity whose GL view runs queued events on one thread of its own, in place of the GL
 * thread.
 */
public class Cocos2dxActivity extends Activity {

    private GLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = new GLSurfaceView(this) {
            private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "GLThread");
                thread.setDaemon(true);
                return thread;
            });

            // Queued events run here on a daemon thread with no GL context, unlike Android's
            // GLSurfaceView, which runs them on its render thread.
            @Override
            public void queueEvent(Runnable event) {
                glThread.execute(event);
            }
        };
        setContentView(mGLSurfaceView);
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void showDialog(final String title, final String message) {
        runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show());
    }
}
