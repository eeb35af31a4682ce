package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.VoiceFragment;

/**
 * 语音模拟的各项：图标和名称，status 为 1 的正在播放；最后的空白项只占位
 */
public class VoiceAdapter extends BaseListAdapter<VoiceFragment.VoiceSimulate> {

    public VoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.voice_grid_item, null);
        }
        VoiceFragment.VoiceSimulate voice = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.voice_icon);
        TextView text = (TextView) convertView.findViewById(R.id.voice_text);
        if (voice.drawable > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(voice.drawable);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        text.setText(voice.text);
        convertView.setSelected(voice.status == 1);
        return convertView;
    }
}
