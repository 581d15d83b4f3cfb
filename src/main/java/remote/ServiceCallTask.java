/*
 * Calls onLandingLaunched on the given service. A RemoteException goes up to the caller, and
 * Connection catches it and clears the stored service.
 */
package remote;

import android.os.RemoteException;

import aidl.IRemoteService;

/**
 * The call made on the remote service for one launched landing page.
 */
public class ServiceCallTask {
    public final RemoteServiceClient client;

    public ServiceCallTask(RemoteServiceClient client) {
        this.client = client;
    }

    public void run(IRemoteService service) throws RemoteException {
        service.onLandingLaunched();
    }
}
