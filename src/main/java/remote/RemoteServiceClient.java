/*
 * Keeps one process-wide handle to the remote service. shouldBind checks that the host app
 * declares the service, and a Connection stores the binder as an IRemoteService and runs the
 * waiting ServiceCallTask. The handle is cleared when that call fails or the service disconnects.
 */
package remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltara.speech.voicereadsdk.internal.remote.QuaroFenRemoteService;

import aidl.IRemoteService;
import app.quarofen.VoiceAdManager;

/**
 * Holds the binding to QuaroFenRemoteService.
 */
public class RemoteServiceClient {

    /**
     * volatile because the connection callbacks write this field while other threads may read it.
     */
    public volatile IRemoteService service;

    /**
     * Binding is wanted only where the host app declares the remote service.
     */
    public boolean shouldBind() {
        Context context = VoiceAdManager.SingletonHolder.INSTANCE.getContext();
        // resolveService returns null when no installed component matches the intent; a null
        // context also gives false.
        return context != null && context.getPackageManager()
                .resolveService(new Intent(context, QuaroFenRemoteService.class), 0) != null;
    }

    public static class Holder {
        public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    }

    /**
     * Keeps the bound service and runs the call that waited for it.
     */
    public class Connection implements ServiceConnection {
        public final ServiceCallTask task;

        public Connection(ServiceCallTask task) {
            this.task = task;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IRemoteService.Stub.asInterface(binder);
            if (service != null) {
                try {
                    task.run(service);
                } catch (Exception e) {
                    // A failed call drops the handle so that later callers do not use a binder
                    // that just threw.
                    service = null;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }
}
