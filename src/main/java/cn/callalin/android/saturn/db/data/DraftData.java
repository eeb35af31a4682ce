package cn.callalin.android.saturn.db.data;

import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.util.List;

/**
 * A draft with its images.
 */
public class DraftData {
    private DraftEntity draftEntity;
    private List<DraftImageEntity> imageList;

    public DraftEntity getDraftEntity() {
        return draftEntity;
    }

    public void setDraftEntity(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public List<DraftImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<DraftImageEntity> imageList) {
        this.imageList = imageList;
    }

}
