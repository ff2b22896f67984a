/*
 * Bridges download work between in-app broadcasts and EventBus. Construction registers this object
 * with EventBus and registers a DownloadBroadcastReceiver for the two request actions.
 * ResDownloadAsyncTask results and progress then arrive through the onEventMainThread methods.
 * They are sorted by task key into the resource-pack or 3D-model reply actions and rebroadcast
 * only to this app's package. destroyInstance undoes both registrations, so the next getInstance
 * registers afresh.
 */
package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.calvitia.sports.App;
import com.calvitia.sports.task.ResDownloadAsyncTask;

import de.greenrobot.event.EventBus;

public class IpcCommunicationManager {

    // 资源包下载相关
    public static String downloadAction = "DOWNLOAD_BROADCAST";
    /**
     * The _JSON reply carries results of "ar_json_res" tasks and the _RES reply results of
     * "ar_res" tasks. The _PROGRESS reply carries progress of both.
     */
    public static String downloadReturnJsonAction = "DOWNLOAD_BROADCAST_RETURN_JSON";
    public static String downloadReturnResAction = "DOWNLOAD_BROADCAST_RETURN_RES";
    public static String downloadReturnProgressAction = "DOWNLOAD_BROADCAST_RETURN_PROGRESS";

    //模型下载相关
    public static String model3dDownloadAction = "MODEL_3D_DOWNLOAD_BROADCAST";
    /**
     * Reply actions for tasks keyed "ar_model_json_res" and "ar_model_res".
     */
    public static String model3dDownloadReturnJsonAction = "MODEL_3D_DOWNLOAD_BROADCAST_RETURN_JSON";
    public static String model3dDownloadReturnResAction = "MODEL_3D_DOWNLOAD_BROADCAST_RETURN_RES";
    public static String model3dDownloadReturnProgressAction = "MODEL_3D_DOWNLOAD_BROADCAST_RETURN_PROGRESS";


    private static IpcCommunicationManager instance;

    public static IpcCommunicationManager getInstance() {
        if (instance == null) {
            synchronized (IpcCommunicationManager.class) {
                instance = new IpcCommunicationManager();
            }
        }
        return instance;
    }

    /**
     * Unregisters from EventBus and unregisters the receiver before dropping the instance, so no
     * registration keeps the old object. Does nothing when there is no instance.
     */
    public static void destroyInstance() {
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
            App.Instance().unregisterReceiver(instance.receiver);
            Log.e("TAG", "IPCCommunicationManager event unregister");
            instance = null;
        }
    }

    /**
     * Kept so destroyInstance can unregister the same receiver object it registered.
     */
    private BroadcastReceiver receiver;

    private IpcCommunicationManager() {
        EventBus.getDefault().register(this);
        Log.e("TAG", "IPCCommunicationManager event regiest");
        receiver = new DownloadBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(downloadAction);
        intentFilter.addAction(model3dDownloadAction);
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists only from API 33
        // (TIRAMISU) and keeps other apps' broadcasts from reaching the receiver. Older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            App.Instance().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            App.Instance().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Setting the package limits delivery to receivers in this app.
     */
    private void sendToApp(Intent intent) {
        intent.setPackage(App.Instance().getPackageName());
        App.Instance().sendBroadcast(intent);
    }

    // -------- 观察者模式 -------
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
        // EventBus calls this on the main thread for each posted downloadResultEvent, because of
        // the onEventMainThread name. Keys "ar_res" and "ar_json_res" map to the resource-pack
        // replies. Other keys fall through to the next check.
        if (event != null && event.getTaskKey().equals("ar_res")) {
            Intent intent = new Intent(downloadReturnResAction);
            intent.putExtra("download_return_res", event);
            sendToApp(intent);
        } else if (event != null && event.getTaskKey().equals("ar_json_res")) {
            Intent intent = new Intent(downloadReturnJsonAction);
            intent.putExtra("download_return_json", event);
            sendToApp(intent);
        }

        // A separate chain for 3D-model keys. A key matching neither chain is dropped. Both
        // families use the same extra names, so receivers tell them apart by action.
        if (event != null && event.getTaskKey().equals("ar_model_res")) {
            Intent intent = new Intent(model3dDownloadReturnResAction);
            intent.putExtra("download_return_res", event);
            sendToApp(intent);
        } else if (event != null && event.getTaskKey().equals("ar_model_json_res")) {
            Intent intent = new Intent(model3dDownloadReturnJsonAction);
            intent.putExtra("download_return_json", event);
            sendToApp(intent);
        }
    }

    /**
     * Both task keys of a family share one progress action. The event goes under the extra key
     * "download_return_progess", and receivers must read that exact key.
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        if ((event != null && event.getTaskKey().equals("ar_res")) ||
                (event != null && event.getTaskKey().equals("ar_json_res"))) {
            Intent intent = new Intent(downloadReturnProgressAction);
            intent.putExtra("download_return_progess", event);
            sendToApp(intent);
        } else if ((event != null && event.getTaskKey().equals("ar_model_res")) ||
                (event != null && event.getTaskKey().equals("ar_model_json_res"))) {
            Intent intent = new Intent(model3dDownloadReturnProgressAction);
            intent.putExtra("download_return_progess", event);
            sendToApp(intent);
        }
    }
}
