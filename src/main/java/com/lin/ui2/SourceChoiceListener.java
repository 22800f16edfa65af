/*
 * Passes the URL at the picked position to DownloadFragment.download; positions match the Source1
 * to SourceN labels built from the same split array.
 */
package com.lin.ui2;

import com.lin.ui.ItemSelectedListener;

final class SourceChoiceListener implements ItemSelectedListener {
    private final String[] urls;

    private DownloadFragment owner;

    SourceChoiceListener(DownloadFragment fragment, String[] urls) {
        this.owner = fragment;
        this.urls = urls;
    }

    @Override
    public final void onItemSelected(int position) {
        owner.download(urls[position]);
    }
}
