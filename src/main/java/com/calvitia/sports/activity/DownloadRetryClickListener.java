/*
 * Click handler for a retry control: it switches the download view from its error state to its
 * progress state, then passes the click to an optional wrapped listener.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.R;

class DownloadRetryClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final View.OnClickListener listener;

    DownloadRetryClickListener(BaseActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The error view is made INVISIBLE rather than GONE, so it keeps its layout space. The
        // views are switched before delegating, so the progress state is already showing when the
        // wrapped listener runs.
        activity.resDownloadView.findViewById(R.id.res_download_error).setVisibility(View.INVISIBLE);
        activity.resDownloadView.findViewById(R.id.res_download_progress).setVisibility(View.VISIBLE);
        // A null wrapped listener is allowed. The click then only switches the view.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
