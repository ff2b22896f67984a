package com.calvitia.sports.enums;

/**
 * Enumerates three task kinds: running-data upload, pedometer upload and pedometer hot-area
 * upload.
 */
public enum PPTaskType {
	PPTaskTypeRunningDataUpload,
	PPTaskPedometerUpload,
	PPTaskPedometerHotAreaUpload
}
