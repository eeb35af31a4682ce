package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.api.to.SparringDataListParms;

/**
 * 陪练列表
 */
public interface CitySparringManager {
    void loadSparringList(SparringDataListParms params);
}
