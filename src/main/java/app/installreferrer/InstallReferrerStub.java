/*
 * Carries the referrer call across a Binder. asInterface gives callers either a same-process
 * implementation or a Proxy that writes the request Bundle and reads the reply Bundle. On the
 * receiving side, the overridden dispatch method unpacks transaction code 1 and calls the abstract
 * getInstallReferrer.
 */
package app.installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerStub extends com.google.android.a.b implements InstallReferrerService {
    public static class Proxy extends com.google.android.a.a implements InstallReferrerService {
        public Proxy(IBinder iBinder) {
            super(iBinder);
        }

        @Override
        public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
            Parcel data = a();
            com.google.android.a.c.b(data, bundle);
            Parcel reply = b(data);
            Bundle bundle2 = com.google.android.a.c.a(reply, Bundle.CREATOR);
            // The reply parcel is recycled only after the Bundle has been read out of it.
            reply.recycle();
            return bundle2;
        }
    }

    public static InstallReferrerService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder is local and attached under
        // this descriptor; otherwise every call goes through a new Proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        return queryLocalInterface instanceof InstallReferrerService ? (InstallReferrerService) queryLocalInterface : new Proxy(iBinder);
    }

    @Override
    public final boolean a(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Only transaction code 1 is handled; any other code returns false without touching either
        // parcel.
        if (i != 1) {
            return false;
        }
        Bundle installReferrer = getInstallReferrer(com.google.android.a.c.a(parcel, Bundle.CREATOR));
        // Writing the no-exception header before the result follows the usual Binder reply layout,
        // where a status comes ahead of the payload.
        parcel2.writeNoException();
        com.google.android.a.c.c(parcel2, installReferrer);
        return true;
    }

    @Override
    public abstract Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
