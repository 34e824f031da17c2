/*
 * Binder interface with one remote call mapping a request Bundle to a reply Bundle.
 */
package app.installreferrer;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
