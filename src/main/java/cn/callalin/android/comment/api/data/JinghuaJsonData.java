package cn.callalin.android.comment.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精华点评：精华列表和该主题的点评总数
 */
public class JinghuaJsonData implements Serializable {
    private int dianpingCount;
    private List<CommentListJsonData> jinghuaList = new ArrayList<CommentListJsonData>();

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public List<CommentListJsonData> getJinghuaList() {
        return jinghuaList;
    }

    public void setJinghuaList(List<CommentListJsonData> jinghuaList) {
        this.jinghuaList = jinghuaList;
    }
}
