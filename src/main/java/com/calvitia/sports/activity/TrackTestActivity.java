/*
 * A test screen with two buttons: the first passes the device manufacturer to a logging call, and
 * the second deletes every waypoint whose id is greater than the number typed in. It also has
 * helpers to look up a track by trackId, to insert a copy of a track under a new random id, and to
 * copy one track's waypoints into WAYPOINT_TEMP with raw SQL. A non-cancelable progress dialog and
 * a handler keyed on message codes 1 and 2 are kept here too.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.widget.LoadingDialog;

import de.greenrobot.dao.query.QueryBuilder;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

public class TrackTestActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText pointIdInput;
	private Button firstButton;
	private Button secondButton;
	
	/**
	 * Holds the last value parsed from the input field.
	 */
	private long pointId;
	
	private TrackDao trackDao;

	/** greenDao db session **/
	private DaoSession daoSession;
	
	/**
	 * The handler keeps only a weak reference to this activity, so a pending message does not keep
	 * it alive.
	 */
	private TestActivityHandler handler = new TestActivityHandler(this);
	/**
	 * Set by createTrack and read by the handler for message 2, which passes it to the detail
	 * screen.
	 */
	private Track track;
	private LoadingDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_track_test);
        
        initViews();
        
        daoSession = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext());
        trackDao = daoSession.getTrackDao();
	}
	
	private void initViews() {
		pointIdInput = (EditText) findViewById(R.id.editText1);
		firstButton = (Button) findViewById(R.id.button1);
		firstButton.setOnClickListener(this);
		secondButton = (Button) findViewById(R.id.button2);
		secondButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		int btnId = view.getId();
		switch (btnId) {
		case R.id.button1:
			logManufacturer();
			break;
		case R.id.button2:
			deleteWaypointsAfter();
			break;
		default:
			break;
		}
	}

	private void showProgressDialog() {
		// The dialog is built and shown only when none exists, so repeated calls never stack
		// dialogs.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.minDelay(0);
			progressDialog.minShowTime(0);
			progressDialog.setMessage(getString(R.string.waiting));
			progressDialog.cancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// The field is set to null so the next showProgressDialog builds a new dialog.
			progressDialog = null;
		}
	}
	private Track queryTrackById(long trackRid) {
		QueryBuilder<Track> builder = trackDao.queryBuilder();
		builder.where(TrackDao.Properties.trackId.eq(trackRid));
		// unique returns null when no track has this trackId.
		return builder.unique();
	}
	
    private long createTrack(Track oldTrack) {
    	track = new Track();
		// The copy gets a new random UUID as its id, keeps the old start, total and end times, and
		// is marked unfinished.
		track.setId(UUID.randomUUID().toString());
		track.setStartTime(oldTrack.getStartTime());
		track.setIsFinished(false);
		track.setTotalTime(oldTrack.getTotalTime());
		track.setEndTime(oldTrack.getEndTime());
		
		// insert returns the new row id, and that id is what the caller receives.
		long trackId = trackDao.insert(track);
		
		return trackId;
	}
    
	private void copyWaypointsToTemp(
			long newTrackId, 
			long oldTrackId) {
		
		SQLiteDatabase db = daoSession.getDatabase();
		// Both statements below run inside one transaction, so they commit together at
		// endTransaction.
		db.beginTransaction();
		
		// 将原有数据插入到临时表当中
		String sqlStr = String.format(Locale.US, 
				"insert into %s(%s,%s,%s,%s,%s,%s) " +
				"select %s,%s,%s,%s,%s,%s from %s where %s=%d",

				"WAYPOINT_TEMP",
				
				WaypointTempDao.Properties.latitude.columnName,
				WaypointTempDao.Properties.longitude.columnName,
				WaypointTempDao.Properties.altitude.columnName,
				WaypointTempDao.Properties.speed.columnName,
				WaypointTempDao.Properties.accuracy.columnName,
				WaypointTempDao.Properties.time.columnName,
				
				WaypointDao.Properties.latitude.columnName,
				WaypointDao.Properties.longitude.columnName,
				WaypointDao.Properties.altitude.columnName,
				WaypointDao.Properties.speed.columnName,
				WaypointDao.Properties.accuracy.columnName,
				WaypointDao.Properties.time.columnName,
				
				"WAYPOINT", 
				WaypointDao.Properties.trackId.columnName, 
				oldTrackId);
		daoSession.getDatabase().execSQL(sqlStr);
		
		// 更新临时表当中trackId为新创建的id
		sqlStr = String.format(Locale.US, 
				"update %s set %s=%d",
				"WAYPOINT_TEMP",
				TrackDao.Properties.trackId.columnName, 
				newTrackId);
		daoSession.getDatabase().execSQL(sqlStr);
		
		// success
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (handler != null) {
			// Passing null removes all pending messages and callbacks for this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	private void logManufacturer() {
		com.umeng.socialize.utils.g.d(DeviceUtils.getManufacturer());
	}
	
	private void deleteWaypointsAfter() {
		String pointIdStr = pointIdInput.getText().toString();
		// Empty input only shows a toast, and nothing is deleted.
		if (TextUtils.isEmpty(pointIdStr)) {
			App.Instance().showToast("pointId为空");
		} else {
			try {
				// Any text that Long.valueOf rejects, such as "12a" or " 12", shows a toast and
				// returns.
				pointId = Long.valueOf(pointIdStr);
			} catch (Exception e) {
				App.Instance().showToast("pointId转换错误");
				return;
			}
			
			WaypointDao waypointDao = daoSession.getWaypointDao();
			// For example, input 120 deletes WAYPOINT rows with id 121 and above, and input -1
			// deletes every row with a non-negative id.
			String sqlStr = String.format(
					Locale.US, 
					"delete from %s where %s > %d", 
					"WAYPOINT", 
					WaypointDao.Properties.id.columnName, 
					pointId);
			waypointDao.getDatabase().execSQL(sqlStr);
		}
	}
	
	static class TestActivityHandler extends Handler {
		private WeakReference<TrackTestActivity> activityRef;
		
		public TestActivityHandler(TrackTestActivity activity) {
			activityRef = new WeakReference<TrackTestActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// The activity may already have been collected, and in that case the message is
			// ignored.
			TrackTestActivity activity = activityRef.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Code 1 closes the dialog and reports that no run matches the trackId.
				case 1:
					activity.dismissProgressDialog();
					App.Instance().showToast("找不到对应trackId的跑步记录");
					break;
				// Code 2 closes the dialog, opens the detail screen with detail type 1 and the
				// copied track, and then finishes this screen.
				case 2:
					activity.dismissProgressDialog();
					Intent intent = new Intent(App.Instance().getApplicationContext(), TrackDetailSherlockActivity.class);
					intent.putExtra("bundle_track_detail_type", 1);
					intent.putExtra("TRACK", activity.track);
					activity.startActivity(intent);
					activity.finish();
					break;
				default:
					break;
				}
			}
		}
	}

}
