/*
 * Builds and drives one row of an offline map list: an inflated layout with a city's name, its
 * size or download progress, and a tappable status icon. setOffLineCity fills the row and routes
 * the city's state and completion percentage through sendStateMessage. That method writes both
 * values back onto the city and posts them to OfflineChildHandler, which picks one show method per
 * state code to set text, colour and icon. Tapping the icon reads the city's stored state and then
 * pauses, removes or starts a download through the shared download manager.
 */
package com.calvitia.sports.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.calvitia.sports.R;
import com.calvitia.sports.manager.OfflineMapDownloadManager;

import java.lang.ref.WeakReference;

public class OfflineMapChildView implements View.OnClickListener{
    Dialog dialog;
    private View           childView;             //查看视图
    private Context        context;               //上下文
    private OfflineMapCity city;
    private OfflineMapManager offlineMapManager;  //离线地图管理对象
    private TextView           nameText;             //名称
    private ImageView          statusImage;          //状态图标
    private TextView           progressText;         //进度
    /**
     * Forwarded unchanged to startDownloadWithNetTip when a tap starts a download.
     */
    private boolean province = false;                //是否是省或城市
    /**
     * Created along with the row, so it is bound to the looper of the constructing thread, and
     * every state update is rendered on that thread.
     */
    private OfflineChildHandler handler = new OfflineChildHandler(this);

    /**
     * initViews runs before offlineMapManager is assigned. It needs only context, which is set
     * first.
     */
    public OfflineMapChildView(Context context, OfflineMapManager offlineMapManager) {
        super();
        this.context = context;
        initViews();
        this.offlineMapManager = offlineMapManager;
    }

    public boolean isProvince() {
        return province;
    }

    /**
     * 设置是否是省或城市
     */
    public void setProvince(boolean province) {
        this.province = province;
    }

    /**
     * 获取城市名称
     */
    public String getCityName() {
        // Stays null until setOffLineCity receives a non-null city.
        if (city != null) {
            return city.getCity();
        }
        return null;
    }

    /**
     * 获取查看视图
     */
    public View getOffLineChildView() {
        return childView;
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller must attach the returned view itself.
        childView = inflater.inflate(R.layout.offlinemap_child, null);
        nameText = (TextView) childView.findViewById(R.id.name);
        statusImage = (ImageView) childView.findViewById(R.id.download_status_image);
        progressText = (TextView) childView.findViewById(R.id.download_progress_status);
        // Only the status icon reacts to taps, not the whole row.
        statusImage.setOnClickListener(this);
    }

    /**
     * 设置界面
     * @param ocitiy 城市
     */
    public void setOffLineCity(OfflineMapCity ocitiy) {
        // A null city leaves the row and any previously set city unchanged.
        if (ocitiy != null) {
            this.city = ocitiy;
            nameText.setText(city.getCity());
            // Converts bytes to megabytes truncated, not rounded, to two decimals. For example,
            // 5,500,000 bytes is 5.2452 MB, times 100 is 524.52, cast to 524, and shown as 5.24.
            double sizeMB=(int) (city.getSize()/1024.0/1024.0*100)/100.0;
            progressText.setText(sizeMB+" M");
            // Replays the city's own state so the row shows it at once. The size text set above
            // survives only for state 6 and for codes the handler ignores, because the other show
            // methods replace it.
            sendStateMessage(this.city.getState(), this.city.getcompleteCode(), false);
        }
    }

    /**
     * Stores state and percentage on the city first and then posts them as what and obj. The
     * visible change therefore happens later, on the handler's thread, and never inside this call.
     */
    private void sendStateMessage(int state, int completecode, boolean tipSwitch) {
        if (city != null) {
            city.setState(state);
            city.setCompleteCode(completecode);
        }
        Message message=new Message();
        message.what=state;
        // completecode is autoboxed to Integer here and unboxed again in handleMessage.
        message.obj=completecode;
        handler.sendMessage(message);
    }

    /**
     * 准备下载
     */
    private void showDownloadReady() {
        progressText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_download);
    }

    /**
     * 显示更新
     */
    private void showUpdateAvailable() {
        progressText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_download);
        progressText.setText("已下载-有更新");
    }

    /**
     * 显示等待
     */
    private void showWaiting(int completecode) {
        progressText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_download_disable);
        progressText.setTextColor(Color.GREEN);
        progressText.setText("等待中");
    }

    /**
     * 显示异常
     */
    private void showDownloadError() {
        progressText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_download_disable);
        progressText.setTextColor(context.getResources().getColor(R.color.dynamic_date_text_color));
        progressText.setText("下载出现异常");
    }

    /**
     * 显示暂停
     */
    private void showPaused(int completecode) {
        // Whenever a city is set, the city's stored percentage overrides the argument.
        if (city != null) {
            completecode = city.getcompleteCode();
        }

        progressText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_download);
        progressText.setTextColor(Color.GREEN);
        // A percentage of 37 reads 暂停中:37%.
        progressText.setText("暂停中:" + completecode + "%");
    }

    /**
     * 显示安装
     */
    private void showInstalled() {
        progressText.setVisibility(View.VISIBLE);
        // The delete icon matches onClick, where state 4 removes the city's map. This method
        // leaves the icon's visibility as an earlier call set it.
        statusImage.setImageResource(R.drawable.icon_offlinedelete);
        progressText.setText("安装成功");
        progressText.setTextColor(context.getResources().getColor(R.color.dynamic_date_text_color));
    }

    /**
     * 显示解压缩
     */
    private void showUnzipping(int completecode) {
        progressText.setVisibility(View.VISIBLE);
        // The disabled icon matches onClick, where state 1 does nothing.
        statusImage.setImageResource(R.drawable.icon_download_disable);
        progressText.setText("正在解压: " + completecode + "%");
        progressText.setTextColor(context.getResources().getColor(R.color.dynamic_date_text_color));
    }

    /**
     * 显示下载
     */
    private void showDownloading(int completecode) {
        // Does nothing without a city. It shows the city's stored percentage rather than the
        // argument, and sendStateMessage stores the same value just before posting.
        if (city != null) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(city.getcompleteCode() + "%");
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.icon_downloadpause);
            progressText.setTextColor(Color.GREEN);

        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps made before a city is set are ignored.
        if (city != null)
        {
            int state = city.getState();
            int code = city.getcompleteCode();

            switch (state)
            {
                case 0: // 下载中
                    // Shows the paused text immediately instead of going through the handler.
                    OfflineMapDownloadManager.getInstance().pauseDownload();
                    showPaused(code);
                    break;
                case 1: // 解压中
                    break;
                case 4: // 已安装
                    // Removes the map by city name and leaves the row's text and icon as they are.
                    offlineMapManager.remove(city.getCity());
                    break;
                default:
                    // Covers every other stored state, including waiting (2), paused (3), ready
                    // (6) and the error codes, by starting a download of this city with the
                    // province flag.
                    OfflineMapDownloadManager.getInstance().startDownloadWithNetTip(province, city.getCity());
                    break;
            }
            Log.e("dev-child", ""+city.getCity()+" "+ city.getState() );
        }
    }

    /**
     * 在此用弱引用的原因是handler每次发送消息时处于活动状态,主程序退出而View未释放的话就会发生内存泄漏
     */
    static class OfflineChildHandler extends Handler{
        /**
         * Held weakly so a pending message does not keep the row alive. Messages that arrive after
         * the row is collected are dropped.
         */
        private WeakReference<OfflineMapChildView> ownerRef;

        public OfflineChildHandler(OfflineMapChildView childRef){
            ownerRef = new WeakReference<>(childRef);
        }

        @Override
        public void handleMessage(Message msg) {
            OfflineMapChildView child = ownerRef.get();
            if (child!=null){

                // obj must be the Integer posted by sendStateMessage. Any other message sent to
                // this handler would fail this cast.
                int code = (int) msg.obj;

                // The codes match onClick: 0 downloading, 1 unzipping, 2 waiting, 3 paused, 4
                // installed and 6 ready. Codes -1 and 101 to 103 all show the same error, and any
                // other code leaves the row unchanged.
                switch (msg.what) {
                    case 0:
                        child.showDownloading(code);
                        break;
                    case 3:
                        child.showPaused(code);
                        break;
                    case 4:
                        child.showInstalled();
                        break;
                    case -1:
                    case 101:
                    case 102:
                    case 103:
                        child.showDownloadError();
                        break;
                    case 1:
                        child.showUnzipping(code);
                        break;
                    case 2:
                        child.showWaiting(code);
                        break;
                    case 6:
                        child.showDownloadReady();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
