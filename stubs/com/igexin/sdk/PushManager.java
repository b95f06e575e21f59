// Stand-in for the push SDK's PushManager (com.igexin.sdk): there is no push server here; registering the intent service hands it a new client id.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        String clientId = UUID.randomUUID().toString().replace("-", "");
        context.startService(new Intent(context, intentServiceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
