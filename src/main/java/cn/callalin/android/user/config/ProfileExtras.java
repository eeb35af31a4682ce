package cn.callalin.android.user.config;

import android.os.Bundle;

/**
 * Further extras of a profile or profile-editing screen, passed on in its bundle beside the
 * ProfileParams.
 */
public class ProfileExtras {

    private final Bundle extras = new Bundle();

    public Bundle toBundle() {
        return new Bundle(extras);
    }
}
