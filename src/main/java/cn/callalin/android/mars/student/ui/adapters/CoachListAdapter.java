package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.api.po.CoachSectionEntity;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import java.util.List;

/**
 * 按姓名首字母分组的教练列表，每组一个字母标题
 */
public class CoachListAdapter extends SectionAdapter {
    private final Context context;
    private final List<CoachSectionEntity> sections;

    public CoachListAdapter(Context context, List<CoachSectionEntity> sections) {
        this.context = context;
        this.sections = sections;
    }

    /**
     * 第 section 组第 position 位的教练，没有时为 null
     */
    public CoachEntity getCoach(int section, int position) {
        if (section < 0 || section >= sections.size()) {
            return null;
        }
        return MiscUtils.getListItem(sections.get(section).getCoachEntityList(), position);
    }

    /**
     * 首字母为 letter 的组的序号，没有这一组时为 -1
     */
    public int getPositionForSection(char letter) {
        for (int i = 0; i < sections.size(); i++) {
            String firstLetter = sections.get(i).getFirstLetter();
            if (firstLetter != null && firstLetter.toUpperCase().charAt(0) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第 section 组标题在列表中的位置
     */
    public int getSectionIdx(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    @Override
    public Object getItem(int section, int position) {
        return getCoach(section, position);
    }

    @Override
    public long getItemId(int section, int position) {
        return getCoach(section, position).getCoachId();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.get(section).getCoachEntityList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        CoachEntity coach = getCoach(section, position);
        return ListItemHolder.of(context, convertView, parent).bind(coach.getAvatar(), ImageOptions.coachDisplayOptions,
                coach.getName(), coach.getScore(), "教龄" + coach.getTeachAge() + "年", null, null);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView header = (TextView) convertView;
        if (header == null) {
            header = new TextView(context);
            int padding = MiscUtils.dipToPx(4);
            header.setPadding(MiscUtils.dipToPx(15), padding, 0, padding);
            header.setBackgroundColor(context.getResources().getColor(R.color.mars__window_background_color));
            header.setTextColor(context.getResources().getColor(R.color.mars_student__sub_text_color));
        }
        header.setText(sections.get(section).getFirstLetter().toUpperCase());
        return header;
    }
}
