/*
 * Starts downloading every resource of the fragment's current competition when its button is
 * tapped, with repeat taps debounced. It marks the fragment's data as loaded, hides the tapped
 * view, shows the progress bar and text, and starts the animation. It then hands resourceStructs
 * and the orient entity's activity id, path id and resource version to ResDownloadManager under
 * the key "key_alltask".
 */
package com.calvitia.sports.competition;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.calvitia.sports.R;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.manager.ResDownloadManager;

class ResourceDownloadClickListener extends DebouncedClickListener {

    final AnimatorSet animator;
    final CompetitionHomeFragment homeFragment;

    ResourceDownloadClickListener(CompetitionHomeFragment homeFragment, AnimatorSet animator){
        this.homeFragment = homeFragment;
        this.animator = animator;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Set before the download begins, so the fragment already treats its data as loaded while
        // files are still arriving.
        homeFragment.dataLoaded = true;

        v.setVisibility(View.GONE);
        homeFragment.rootView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        homeFragment.rootView.findViewById(R.id.tv_progress).setVisibility(View.VISIBLE);

        // An exception from starting the animation is ignored so the download below still starts.
        try {
            animator.start();
        } catch (Exception e) {}

        ResDownloadManager.getInstance()
                .updateCompetitionAllRes(
                        homeFragment.resourceStructs,
                        homeFragment.orientEntity.getActivityId(),
                        homeFragment.orientEntity.getPathId(),
                        homeFragment.orientEntity.getResourceVersion(),
                        "key_alltask",
                        true);

    }

}
