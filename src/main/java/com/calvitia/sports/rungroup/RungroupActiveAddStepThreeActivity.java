/*
 * Shows a read-only preview of the event held in RunGroupDataHolder and publishes it. fillViews
 * copies the entity into text views, signup-item tag layouts and an image preview. When publish is
 * pressed, a progress dialog appears; if the entity has local images, CompressImagesRunnable runs
 * on a new thread, otherwise submitActivity sends the entity at once. compressBitmap writes
 * resized copies whose paths go into compressedPaths, and delCompressImage starts a thread to
 * delete those copies.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.rungroup.adapter.SignupTagAdapter;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.views.FlowTagLayout;
import com.calvitia.sports.views.PhotoGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起活动页面
 * 第三步，预览，最终点击“发布”
 */
public class RungroupActiveAddStepThreeActivity extends BaseActivity {

    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;
    
	private TextView nameView;
	private TextView signupTimeView;
	private TextView timeView;
	private TextView locationView;
	private TextView contentView;
	
	private TextView pushView;
	
	private FlowTagLayout requiredTagLayout;
	private FlowTagLayout optionalTagLayout;
	
	LinearLayout photoLayout;
    
    
    SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> requiredAdapter = new SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>(this, true, false);
    SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> optionalAdapter = new SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>(this, true, false);
    
    /**
     * New files written by compressBitmap, one per source image and in the same order.
     */
    List<String> compressedPaths = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_active_step_three);
		
		initViews();
	}

	private void initViews() {

		initHeadBarRes(0, R.string.run_group_active_publish, 0);
		setRightBtnText("发布");
		
		//同步状态
		pushView = (TextView) findViewById(R.id.tv_active_push);
		
		nameView = (TextView) findViewById(R.id.tv_active_name);
		signupTimeView = (TextView) findViewById(R.id.tv_active_signup_time);
		timeView = (TextView) findViewById(R.id.tv_active_time);
		locationView = (TextView) findViewById(R.id.tv_active_location);
		contentView = (TextView) findViewById(R.id.tv_active_content);
		
		photoLayout = (LinearLayout) findViewById(R.id.ll_active_photo);
		
		requiredTagLayout = (FlowTagLayout) findViewById(R.id.ll_required);
		optionalTagLayout = (FlowTagLayout)findViewById(R.id.ll_optional);
		requiredTagLayout.setAdapter(requiredAdapter);
		optionalTagLayout.setAdapter(optionalAdapter);
		
		fillViews();
		
	}

	/**
	 * Handler built on the creating thread's looper, which lets work done on background threads
	 * report back here.
	 */
	Handler compressHandler = new Handler(new UploadImageMessageHandler(this));
	
	PhotoGridLayout.PhotoGridListener photoListener = new EmptyPhotoGridListener(this);
	
	
	private void fillViews() {
		RunTeamActiveCreateInputEntity entity = RunGroupDataHolder.instance().getActiveCreateInputEntity();
		
		nameView.setText(entity.getName());
		// Each time range is joined as "start - end" from the text saved in step one.
		signupTimeView.setText(entity.getSignup_start_datetime() + " - " + entity.getSignup_end_datetime());
		timeView.setText(entity.getStart_datetime() + " - " + entity.getEnd_datetime());
		locationView.setText(entity.getAddress());
		
		contentView.setText(entity.getContent());
		
		List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> requiredSelectItems = entity.getRequiredSelectItems();
		List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> optionalInfoItems = entity.getOptionalSelectItems();
		
		
		// The required tags are filled here only when there are at least two items; a list of one
		// is skipped at this point.
		if (requiredSelectItems != null && requiredSelectItems.size() > 1) {
			requiredAdapter.clearAndAddAll(requiredSelectItems);
		}
		
		// The optional section's parent row is hidden when the list is null or has a single item;
		// with two or more it stays visible and is filled.
		if (optionalInfoItems != null && optionalInfoItems.size() > 1) {
			optionalAdapter.clearAndAddAll(optionalInfoItems);
		}else {
			((LinearLayout)optionalTagLayout.getParent()).setVisibility(android.view.View.GONE);
		}
		
		
		
		requiredAdapter.clearAndAddAll(requiredSelectItems);
		optionalAdapter.clearAndAddAll(optionalInfoItems);
		
		// Image preview is built 100 ms later through the layout's message queue, using the same
		// entity.
		photoLayout.postDelayed(new ImagePreviewRunnable(this, entity), 100);
		
		
		// The push row is visible only when send_push equals exactly 1; any other value hides it.
		if (entity.getSend_push() == 1) {
			((LinearLayout)pushView.getParent()).setVisibility(android.view.View.VISIBLE);
		}else {
			((LinearLayout)pushView.getParent()).setVisibility(android.view.View.GONE);
		}
	}
	
	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		// Progress is shown before either path, so whichever finishes the work must dismiss it.
		ProgressDialogHelper.showProgress(this);
		
		RunTeamActiveCreateInputEntity entity = RunGroupDataHolder.instance().getActiveCreateInputEntity();
		
		//如果有图片，需要调用压缩函数；否则直接上传
		List<String> imgPaths = entity.getLocal_imag_url();
        // Compression runs off the main thread because each image is decoded and re-encoded.
        if (imgPaths != null && imgPaths.size() > 0) {
        	new Thread(new CompressImagesRunnable(this, entity)).start();
        } else {
        	 submitActivity(RunGroupDataHolder.instance().getActiveCreateInputEntity());
        }
		
	}
	
	public void delCompressImage(){
		new Thread(new DeleteCompressedImagesRunnable(this)).start();
	}
	
	 public void compressBitmap(List<String> imgPaths) {
	        // Cleared first so the list holds only this batch; compressing twice does not double
	        // the paths.
	        compressedPaths.clear();
	        
	        for(String imgPath : imgPaths) {
	           String filePath = createImageFileName();
	           compressedPaths.add(filePath);
	           // Each source is resized to fit 720 by 960 and written to the new path generated
	           // just above.
	           BitmapUtils.reSizeImageFile(imgPath,  
	                    720, 960, filePath);
	            
	        }
	  }
	
	private String createImageFileName() {
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        // Quoted IMG is literal text and the underscore is kept as is, giving names like IMG_
        // followed by the date and time to the millisecond, plus .jpg.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        
        return PathUtils.getMainForder(this) + "/" + format.format(date) + ".jpg";
	}

	
    void submitActivity(final RunTeamActiveCreateInputEntity entity) {
        ApiRequests.createRunTeamActivity(entity, new CreateActiveResponseHandler(this));
    }
    
    
}
