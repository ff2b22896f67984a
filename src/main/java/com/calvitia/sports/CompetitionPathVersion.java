/*
 * Holds a competition id, a path id and a version as nullable Longs; DaoSession registers it as
 * the entity served by CompetitionVersionDao.
 */
package com.calvitia.sports;

public class CompetitionPathVersion{

	private Long competitionId;
	private Long pathId;
	private Long version;

	public CompetitionPathVersion() {
	}

	/**
	 * All three arguments are Long, so passing them in the wrong order compiles and stores the
	 * wrong values.
	 */
	public CompetitionPathVersion(Long competitionId, Long pathId, Long version) {
		this.competitionId = competitionId;
		this.pathId = pathId;
		this.version = version;
	}

	public Long getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(Long competitionId) {
		this.competitionId = competitionId;
	}

	public Long getPathId() {
		return pathId;
	}

	public void setPathId(Long pathId) {
		this.pathId = pathId;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
