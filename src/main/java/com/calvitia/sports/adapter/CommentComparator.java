/*
 * Sorts comments newest first: compare returns rhs minus lhs remarkDate, so rhs 200 and lhs 100
 * give 100 and lhs sorts after.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.entity.CommentEntity;

import java.util.Comparator;

class CommentComparator implements Comparator<CommentEntity> {

	final CommentListAdapter adapter;
	
	CommentComparator(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(CommentEntity lhs, CommentEntity rhs) {
		return (int) (rhs.getRemarkDate() - lhs.getRemarkDate());
	}

}
