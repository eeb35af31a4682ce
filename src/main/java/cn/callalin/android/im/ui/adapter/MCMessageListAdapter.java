package cn.callalin.android.im.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.OnPlayListener;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.manager.VoicePlayHandlerImpl;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuNoticeMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UIMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 会话中的消息：自己发的靠右，收到的靠左，提示居中；文字、图片和语音(点击播放)。
 */
public class MCMessageListAdapter extends BaseAdapter implements OnPlayListener {
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_NOTICE = 1;

    private final Context context;
    private final List<UIMessage> data = new ArrayList<UIMessage>();
    private final VoicePlayHandler voicePlayHandler = new VoicePlayHandlerImpl();

    public MCMessageListAdapter(Context context) {
        this.context = context;
        voicePlayHandler.setPlayListener(this);
    }

    public List<UIMessage> getData() {
        return data;
    }

    public void add(UIMessage message) {
        data.add(message);
    }

    /**
     * 加入更早的消息(最新的在前)，按时间顺序放在列表最前面
     */
    public void addCollection(Collection<UIMessage> messages) {
        for (UIMessage message : messages) {
            data.add(0, message);
        }
    }

    public void remove(int position) {
        data.remove(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getContent() instanceof MuNoticeMessage ? TYPE_NOTICE : TYPE_MESSAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = getItem(position);
        if (getItemViewType(position) == TYPE_NOTICE) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.mcim__item_notice, parent, false));
            view.setText(message.getContent().getDescription());
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mcim__item_message, parent, false);
        bindMessage(view, message);
        return view;
    }

    private void bindMessage(View view, UIMessage message) {
        ((LinearLayout) view).setGravity(message.getDirection() == Direction.SEND ? Gravity.RIGHT : Gravity.LEFT);
        TextView textView = (TextView) view.findViewById(R.id.mcim__item_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.mcim__item_image);
        TextView statusView = (TextView) view.findViewById(R.id.mcim__item_status);

        MuMessageContent content = message.getContent();
        textView.setOnClickListener(null);
        if (content instanceof MuImageMessage) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            AppUtils.getImageLoader().displayImage(imageUri((MuImageMessage) content), imageView);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            if (content instanceof MuTextMessage) {
                textView.setText(((MuTextMessage) content).getContent());
            } else if (content instanceof MuVoiceMessage) {
                final MuVoiceMessage voice = (MuVoiceMessage) content;
                boolean playing = voice.getUri() != null && voice.getUri().equals(voicePlayHandler.getPlayUri());
                textView.setText((playing ? "正在播放 " : "语音 ") + voice.getDuration() + "″");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (voice.getUri() != null && voice.getUri().equals(voicePlayHandler.getPlayUri())) {
                            voicePlayHandler.stop();
                        } else {
                            voicePlayHandler.play(voice.getUri());
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                textView.setText(content == null ? "" : content.getDescription());
            }
        }

        if (message.getDirection() == Direction.SEND && message.getSentStatus() == MuSentStatus.FAILED) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("发送失败");
        } else if (message.getDirection() == Direction.SEND && message.getSentStatus() != MuSentStatus.SENT) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("发送中");
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 有本地图片时显示本地的，否则显示远程的，再否则显示缩略图
     */
    private static String imageUri(MuImageMessage image) {
        Uri uri = image.getLocalUri() != null ? image.getLocalUri()
                : image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumbUri();
        return uri == null ? null : uri.toString();
    }

    @Override
    public void onStart() {
        notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        notifyDataSetChanged();
    }
}
