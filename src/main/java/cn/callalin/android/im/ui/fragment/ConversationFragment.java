package cn.callalin.android.im.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnDisplayEvent;
import cn.callalin.android.im.event.OnPermissionEvent;
import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.manager.ImManager;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoiceRecordManager;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.utils.EventBus;

import java.util.Locale;

/**
 * 一个会话：消息列表和输入栏(文字、相册图片、按住说话)。
 * 会话由地址给出：http://im.chat.example/conversation/{类型}?target_id=对方id&userType=对方身份
 */
public class ConversationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    static final int REQUEST_PICK_IMAGE = 1;

    private MessageListFragment messageListFragment;
    private EditText inputView;
    private TextView voiceView;
    private ChatInfo chatInfo;

    @Override
    public String getStatName() {
        return "会话";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mcim__fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageListFragment = (MessageListFragment) getChildFragmentManager()
                .findFragmentById(R.id.mcim__fragment_message_list);
        inputView = (EditText) view.findViewById(R.id.mcim__input);
        voiceView = (TextView) view.findViewById(R.id.mcim__btn_voice);
        view.findViewById(R.id.mcim__btn_send).setOnClickListener(this);
        view.findViewById(R.id.mcim__btn_image).setOnClickListener(this);
        voiceView.setOnTouchListener(this);
    }

    public void setUri(Uri uri) {
        MuConversationType type = MuConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        chatInfo = new ChatInfo(uri.getQueryParameter("target_id"), type, uri.getQueryParameter("userType"));
        messageListFragment.setChatInfo(chatInfo);
        MuImClient.getInstance().registerChat(chatInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.post(new OnDisplayEvent(OnDisplayEvent.Status.RESUME));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.post(new OnDisplayEvent(OnDisplayEvent.Status.PAUSE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatInfo != null) {
            ImManager.getInstance().getChatManager().unregisterChat(chatInfo);
        }
    }

    @Override
    public void onClick(View v) {
        if (chatInfo == null) {
            return;
        }
        if (v.getId() == R.id.mcim__btn_send) {
            String text = inputView.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                send(MuTextMessage.obtain(text));
                inputView.setText("");
            }
        } else if (v.getId() == R.id.mcim__btn_image) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 由所在的 Activity 发起，结果经它的 onActivityResult 转回这里
            getActivity().startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (chatInfo == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    EventBus.post(new OnPermissionEvent(Manifest.permission.RECORD_AUDIO));
                    return false;
                }
                VoiceRecordManager.getInstance().startRecord();
                voiceView.setText("松开发送");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                voiceView.setText("按住说话");
                MuVoiceMessage voice = VoiceRecordManager.getInstance().stopRecord();
                if (voice != null) {
                    send(voice);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null && chatInfo != null) {
            MuImClient.getInstance().sendImageMessage(chatInfo, data.getData());
        }
    }

    private void send(MuMessageContent content) {
        MuImClient.getInstance().sendMessage(MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), content));
    }
}
