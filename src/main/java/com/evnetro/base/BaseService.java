/*
 * Minimal service base; onBind returns null, so clients get no binder when they bind.
 */
package com.evnetro.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaseService extends Service {

    public BaseService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
