// Stand-in for Google Play services' binder proxy base (named a_2 in the code): the remote binder
// (b_3) and the interface token (c) each call starts with.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder b_3;
    public final String c;

    public a_2(IBinder remote, String descriptor) {
        this.b_3 = remote;
        this.c = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return b_3;
    }

    /** A request parcel that starts with the interface token. */
    public android.os.Parcel Q() {
        android.os.Parcel request = android.os.Parcel.obtain();
        request.writeInterfaceToken(c);
        return request;
    }

    /** Makes the call with the request (recycled afterwards) and returns the reply, its exception read. */
    public android.os.Parcel P(android.os.Parcel request, int code) throws android.os.RemoteException {
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            b_3.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }

    /** Sends the call with the code to the remote binder and checks its reply for an exception. */
    public void b(android.os.Parcel data, int code) throws android.os.RemoteException {
        P(data, code).recycle();
    }
}
