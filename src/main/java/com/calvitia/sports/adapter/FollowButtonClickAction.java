/*
 * Handles a click on a user row's follow button. It passes the captured user and that row's follow
 * image to the adapter's toggleFollow, which sends the request and later updates the image.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.entity.BaseUserEntity;

/**
 * Action to toggle a user's follow status
 *
 */
class FollowButtonClickAction implements rx.functions.Action1<Void> {
    final UserListAdapter outerAdapter;
    final BaseUserEntity user;
    final UserListAdapter.ViewHolder holder;

    FollowButtonClickAction(UserListAdapter outerAdapter, BaseUserEntity entity, UserListAdapter.ViewHolder holder) {
        this.outerAdapter = outerAdapter;
        user = entity;
        this.holder = holder;
    }

    @Override
    public void call(Void aVoid) {
        this.outerAdapter.toggleFollow(user, holder.followButton);
    }
}
