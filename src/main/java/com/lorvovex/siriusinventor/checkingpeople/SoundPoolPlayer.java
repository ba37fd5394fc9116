package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays short click sounds through a SoundPool.
 */
public class SoundPoolPlayer {
    private SoundPool soundPool = null;
    private HashMap soundPoolMap = new HashMap(); // 오디오 풀을 만들기 위한 변수 선언
    private int volume;

    public SoundPoolPlayer(Context pContext)
    {
        // Up to 4 sounds can play at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        // Maps the raw resource id to the sound ID returned by load.
        soundPoolMap.put(R.raw.snd_main_click, soundPool.load(pContext, R.raw.snd_main_click, 1));
        AudioManager audioManager = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE); // 시스템에 등록된 서비스에 오디오 설정
        // The volume is read once, from the system stream level, when the player is constructed.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    int priority = 1; // 음악이 여러개 겹칠 때 어떤 순서로 플레이 할 것인지
    int no_loop = 0; // 한번만 재생해야 되면 no_loop = 0;

    float normal_playback_rate = 1f;

    /**
     * Plays the sound that the constructor loaded for this raw resource id.
     */
    public void playShortResource(int piResource)
    {
        soundPool.play((Integer) soundPoolMap.get(piResource), volume, volume, priority, no_loop, normal_playback_rate);
    }

    public void release()
    {
        soundPool.release();
    }

}
