package com.huawei.remoteplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.huawei.so.OTTProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The remote player service: a client binds RemoteService and connects through the binder
 * protocol; the first connection starts the OTT proxy, each gets its own id, and unbinding
 * releases them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    private static int call(IBinder binder, int code, Integer arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(BinderContract.DESCRIPTOR);
        if (arg != null) {
            data.writeInt(arg);
        }
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        int result = reply.dataAvail() > 0 ? reply.readInt() : 0;
        data.recycle();
        reply.recycle();
        return result;
    }

    @Test
    public void clientsConnectAndDisconnect() throws Exception {
        RemoteService service = Robolectric.setupService(RemoteService.class);
        IBinder binder = service.onBind(new Intent());
        int first = call(binder, BinderContract.TRANSACTION_CONNECT, null);
        int second = call(binder, BinderContract.TRANSACTION_CONNECT, null);
        assertTrue(OTTProxy.isInitialized());
        assertEquals(first + 1, second);

        ServiceBinder serviceBinder = ReflectionHelpers.getField(binder, "serviceBinder");
        ConnectionEntry entry = serviceBinder.binders.get(first);
        call(binder, BinderContract.TRANSACTION_DISCONNECT, first);
        assertTrue(entry.isReleased());
        assertEquals(1, serviceBinder.binders.size());

        ConnectionEntry other = serviceBinder.binders.get(second);
        service.onUnbind(new Intent());
        assertTrue(other.isReleased());
    }
}
