/*
 * Shows the detail of one honour. The honour comes either as a serialized intent extra or, when
 * that is absent, is requested by id through ApiRequests, which is given a response handler
 * holding this activity. updateView fills the icon, title, description and optional button from
 * the loaded entity. The share action builds its message from the same entity, so both depend on
 * honor being non-null.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetHonorDataRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.ShareHelper;

public class HonourDetailActivity extends BaseActivity {
    /**
     * Set from the intent extra or later through the request path; it stays null until loaded,
     * which the share handler checks for.
     */
    GetHonorDataRet.SimpleHonorEntity honor;
    private long honorId = 0;
    private ImageView  iconView;
    private TextView   titleView2;
    private TextView   contentView;
    private Button     button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honour_detail);

        // Defaults to -1 when the extra is missing, and that value is still sent in the request if
        // no entity was passed.
        honorId = getIntent().getLongExtra("honorID",-1);
        honor = (GetHonorDataRet.SimpleHonorEntity)getIntent().getSerializableExtra("honorVO");

        // Views are bound before updateView can run, since updateView writes into them directly.
        initViews();
        if (honor == null) {
            requestHonorData();
        } else {
            updateView();
        }
    }

    private void initViews(){
        initHeadBarRes(View.VISIBLE,0,View.VISIBLE);
        findViewById(R.id.headbar).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setRightBtnBackground(R.drawable.icon_headbar_share);

        iconView = (ImageView)findViewById(R.id.honour_detail_icon);
        titleView2 = (TextView)findViewById(R.id.honour_detail_title_tv);
        contentView = (TextView)findViewById(R.id.honour_detail_content_tv);
        button = (Button)findViewById(R.id.honour_detail_btn);

        //动态设置图片尺寸
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // Sizes the icon to a 750:672 width-to-height ratio of the screen width; for example, a
        // 1080 px wide screen gives 1080/750*672 = 967.68, truncated to 967.
        params.height = (int) ((float) ScreenUtils.getScreenWidth(getApplicationContext()) / 750 * 672);
    }

    @Override
    protected void onLeftBtnClick() {
        // There is nothing to share until the honour is loaded.
        if (honor == null) {
            return;
        }
        String shareContent = "我在 @星河运动 获得了"+honor.getTitle()+"勋章。爱上星河运动爱上跑！";
        ShareHelper.getInstance().openChoosePlatform(this
                ,findViewById(R.id.scrollview)
                ,null
                ,shareContent
                ,getString(R.string.share_daily_content)
                ,""
                ,""
                ,true);
    }

    private void requestHonorData() {
        ApiRequests.requestHonorData(honorId, new HonourDetailResponseHandler(this));
    }

    final void updateView(){
        // Assumes honor is non-null; a status above zero picks the selected artwork, and zero or
        // below picks the unselected one.
        if (honor.getStatus() > 0) {
            ImageLoader.getInstance().displayImage(honor.getAchievementSelectedURLNew(), this.iconView);
        }
        else {
            ImageLoader.getInstance().displayImage(honor.getAchievementUnSelectedURLNew(), this.iconView);
        }

        if (!TextUtils.isEmpty(honor.getTitle())){
            this.titleView2.setText(honor.getTitle());
        }

        if (!TextUtils.isEmpty(honor.getImageDescript())){
            // The server text carries literal backslash-n pairs, and turning them into real
            // newlines lets the TextView break lines.
            String desc = honor.getImageDescript().replace("\\n", "\n");
            this.contentView.setText(desc);
        }

        // Any positive flag shows the button with server-supplied text; zero or negative hides it
        // with GONE so it takes no layout space.
        if (honor.getIs_show_button() > 0) {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(honor.getBtnContent());
            this.button.setOnClickListener(new HonourWebClickListener(this));
        }
        else {
            this.button.setVisibility(View.GONE);
        }
    }
}
