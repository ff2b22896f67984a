/*
 * Lists a user's personal-best records, one row per SportRecord, picking the title and value
 * format from its pbType, and opens the matching track in the detail screen when a row is tapped.
 * A tap goes through ItemClickListener to openRecordDetail, which looks up the track in the local
 * database by sId or trackId. If only an sId is known and no local row exists, it shows a loading
 * dialog and downloads the record. RunningRecordToTrackFunc stores the download, then
 * TrackFoundCallback or LoadErrorCallback closes the dialog and either opens the screen or shows a
 * toast. Until setbList supplies a list, the adapter reports zero rows.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.BigNumTextView;
import com.calvitia.sports.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalBestAdapter extends BaseAdapter {
    
    
	/**
	 * Holds the list passed to setbList by reference, the same object getPopularList returns; the
	 * adapter does not call notifyDataSetChanged itself.
	 */
	private List<SportRecord> dataList;
    /**
     * Non-null only while a dialog is showing: showLoading creates it and dismissLoading clears
     * it, so calling showLoading again while one is up does nothing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the adapter.
     */
    private TrackDetailHandler handler = new TrackDetailHandler(this);

	public List<SportRecord> getPopularList() {
		return dataList;
	}

    /**
     * Handles message what 1 by closing the loading dialog and opening the track detail screen,
     * with the Track in obj and the pbType in arg1. It holds the adapter weakly so a pending
     * message does not keep it alive, and drops messages once the adapter is gone.
     */
    static class TrackDetailHandler extends Handler {
        private WeakReference<PersonalBestAdapter> adapterRef;
        
        public TrackDetailHandler(PersonalBestAdapter adapter) {
            adapterRef = new WeakReference<PersonalBestAdapter>(adapter);
        }
        
        @Override
        public void handleMessage(Message msg) {
            
            PersonalBestAdapter adapter = adapterRef.get();
            if (adapter == null)
                return;
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.dismissLoading();
                    Intent intent = new Intent(App.Instance().getApplicationContext(), TrackDetailSherlockActivity.class);
                    // The application context is not an Activity, so NEW_TASK is needed to start
                    // an activity from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle_track_detail_type", 2);
                    intent.putExtra("TRACK", (Track)msg.obj);
                    intent.putExtra("bundle_track_detail_pb", true);
                    // arg1 is an int, widened to long so this extra has the same type as the
                    // pbtype extra set by openRecordDetail and TrackFoundCallback.
                    intent.putExtra("bundle_track_detail_pbtype", (long)msg.arg1);
                    App.Instance().getApplicationContext().startActivity(intent);
                    break;
                    
                default:
                    break;
            }
        }
        
    }
    
	public void setbList(List<SportRecord> list) {
		this.dataList = list;
	}

	private Context context;

	public PersonalBestAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows.
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public SportRecord getItem(int position) {
		// A null list yields null, while an out-of-range position still throws from List.get.
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates the layout and looks up the views only for a new row, storing them in the tag;
		// a recycled row reuses its holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_list_two_row_style1, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.distanceView = (BigNumTextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.unitView = (TextView) convertView.findViewById(R.id.tv_distance_unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SportRecord item = getItem(position);
        // Hides the unit label on every bind, because a recycled row may still show km from a
        // distance record; only the distance branch shows it again.
        viewHolder.unitView.setVisibility(View.GONE);
        if (item != null) {
            //0000-00-00 00:00:00
            String dateStr;
            // An empty or all-zero date marks a record not yet achieved: the value is hidden and
            // the date text becomes 未完成.
            if (TextUtils.isEmpty(item.getDateTime()) || item.getDateTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                viewHolder.distanceView.setVisibility(View.INVISIBLE);
                dateStr = "未完成";
            } else {
                viewHolder.distanceView.setVisibility(View.VISIBLE);
                dateStr = item.getDateTime();
                // Keeps the first 10 characters, which in the "0000-00-00 00:00:00" layout is the
                // date before the space; a string shorter than 10 characters throws here.
                dateStr = dateStr.substring(0, 10);
            }
            viewHolder.contentView.setText(dateStr);
            // pbType picks the row format: 1 is a distance in km, 2 and 4 to 7 are elapsed times,
            // and 3 is a pace. Any other value sets no title or value, so a recycled row keeps its
            // earlier texts.
            if (item.getPbType() == 1L) {
                viewHolder.titleView.setText(R.string.pb_distance);
                //距离：km
                try {
                    String lengthStr = "";
                    // extraData holds metres as number text, so "5234" becomes 5.23 after dividing
                    // by 1000 and formatting to two decimals. Non-numeric text throws
                    // NumberFormatException, which is caught below and hides the unit.
                    Double length = Double.valueOf(item.getExtraData());
                    if (length != null && length > 0) {
                        if (length > 0)
                            lengthStr = new DecimalFormat("#0.00").format(length / 1000);
                        else
                            lengthStr = "0";
                        viewHolder.distanceView.setText(lengthStr);
                        viewHolder.unitView.setVisibility(View.VISIBLE);
                    } else {
                        // A zero or negative distance shows an empty value and hides the unit
                        // while keeping its space.
                        viewHolder.distanceView.setText(lengthStr);
                        viewHolder.unitView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.unitView.setVisibility(View.INVISIBLE);
                }
                // Sits after the try, so the text is set even when parsing failed; the visibility
                // chosen above decides whether it shows.
                viewHolder.unitView.setText("km");
            }
            else if (item.getPbType() == 2L) {
                viewHolder.titleView.setText(R.string.pb_time);
                try {
                    // Long.valueOf needs a whole number, so text with a decimal point throws and
                    // the value view keeps its earlier text.
                    String timeStr = TimeUtils.formatElapsedTime(Long.valueOf(item.getExtraData()));
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (item.getPbType() == 3L) {
                viewHolder.titleView.setText(R.string.pb_fast);
                try {
                    // Pace text may carry decimals, so it is parsed as a Double and cut to a long
                    // before formatting; "312.8" becomes 312.
                    String timeStr = TimeUtils.formatSpeedPace(Double.valueOf(item.getExtraData()).longValue(), false);
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getPbType() == 4L) {
                viewHolder.titleView.setText(R.string.pb_five);
                try {
                    String timeStr = TimeUtils.formatElapsedTime(Long.valueOf(item.getExtraData()));
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getPbType() == 5L) {
                viewHolder.titleView.setText(R.string.pb_ten);
                try {
                    String timeStr = TimeUtils.formatElapsedTime(Long.valueOf(item.getExtraData()));
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getPbType() == 6L) {
                viewHolder.titleView.setText(R.string.pb_halfmala);
                try {
                    String timeStr = TimeUtils.formatElapsedTime(Long.valueOf(item.getExtraData()));
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getPbType() == 7L) {
                viewHolder.titleView.setText(R.string.pb_wholemala);
                try {
                    String timeStr = TimeUtils.formatElapsedTime(Long.valueOf(item.getExtraData()));
                    viewHolder.distanceView.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            // Each bind attaches a new listener that captures this row's position, replacing the
            // one left from the row's earlier use.
            convertView.setOnClickListener(new ItemClickListener(this, position));
            
        }
        
		return convertView;
	}

    /**
     * Creates and shows a dialog only when none exists, and stores it so dismissLoading can close
     * it later.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
            loadingDialog.minDelay(0);// 延迟0秒以后显示进度
            loadingDialog.minShowTime(0);// 显示0秒钟
            loadingDialog.setMessage(this.context.getString(R.string.waiting));// 进度文字信息
            loadingDialog.cancelable(false);// false 则不能通过回退键来取消
            loadingDialog.setCanceledOnTouchOutside(false);// false点击其他地方不能dismiss
            loadingDialog.show();// 显示，需要注意的是后面的设定在show（）之前
        }
    }

    /**
     * Package-private so the Rx callbacks can close the dialog; clearing the field lets the next
     * showLoading build a fresh one.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


	
	static class ViewHolder {
		TextView titleView;
		TextView contentView;
		BigNumTextView distanceView;
        TextView unitView;
	}

    /**
     * Opens the detail screen for the record at postion. A record with the all-zero date only gets
     * a hint toast. A non-zero sId is looked up locally by userId and sId, with a network fetch if
     * that finds nothing; otherwise the lookup uses trackId, and a miss ends in the hint toast.
     */
    void openRecordDetail(int postion) {
    	SportRecord item = getItem(postion);
        if (item != null) {
            if (item.getDateTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                App.Instance().showToast(buildNoRecordHint(item.getPbType()));
                return;
            } else {
                //根据trackid打开track内容
                Track track = null;
                QueryBuilder<Track> qb = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext()).getTrackDao().queryBuilder();
                // A record with a non-zero sId is matched on it alone, even if it also has a
                // trackId.
                if (item.getSId() != null && item.getSId() != 0L) { //统一使用sid查询
            		List<Track> tracks = qb.where(TrackDao.Properties.userId.eq(UserManager2.getUserId()), TrackDao.Properties.sId.eq(item.getSId())).limit(1).list();
                	if (tracks != null && tracks.size() > 0) {
                		track = tracks.get(0);
                	} else {
                		//通过网络获取数据
                		showLoading();
                        // Asks the server for the record by sId. The map step runs on an io
                        // thread, keeping the database write in RunningRecordToTrackFunc off the
                        // main thread, and results come back on the main thread to close the
                        // dialog and start the activity.
                        ApiRequests.getDatas("0", String.valueOf(item.getSId()), "1")
                                .observeOn(Schedulers.io())
                                .map(new RunningRecordToTrackFunc(this))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TrackFoundCallback(this, item), new LoadErrorCallback(this, item));

                		// Returns early; the dialog stays open until TrackFoundCallback or
                		// LoadErrorCallback dismisses it.
                		return;
                	}
                } else {
                    List<Track> trackList = qb.where(TrackDao.Properties.userId.eq(UserManager2.getUserId()), TrackDao.Properties.trackId.eq(item.getTrackId())).limit(1).list();
                    if (trackList != null && trackList.size() > 0) {
                        track = trackList.get(0);
                    }
                }
                if (track != null) {
                    // Started from the context given to the constructor without NEW_TASK, unlike
                    // the handler and TrackFoundCallback, which use the application context.
                    Intent intent = new Intent(context, TrackDetailSherlockActivity.class);
                    intent.putExtra("bundle_track_detail_type", 2);
                    intent.putExtra("TRACK", track);
                    intent.putExtra("bundle_track_detail_pb", true);
                    intent.putExtra("bundle_track_detail_pbtype", item.getPbType());
                    context.startActivity(intent);
                } else {
                    App.Instance().showToast(buildNoRecordHint(item.getPbType()));
                }
            }
        }
    }

    /**
     * Builds the toast text around the name PbManager gives for pbType; used whenever no track can
     * be shown.
     */
    String buildNoRecordHint(long pbType) {
        return "期待您的" + PbManager.getInstance().getPbName(App.Instance().getApplicationContext(), pbType) + "成绩";
    }

}
