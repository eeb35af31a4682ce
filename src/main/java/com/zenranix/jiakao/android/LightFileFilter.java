/*
 * Accepts directory entries whose names begin with "light" (case-sensitive); the fragment uses the
 * number of matches to decide how many light levels to show.
 */
package com.zenranix.jiakao.android;

import java.io.File;
import java.io.FilenameFilter;

class LightFileFilter implements FilenameFilter {

    final LightVoiceFragment fragment;

    LightFileFilter(LightVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(File file, String name) {
        return name.startsWith("light");
    }
}
