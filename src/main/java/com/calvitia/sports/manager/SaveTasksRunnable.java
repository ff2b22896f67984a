/*
 * Runs inside the DAO session's transaction started by saveTasks and writes each task in list
 * order with insertOrReplace, so a row with the same key is replaced instead of causing an insert
 * failure.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.CompetitionTaskDao;
import com.calvitia.sports.ResourceFile;

import java.util.List;

class SaveTasksRunnable implements Runnable{
	final ResDownloadManager owner;
	final List tasks;
	final CompetitionTaskDao dao;
	
	SaveTasksRunnable(ResDownloadManager owner, List tasks, CompetitionTaskDao dao) {
		this.owner = owner;
		this.tasks = tasks;
		this.dao = dao;
	}
	
	@Override
    public void run() {

        for (int i = 0; i < tasks.size(); i++) {
        	ResourceFile task = (ResourceFile)tasks.get(i);
        	dao.insertOrReplace(task);
        }
    }
}
