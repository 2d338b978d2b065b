package it.belnodex;

import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of binding, as a device does it: a ServiceConnection that is already bound is
 * not connected again by another bindService, only after unbindService. (Robolectric connects it
 * once for every call.) Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class DeviceBinding extends ShadowContextImpl {
    private static final Set<ServiceConnection> bound = new HashSet<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return !bound.add(connection) || super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        bound.remove(connection);
        super.unbindService(connection);
    }

    @Resetter
    public static void reset() {
        bound.clear();
    }
}
