/*
 * Describes one resource with an md5 string, competition and path ids, a URL, a size and a status;
 * the single-argument constructor sets only md5. DaoSession registers it as the entity for
 * CompetitionTaskDao.
 */
package com.calvitia.sports;

public class ResourceFile{

	private String md5;
	private Long competitionId;
	private Long pathId;
	private String resUrl;
	private Long size;
	private Long status;
	
	public ResourceFile() {
	}

	public ResourceFile(String md5) {
		this.md5 = md5;
	}

	public ResourceFile(String md5, Long competitionId, Long pathId, String resUrl, Long size, Long status) {
		this.md5 = md5;
		this.competitionId = competitionId;
		this.pathId = pathId;
		this.resUrl = resUrl;
		this.size = size;
		this.status = status;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * getCompetionId and setCompetionId are the accessors for competitionId. Their spelling
	 * differs from the field's and from CompetitionPathVersion's getCompetitionId, so callers must
	 * use these exact names.
	 */
	public Long getCompetionId() {
		return competitionId;
	}

	public void setCompetionId(Long competitionId) {
		this.competitionId = competitionId;
	}

	public Long getPathId() {
		return pathId;
	}

	public void setPathId(Long pathId) {
		this.pathId = pathId;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}
	
	

}
