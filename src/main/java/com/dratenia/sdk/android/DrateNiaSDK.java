/*
 * Starts and configures the SDK through static entry points. The no-argument takeoff reads the app
 * token and channel from the application's manifest meta-data and passes them to the two-argument
 * form. On API levels 14 through 23, that form checks that the service and provider are declared,
 * enabled and not exported, marks the shared engine as started, posts the token and channel to the
 * engine's handler, and starts the event, lifecycle and UI trackers. setUID and setDebug change
 * settings on the same engine, and each entry point stops early when getApplication returns null.
 */
package com.dratenia.sdk.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.dratenia.sdk.android.tracking.EventCollector;
import com.dratenia.sdk.android.tracking.LifecycleTracker;
import com.dratenia.sdk.android.tracking.UiTracker;
import com.dratenia.sdk.android.util.ApplicationHolder;
import com.dratenia.sdk.android.util.Logger;

/**
 * The DrateNia SDK API
 */
public final class DrateNiaSDK {

    /**
     * Start DrateNia Engine. This method should be called in the {@code onCreate}
     * method of the subclass of {@code Application},
     */
    public static void takeoff() {
        Application application = getApplication();
        if (application != null) {
            String appToken = null;
            String appChannel = null;
            try {
                ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                        PackageManager.GET_META_DATA);
                // metaData is null when the application declares no meta-data; a missing key
                // leaves its value null, and a null token is later rejected by the emptiness
                // check.
                if (applicationInfo.metaData != null) {
                    if (applicationInfo.metaData.containsKey("APP_INSIDE_TOKEN")) {
                        // String.valueOf also turns non-string meta-data values, such as a numeric
                        // token, into text.
                        appToken = String.valueOf(applicationInfo.metaData.get("APP_INSIDE_TOKEN"));
                    }

                    if (applicationInfo.metaData.containsKey("APP_INSIDE_CHANNEL")) {
                        appChannel = String.valueOf(applicationInfo.metaData.get("APP_INSIDE_CHANNEL"));
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // Called even when the lookup failed, so a null token still reaches the checks in the
            // two-argument form.
            takeoff(appToken, appChannel);
        }
    }

    /**
     * Start DrateNia Engine with specific app token and channel.
     *
     * @param appToken The specific app token
     * @param appChannel The specific app channel
     */
    public static void takeoff(String appToken, String appChannel) {
        // Only API levels 14 to 23 are accepted; any other level only logs an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Application application = getApplication();
            if (application != null) {
                boolean serviceFound = false;
                try {
                    ComponentName componentName = new ComponentName(application, DrateNiaService.class);
                    ServiceInfo serviceInfo = application.getPackageManager().getServiceInfo(componentName, 0);
                    if (serviceInfo.exported) {
                        throw new RuntimeException("DrateNiaService must not be exported");
                    }

                    int componentState = application.getPackageManager().getComponentEnabledSetting(componentName);
                    // Counts as enabled when it is explicitly enabled at runtime, or left at the
                    // default while the manifest's enabled flag is true.
                    serviceFound = componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                            (componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && serviceInfo.enabled);
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // Also reached when getServiceInfo throws NameNotFoundException, so an undeclared
                // service ends with this error.
                if (!serviceFound) {
                    throw new RuntimeException("DrateNiaService not found or disabled");
                }

                boolean providerFound = false;
                try {
                    ComponentName componentName = new ComponentName(application, DrateNiaProvider.class);
                    ProviderInfo providerInfo = application.getPackageManager().getProviderInfo(componentName, 0);
                    String authorities = application.getPackageName() + DrateNiaProvider.authoritySuffix;
                    // The provider's declared authority text must contain the package name plus
                    // the suffix under which DrateNiaProvider registers its URIs.
                    if (providerInfo.authority == null || providerInfo.toString().indexOf(authorities) == -1) {
                        throw new RuntimeException("DrateNiaProvider must contain authority: " + authorities);
                    }

                    if (providerInfo.exported) {
                        throw new RuntimeException("DrateNiaProvider must not be exported");
                    }

                    if (providerInfo.multiprocess) {
                        throw new RuntimeException("DrateNiaProvider must not be multi-process");
                    }

                    int componentState = application.getPackageManager().getComponentEnabledSetting(componentName);
                    providerFound = componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                            (componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && providerInfo.enabled);
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // As with the service, an undeclared provider also ends here, because the lookup
                // exception leaves providerFound false.
                if (!providerFound) {
                    throw new RuntimeException("DrateNiaProvider not found or disabled");
                }

                DrateNiaEngine engine = DrateNiaEngine.getInstance(application);
                // A null or empty token is rejected only after both component checks pass.
                if (appToken == null || appToken.isEmpty()) {
                    throw new IllegalArgumentException("App token is empty");
                }

                // The started flag turns repeated calls into a logged no-op; it is set before any
                // message is posted or tracker started.
                if (engine.started) {
                    Logger.debug("DrateNiaEngine", "Already started");
                    return;
                }

                engine.started = true;
                Logger.debug("DrateNiaEngine", "DrateNia Version: ", "DrateNia_0.2.160328");

                Bundle data = new Bundle();
                data.putString("APP_TOKEN", appToken);
                data.putString("APP_CHANNEL", appChannel);
                // Message 0 carries APP_TOKEN and APP_CHANNEL to the engine's handler, which
                // handles it on its own looper after takeoff returns.
                Message message = engine.handler.obtainMessage(0);
                message.setData(data);
                message.sendToTarget();

                // The collector and lifecycle tracker are kept on the engine, while the UI tracker
                // is started without keeping a reference.
                engine.eventCollector = new EventCollector(engine.context, engine);
                engine.eventCollector.start();
                engine.lifecycleTracker = new LifecycleTracker(engine.context, engine);
                engine.lifecycleTracker.start();
                new UiTracker(engine.context, engine).start();
            }
        } else {
            Logger.error("DrateNiaSDK", "Incompatible platform: " + Build.VERSION.SDK_INT);
        }
    }

    /**
     * Set an arbitrary string to identify app's user.
     */
    public static void setUID(String uid) {
        Application application = getApplication();
        if (application != null) {
            DrateNiaEngine engine = DrateNiaEngine.getInstance(application);
            // The uid is stored as the app_uid config entry in the engine's settings.
            engine.settings.setConfig("app_uid", uid);
        }
    }

    /**
     * Set run mode in debug mode or production mode.
     */
    public static void setDebug(boolean debug) {
        Application application = getApplication();
        if (application != null) {
            DrateNiaEngine engine = DrateNiaEngine.getInstance(application);
            // Debug mode turns on only when the app is built debuggable and debug is true, so
            // setDebug(true) in a release build leaves debugMode false.
            DebugFlags.debugMode = (engine.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)
                    != 0 && debug;
            // This branch depends on DebugFlags.testMode, which this method never sets, so the
            // debug argument has no effect on it.
            if (DebugFlags.testMode) {
                engine.settings.setConfig("channel_dratenia_test", "channel_dratenia_test");
            }
        }
    }

    /**
     * Returns the application from ApplicationHolder and logs an error when it is null; callers
     * then skip their work.
     */
    private static Application getApplication() {
        Application application = ApplicationHolder.getApplication();
        if (application == null) {
            Logger.error("DrateNiaSDK", "Can not get the Application context");
        }

        return application;
    }
}
