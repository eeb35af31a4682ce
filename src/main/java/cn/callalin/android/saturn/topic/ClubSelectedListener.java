/*
 * Applies a club chosen in the dialog to the publish activity. It stores the club id and name on
 * the draft entity, then clears any tag selection on the toolbar before showing the new club
 * there.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.ui.SelectClubDialog;

class ClubSelectedListener implements SelectClubDialog.OnClubSelectedListener {
    final ClubLoadCallback callback;

    ClubSelectedListener(ClubLoadCallback clubLoadCallback) {
        callback = clubLoadCallback;
    }

    @Override
    public void onClubSelected(ClubListJsonData club) {
        callback.activity.draftData.getDraftEntity().setClubId(club.getClubId());
        callback.activity.draftData.getDraftEntity().setClubName(club.getName());
        callback.activity.publishToolBar.clearTagSelection();
        callback.activity.publishToolBar.setSelectedClub(club.getClubId(), club.getName());
    }
}
