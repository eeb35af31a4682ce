package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.ChapterInfo;

/**
 * 灯光操作的分步说明：标题、说明，有图标时显示（图标路径相对灯光资源目录，也可以是网址）
 */
public class LightLyricAdapter extends BaseListAdapter<ChapterInfo> {

    private final String basePath;

    public LightLyricAdapter(Context context, String basePath) {
        super(context);
        this.basePath = basePath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.light_lyric_item, null);
        }
        ChapterInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.lyric_title)).setText((position + 1) + ". " + info.title);
        ((TextView) convertView.findViewById(R.id.lyric_subtitle)).setText(info.subtitle);
        ImageView icon = (ImageView) convertView.findViewById(R.id.lyric_icon);
        if (MiscUtils.isEmpty(info.iconUrl)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            String uri = info.iconUrl.startsWith("http") ? info.iconUrl : "file://" + basePath + "/" + info.iconUrl;
            AppUtils.getImageLoader().displayImage(uri, icon);
        }
        return convertView;
    }
}
