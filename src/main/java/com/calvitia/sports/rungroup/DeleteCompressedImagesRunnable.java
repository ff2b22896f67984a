/*
 * Deletes each file named in activity.compressedPaths, and the paths stay in the list afterwards.
 */
package com.calvitia.sports.rungroup;

import java.io.File;
import java.util.Iterator;

class DeleteCompressedImagesRunnable implements Runnable {

	final RungroupActiveAddStepThreeActivity activity;
	
	DeleteCompressedImagesRunnable(RungroupActiveAddStepThreeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {

		Iterator<String> it = activity.compressedPaths.iterator();
		while (it.hasNext()) {
			try {
				File file = new File(it.next());
				// The delete result is ignored and any exception skips to the next path, so one
				// bad entry does not stop the rest.
				file.delete();
			} catch (Exception e) {
				continue;
			}
		}
	
	}

}
