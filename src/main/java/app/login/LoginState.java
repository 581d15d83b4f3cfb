package app.login;

import android.os.Handler;

import helper.MainHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the load's login steps run: the timeout on the main thread, the login on one shared
 * background thread.
 */
public class LoginState {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Handler handler = MainHandler.handler;
}
