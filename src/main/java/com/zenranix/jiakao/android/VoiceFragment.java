/*
 * Shows a grid of driving-test voice prompts and plays the chosen one through a LightVoicePlayer,
 * whose callbacks this fragment implements. The grid lists every VoiceSimulate constant. Play
 * state lives in each constant's status field and in playingIndex, and resetPlayState clears both.
 * A dim-screen wake lock is created on resume, taken through acquireWakeLock and released on reset
 * or destroy. Playback stops whenever the fragment is paused, swiped out of view or destroyed.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.BasePagerFragment;

import com.zenranix.jiakao.android.adapter.VoiceAdapter;
import com.zenranix.jiakao.android.controller.LightVoicePlayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;

public class VoiceFragment extends BasePagerFragment implements LightVoicePlayer.PlayerCallback {

    private GridView gridView;

    private View contentView;
    private PowerManager.WakeLock wakeLock;
    LightVoicePlayer voiceController;
    VoiceAdapter voiceAdapter;
    /**
     * Index of the item being played; -1 means none.
     */
    int playingIndex = -1;

    /**
     * The last visibility hint, used to detect the change from visible to hidden.
     */
    private boolean oldIsVisibleToUser = false;

    //文件存放的路径
    String voiceDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses a view supplied by the base fragment and inflates voice_fragment only when it
        // supplies none.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.voice_fragment, container, false);
        }
        // A path beside the cache directory: a cache directory of <app>/cache yields
        // <app>/files/lightvoice/voice.
        voiceDir = StorageUtils.getCacheDirectory(getActivity()).getParent() + "/files/lightvoice/voice";

        initViews();
        return contentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Constructed with this fragment as its PlayerCallback, so the player can call back into
        // resetPlayState and acquireWakeLock.
        voiceController = new LightVoicePlayer(getActivity(), this, false);

        voiceAdapter = new VoiceAdapter(getActivity());
        ArrayList<VoiceSimulate> list = new ArrayList<>();
        // The list also includes the BLANK constant as its last cell.
        Collections.addAll(list, VoiceSimulate.values());
        voiceAdapter.setData(list);
        gridView.setAdapter(voiceAdapter);
    }

    private void initViews() {

        gridView = (GridView) contentView.findViewById(R.id.gv_voice);
        gridView.setOnItemClickListener(itemClickListener);
    }


    /**
     * Built at field initialization with this fragment, before any view exists; initViews attaches
     * it to the grid.
     */
    AdapterView.OnItemClickListener itemClickListener = new VoiceItemClickListener(this);


    @Override
    public void onPause() {
        super.onPause();
        resetPlayState();
    }

    @Override
    public String getStatName() {
        return "语音模拟";
    }

    @Override
    public void onPlayProgress(long currentTime) {

    }

    @Override
    public void onPlayFinished() {

    }

    @Override
    public void resetPlayState() {
        // Status lives on the shared enum constants, so resetting it here clears it for every
        // screen that lists them.
        for (int i = 0; i < voiceAdapter.getCount(); i++) {
            voiceAdapter.getItem(i).status = 0;
        }
        playingIndex = -1;
        voiceController.stop();

        voiceAdapter.notifyDataSetChanged();
        // Releasing only a held lock avoids the exception release throws on a lock that is not
        // held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void acquireWakeLock() {
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on a change from visible to hidden, such as the pager swiping to another tab.
        // Playback stops and the player is destroyed.
        if (this.oldIsVisibleToUser && !isVisibleToUser) {
            resetPlayState();
            voiceController.destory();
        }
        this.oldIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

        PowerManager pm = (PowerManager) getActivity().getSystemService(
                Context.POWER_SERVICE);
        // Each resume creates a new lock that replaces the previous one. acquireWakeLock does
        // nothing before the first resume.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Voice");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voiceController.destory();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public enum VoiceSimulate {

        KSZB("考试准备", R.drawable.jiakao_voice_0, 0),
        QB("起步", R.drawable.jiakao_voice_1, 1),
        LKZX("路口直行", R.drawable.jiakao_voice_2, 2),
        BGCD("变更车道", R.drawable.jiakao_voice_3, 3),
        GGQCZ("公共汽车站", R.drawable.jiakao_voice_4, 4),
        XX("学校", R.drawable.jiakao_voice_5, 5),
        ZXXS("直线行驶", R.drawable.jiakao_voice_6, 6),
        ZZ("左转", R.drawable.jiakao_voice_7, 7),
        YZ("右转", R.drawable.jiakao_voice_8, 8),
        JJD("加减档", R.drawable.jiakao_voice_9, 9),
        HC("会车", R.drawable.jiakao_voice_10, 10),
        CC("超车", R.drawable.jiakao_voice_11, 11),
        JS("减速", R.drawable.jiakao_voice_12, 12),
        XS("限速", R.drawable.jiakao_voice_13, 13),
        RXHD("人行横道", R.drawable.jiakao_voice_14, 14),
        RXHD_XR("人行横道-有行人通过", R.drawable.jiakao_voice_15, 15),
        SD("隧道", R.drawable.jiakao_voice_16, 16),
        DT("掉头", R.drawable.jiakao_voice_17, 17),
        KBTC("靠边停车", R.drawable.jiakao_voice_18, 18),
        /**
         * Has empty text and -1 for both image and voice, unlike the other constants, whose voice
         * index equals their position from 0 to 18.
         */
        BLANK("", -1, -1);

        /**
         * Play state of the item, set to 0 on reset. As a field of an enum constant, it is shared
         * by everything that uses that constant.
         */
        public int status;
        public String text;
        public int drawable;
        public int voice;


        VoiceSimulate(String text, int drawable, int voice) {
            this.text = text;
            this.drawable = drawable;
            this.voice = voice;
        }
    }


}
