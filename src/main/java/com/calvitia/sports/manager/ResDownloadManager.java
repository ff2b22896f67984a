/*
 * Checks and downloads a competition's resource files. The update and query methods post a
 * ResDownloadRequestEvent on the default EventBus, and this instance, registered in its
 * constructor, handles it in onEventAsync. That handler indexes the files already in the
 * competition folder by name. It selects resources whose MD5-of-URL name is missing or still has a
 * database task whose status is not 1, and saves them as status-0 tasks along with the path
 * version. It then either posts a TotalSizeEvent or starts a ResDownloadAsyncTask. Empty input is
 * answered with an empty downloadResultEvent, and starting a download first cancels a running one.
 */
package com.calvitia.sports.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.CompetitionPathVersion;
import com.calvitia.sports.CompetitionTaskDao;
import com.calvitia.sports.CompetitionVersionDao;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.ResourceFile;
import com.calvitia.sports.entity.GetResourceListRet;
import com.calvitia.sports.entity.GetResourceListRet.ResourceStruct;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

/**
 * 赛事资源文件的检查与下载管理
 */

public class ResDownloadManager {

	private static ResDownloadManager instance;
	/**
	 * Progress types travel through request and result events; TYPE_NONE is also used on every
	 * empty result.
	 */
	public static long TYPE_NONE = -1;
	public static long TYPE_ALL = 1;
	public static long TYPE_SINGLE = 2;
	
	/**
	 * Only the most recent download task is kept, so that starting another can cancel it.
	 */
	private ResDownloadAsyncTask downloadTask;
	
	
	public static ResDownloadManager getInstance() {
		if (instance == null) {
			synchronized (ResDownloadManager.class) {
				instance = new ResDownloadManager();
			}
		}
		return instance;
	}
	
	/**
	 * Unregisters before clearing, so the old instance stops receiving request events and the next
	 * getInstance registers a fresh one.
	 */
	public static void destroyInstance() {
		if(instance != null) {
			EventBus.getDefault().unregister(instance);
			instance = null;
		}
	}
	
	private ResDownloadManager() {
		EventBus.getDefault().register(this);
	}
	
		
	/**
	 * The download file is named by the MD5 of its URL inside the competition's resource folder,
	 * matching the names onEventAsync looks up.
	 */
	public static String getCompetitionCachePath(Context context, String url, String competitionId){
		String localFileDic = PathUtils.getCompetitionResFolder(context, competitionId);
		String fileName = AppUtils.getMD5Str(url);
		return localFileDic+fileName;
	}
	
	public static String getCompetitionUnZipCachePath(Context context, String url, String competitionId){
		String localFileDic = PathUtils.getCompetitionResFolder(context, competitionId);
		// MD5 is applied twice, so the unzip name never equals the download file name for the same
		// URL.
		String fileName = AppUtils.getMD5Str(AppUtils.getMD5Str(url));
		
		return localFileDic+fileName;
	}
	
	
	/**
	 * Returns the highest stored version for the competition and path, or 0 when no row exists or
	 * the query throws.
	 */
	public long getLastVersion(long competitionId, long pathId) {
		CompetitionPathVersion version = null;
		long cversion = 0;
		
		try{
			DaoSession session = DatabaseManager.getDaoSessionInstance(App.Instance());
			CompetitionVersionDao dao = session.getCompetitionVersionDao();
			
			QueryBuilder<CompetitionPathVersion> query = dao.queryBuilder();
			query.where(
					CompetitionVersionDao.Properties.competitionId.eq(competitionId),
					CompetitionVersionDao.Properties.pathId.eq(pathId)
					);
			query.orderDesc(CompetitionVersionDao.Properties.version);
			query.limit(1);
			if (query.count() != 0) {
				List<CompetitionPathVersion> list = query.list();
				version = list.get(0);
			}
			
			if (version != null) {
				cversion = version.getVersion();
			}
			
		}catch(Exception e){
			
		}
		
		return cversion;
		
	}
	/**
	 * 从数据库中查询某比赛某线路未完成的下载任务
	 */
	public List<ResourceFile> queryUnFinishedTask(long competitionId, long pathId){
		DaoSession daoSession = DatabaseManager.getDaoSessionInstance(App.Instance());
		CompetitionTaskDao taskDao = daoSession.getCompetitionTaskDao();
		// Stays null, not an empty list, when the task DAO is unavailable.
		List<ResourceFile> list = null;
		if(taskDao != null) {
			QueryBuilder<ResourceFile> taskQueryBuilder = taskDao.queryBuilder();

			taskQueryBuilder.where(
					CompetitionTaskDao.Properties.competionId.eq(competitionId),
					CompetitionTaskDao.Properties.pathId.eq(pathId),
					CompetitionTaskDao.Properties.status.notEq(1)
					);
			
			list = taskQueryBuilder.list();
		}		
		return list;
	}
	
	/**
	 * Inserts a row only when none exists yet for this competition and path, so an existing
	 * version is never raised by later calls. Version -1, used by per-URL updates, records
	 * nothing, and database errors are swallowed.
	 */
	private void saveCompetitionVersion(long competitionId, long pathId, long version) {
		if (version == -1) {
			return;
		}
		
		try{
			DaoSession session = DatabaseManager.getDaoSessionInstance(App.Instance());
			CompetitionVersionDao dao = session.getCompetitionVersionDao();
			
			QueryBuilder<CompetitionPathVersion> query = dao.queryBuilder();
			query.where(
					CompetitionVersionDao.Properties.competitionId.eq(competitionId),
					CompetitionVersionDao.Properties.pathId.eq(pathId)
					);
			query.orderDesc(CompetitionVersionDao.Properties.version);
			query.limit(1);
			if (query.count() == 0) {
				CompetitionPathVersion pathVersion = new CompetitionPathVersion();
				pathVersion.setVersion(version);
				pathVersion.setCompetitionId(competitionId);
				pathVersion.setPathId(pathId);
				
				dao.insert(pathVersion);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 只检查需要下载的资源，完成后发送 TotalSizeEvent（需下载的总大小），不下载
	 */
	public void queryResourceBasic(List<ResourceStruct> list, long competitionId, long pathId, long version) {
		if (list != null && list.size() > 0) {
			// justCheck is true, so onEventAsync saves tasks and reports the size instead of
			// downloading.
			EventBus.getDefault().post(new ResDownloadRequestEvent(list, competitionId, pathId, version, true, TYPE_NONE, ""));
		}else{
			// An empty or null list is answered at once with an empty result and an empty key.
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent(null, null, "", TYPE_NONE));
		}
	}
	
	/**
	 * 更新某一条线路的全部资源
	 * 
	 * @param all 为 true 时进度类型为 TYPE_ALL，否则为 TYPE_NONE
	 */
	public void updateCompetitionAllRes(GetResourceListRet response, long competitionId, long pathId, long version, String eventKey, boolean all) {
		if (response != null && response.getResponse().getResources() != null && response.getResponse().getResources().size() > 0) {
			// all selects TYPE_ALL progress, otherwise TYPE_NONE; an empty resource list ends in
			// an empty result under eventKey.
			EventBus.getDefault().post(new ResDownloadRequestEvent(response.getResponse().getResources(), competitionId, pathId, version, false, (all?TYPE_ALL:TYPE_NONE), eventKey));
		}else{
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent(null, null, eventKey, TYPE_NONE));
		}
		
	}
	/**
	 * Same as the overload above, but takes the resource list directly.
	 */
	public void updateCompetitionAllRes(List<ResourceStruct> list, long competitionId, long pathId, long version, String eventKey, boolean all) {
		if (list != null && list.size() > 0) {
			EventBus.getDefault().post(new ResDownloadRequestEvent(list, competitionId, pathId, version, false, (all?TYPE_ALL:TYPE_NONE), eventKey));
		}else{
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent(null, null, eventKey, TYPE_NONE));
		}
	}
	
	/**
	 * 按 URL 列表更新资源
	 * 
	 * 1、拼装资源列表
	 * 2、后台线程执行下载
	 * @param single 为 true 时进度类型为 TYPE_SINGLE，否则为 TYPE_NONE
	 */
	public void updateCompetitionSingleRes(List<String> urls, long competitionId, long pathId, String eventKey, boolean single) {
		
		if (urls != null && urls.size() > 0) {
			
			List<ResourceStruct> list = new ArrayList<ResourceStruct>();
			for (String url : urls) {
				// Empty URLs are dropped, so a list holding only empty strings posts a request
				// with no resources.
				if (!TextUtils.isEmpty(url)) {
					ResourceStruct item = new ResourceStruct();
					// Size and type are unknown for a bare URL, so -1 is stored for both.
					item.setFileBytes(-1L);
					item.setType(-1L);
					item.setUrl(url);
					
					list.add(item);
				}
				
			}
			
			// Version -1 makes saveCompetitionVersion skip recording a version for per-URL
			// updates.
			EventBus.getDefault().post(new ResDownloadRequestEvent(list, competitionId, pathId, -1, false, (single?TYPE_SINGLE:TYPE_NONE), eventKey));
		}else{
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent(null, null, eventKey, TYPE_NONE));
		}
		
	}	
	
	public void reDownloadTask(ResDownloadAsyncTask.downloadResultEvent event, long competitionId, long pathId) {
		// With no failed tasks, an empty result is posted under the original key, or a null key
		// when the event itself is null.
		if (event == null || event.getFailedTasks() == null || event.getFailedTasks().size() <= 0) {
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent( null, null, event != null ? event.getTaskKey() : null, TYPE_NONE));
			return;
		}
		
		// Failed URLs are retried as a per-URL update: a TYPE_ALL or TYPE_SINGLE run is retried as
		// TYPE_SINGLE, anything else as TYPE_NONE.
		updateCompetitionSingleRes(event.getFailedTasks(), competitionId, pathId, event.getTaskKey(), (event.getProgressType() == TYPE_ALL || event.getProgressType() == TYPE_SINGLE));
	}

	/**
	 * Posted only for check-only requests; totalSize is the sum of fileBytes of the resources
	 * still to download.
	 */
	public static class TotalSizeEvent {
		private long totalSize;

		public TotalSizeEvent(long total) {
			this.totalSize = total;
		}

		public long getTotalSize() {
			return totalSize;
		}

		public void setTotalSize(long totalSize) {
			this.totalSize = totalSize;
		}
	}
	
	
	/**
	 * Carries one request from the public methods to onEventAsync, including whether to only check
	 * and which key to report results under.
	 */
	private class ResDownloadRequestEvent {
		
		private  List<ResourceStruct> resList;
		private  long competitionId;
		private  long pathId;
		private  long version;
		private  boolean justCheck;
		private  long progressType;
		private  String key;
		
		public ResDownloadRequestEvent(List<ResourceStruct> list, long competitionId, long pathId, long version, boolean justCheck, long progressType, String key) {
			this.resList = list;
			this.competitionId = competitionId;
			this.pathId = pathId;
			this.version = version;
			this.justCheck = justCheck;
			this.progressType = progressType;
			this.key = key;
		}
		


		public long getPathId() {
			return pathId;
		}

		public void setPathId(long pathId) {
			this.pathId = pathId;
		}

		public List<ResourceStruct> getResList() {
			return resList;
		}

		public void setResList(List<ResourceStruct> resList) {
			this.resList = resList;
		}

		public long getCompetitionId() {
			return competitionId;
		}

		public void setCompetitionId(long competitionId) {
			this.competitionId = competitionId;
		}

		public long getVersion() {
			return version;
		}

		public void setVersion(long version) {
			this.version = version;
		}

		public boolean isJustCheck() {
			return justCheck;
		}

		public void setJustCheck(boolean justCheck) {
			this.justCheck = justCheck;
		}
		
		public long getProgressType() {
			return progressType;
		}

		public void setProgressType(long progressType) {
			this.progressType = progressType;
		}
		
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

	}

	/**
	 * 这个方法运行在线程中，不在 主线程中
	 */
	public void onEventAsync(ResDownloadRequestEvent event){
		
		/**
		 * 1、扫描本地资源目录，按文件名（URL 的 MD5）查找已有资源
		 * 2、从数据库中查询 已经保存过的任务
		 * 3、该任务的状态 在数据库中还不是已经完成的资源(status为1)，还算是下载任务（数据库中status为0）
		 * 
		 * 以上任务是下载任务，否则，不做记录，不做下载任务
		 */
		
		Map<String,String> map = new HashMap<String, String>();
		// Files are indexed recursively by file name only, so a matching MD5 name in any subfolder
		// counts as present.
		indexResourceFiles(map, PathUtils.getCompetitionResFolder(App.Instance(), event.getCompetitionId()+""));
		
		// 筛选本地不存在或仍有未完成任务的资源
		List<ResourceStruct> lists = new ArrayList<ResourceStruct>();
		for(ResourceStruct res: event.getResList()) {
			String url = res.getUrl();
			if (!TextUtils.isEmpty(url)) {
				String dirName = AppUtils.getMD5Str(url);
				// A resource whose file exists is still selected when a task row with the same MD5
				// has a status other than 1. The match is by MD5 alone, across all competitions
				// and paths.
				if(map.get(dirName) == null) {
					lists.add(res);
				} else if (this.hasUnfinishedTask(AppUtils.getMD5Str(url))) {
					lists.add(res);
				}
			}
		}
		
		// 保存任务 到数据库中
		List<ResourceFile> tasks = new ArrayList<ResourceFile>();
		long totalSize = 0;
		for(ResourceStruct res: lists) {
			ResourceFile task = new ResourceFile();
			task.setCompetionId(event.getCompetitionId());
			task.setPathId(event.getPathId());
			task.setResUrl(res.getUrl());
			task.setMd5(AppUtils.getMD5Str(res.getUrl()));
			task.setSize(res.getFileBytes());
			task.setStatus(0L); // 未下载为0
			
			// Only selected resources add to the total; for example, sizes 100 and 250 with only
			// the second missing give 250.
			totalSize = totalSize + res.getFileBytes();
			
			tasks.add(task);
		}
		
		//就是存一下任务
		this.saveTasks(tasks);

		//赛事下载版本
		saveCompetitionVersion(event.getCompetitionId(), event.getPathId(), event.getVersion());
		
		
		if(event.isJustCheck()) {
			EventBus.getDefault().post(new TotalSizeEvent(totalSize));
		}else{
			// The full requested list is passed along, so startDownloadTask can report every
			// requested URL when no task was selected.
			startDownloadTask(event.getResList(), tasks, event.getProgressType(), totalSize, event.getKey());
		}
	}
	
	/**
	 * Writes all tasks in one transaction. It returns true for null or empty input and false only
	 * when the transaction throws.
	 */
	private boolean saveTasks(final List<ResourceFile> tasks){
		
		boolean ret = true;
		
		if (tasks == null || tasks.isEmpty()) 
			return ret;
		
		try {
			final CompetitionTaskDao dao = DatabaseManager.getDaoSessionInstance(App.Instance()).getCompetitionTaskDao();
            dao.getSession().runInTx(new SaveTasksRunnable(this, tasks, dao));
		}catch(Exception e) {
			ret = false;
			
			return ret;
		}
		
		return ret;
	}

	/**
	 * 开始资源文件下载
	 */
	public void startDownloadTask(List<ResourceStruct> list, List<ResourceFile> tasks, long progressType, long totalSize, String key) {
		
		// There are three outcomes: tasks exist, so any running download is cancelled and a new
		// one starts; no tasks but resources were requested, so a result listing the requested
		// URLs is posted; otherwise an empty result is posted.
		if (tasks != null && tasks.size() > 0) {
	        //cancel running asynctask if any
	        cancelRunningDownload();

			//start downloading resources
			this.downloadTask = new ResDownloadAsyncTask(tasks, progressType, totalSize, key);
			// The task gets its work from its constructor; the execute argument is only a
			// placeholder string.
			this.downloadTask.execute("");
		}else if (list != null && list.size() > 0){
			List<String> urlList = new ArrayList<String>();
			for(ResourceStruct res : list) {
				urlList.add(res.getUrl());
			}
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent( null, urlList, key, this.TYPE_NONE));
		}else{
			EventBus.getDefault().post(new ResDownloadAsyncTask.downloadResultEvent( null, null, key, this.TYPE_NONE));
		}
	}
	
	private void cancelRunningDownload() {
		try{
			if (this.downloadTask != null) {
				// Only a RUNNING task is cancelled, with interruption allowed; a task in any other
				// state is left alone.
				if(this.downloadTask.getStatus() == AsyncTask.Status.RUNNING){
					this.downloadTask.cancel(true);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 从本地资源目录，查询所有的文件列表，并保存起来
	 */
	private void indexResourceFiles(Map<String,String> storeMap, String folderUrl) {
        File dir = new File(folderUrl);
        File[] files = dir.listFiles();
        // listFiles returns null for a missing folder or a non-directory, and this is treated as
        // no files.
        if (files == null)
            return;


        for(int i= 0; i < files.length; i++){
            File file = files[i];

            if (file.isFile()) {
                storeMap.put(file.getName(), file.getAbsolutePath());
            }else if(file.isDirectory()){
                indexResourceFiles(storeMap, file.getAbsolutePath());
            }
        }
    }
	
	/**
	 * True when any task row with this MD5 has a status other than 1. A query error returns false,
	 * so an existing file then counts as done.
	 */
	private boolean hasUnfinishedTask(String md5){
		boolean ret = false;
		try {
			DaoSession  daoSession = DatabaseManager.getDaoSessionInstance(App.Instance());
			CompetitionTaskDao taskDao = daoSession.getCompetitionTaskDao();
			if (taskDao != null) {
				QueryBuilder<ResourceFile> taskQueryBuilder = taskDao.queryBuilder();
				
				taskQueryBuilder.where(
						CompetitionTaskDao.Properties.md5.eq(md5),
						CompetitionTaskDao.Properties.status.notEq(1)
						);
				
				ret = (taskQueryBuilder.count() > 0);
			}			
		}catch(Exception e) {
			
		}
		
		return ret;
	}
	
}
