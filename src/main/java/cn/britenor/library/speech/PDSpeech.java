/*
 * Wraps a single iFlytek SpeechSynthesizer behind a lazily created singleton. init builds the SDK
 * utility from the app's meta-data key, creates the synthesizer and opens preferences, and it must
 * run before any other call. startSpeaking resets state and applies engine parameters. Text longer
 * than singleMax characters is split into segments, and the synthesis listener plays them one
 * after another as each completes. isSpeaking and isPaused follow the SDK's begin, pause, resume
 * and complete callbacks and the control methods, and the optional SpeechCallback is told of each
 * transition.
 */
package cn.britenor.library.speech;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 科大讯飞语音 封装
 */
public class PDSpeech {
    public String TAG = PDSpeech.class.getSimpleName();

    //语音合成对象
    private static SpeechSynthesizer mTts;
    /**
     * Preferences file named after the package; it supplies the speed, pitch, stream type and
     * volume strings, each with a default when absent.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Replaced by every startSpeaking(id, content, callback) call, so passing null there drops any
     * earlier callback.
     */
    private SpeechCallback    speechCallback;
    private static PDSpeech mPDSpeech;
    Context mContext;
    /**
     * Only a value matching SpeechConstant.TYPE_CLOUD selects the cloud branch in setParam; any
     * other value selects the local engine with an empty voice name.
     */
    private String mEngineType = "cloud";
    private String voicer    = "xiaoyan";
    /**
     * Position in mSpeakSources of the segment being synthesized; startSpeaking, onStop and
     * onDestroy reset it to 0.
     */
    private int    index = 0;
    /**
     * Maximum characters per synthesis request; longer text is cut into pieces of this size.
     */
    private final int singleMax = 2000;
    /**
     * Null until the first long text and again after onStop or onDestroy, but only emptied by
     * startSpeaking, so code checks for both null and empty.
     */
    private List<String> mSpeakSources;

    /**
     * Set by the begin and resume callbacks and by onResume; cleared by pause, completion, stop,
     * destroy and each new startSpeaking.
     */
    boolean isSpeaking;
    boolean isPaused;
    boolean isInitSuccess;

    /**
     * Codes accepted by setVoicer; each maps to one voice name, and any other code leaves the
     * current voice unchanged.
     */
    private static final int VOICER_1 = 608;
    private static final int VOICER_2 = 575;
    private static final int VOICER_3 = 682;
    private static final int VOICER_4 = 429;
    private static final int VOICER_5 = 398;


    /**
     * Both the check and the creation run under the class lock, so concurrent first calls get the
     * same object.
     */
    public static PDSpeech getInstance() {
        synchronized (PDSpeech.class) {
            if (mPDSpeech == null) {
                mPDSpeech = new PDSpeech();
            }
            return mPDSpeech;
        }
    }

    private PDSpeech() {
    }

    public PDSpeech init(Context context) {
        return init(context,null);
    }

    public PDSpeech init(Context context, SpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
        // Keeping the application context rather than the one passed in stops the long-lived
        // singleton from referencing a shorter-lived context.
        mContext = context.getApplicationContext();
        // Builds an appid parameter string from readConfig, which needs mContext to be set on the
        // line above.
        SpeechUtility.createUtility(mContext, String.format("%1$s=%2$s", SpeechConstant.APPID, readConfig()));
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Activity.MODE_PRIVATE);
        audioFocusManager = new AudioFocusManager(context);
        return this;
    }

    /**
     * 设置播音人
     * VOICER
     * @return
     */
    public PDSpeech setVoicer(int VOICER_TYPE) {
        switch (VOICER_TYPE) {
            case VOICER_1:
                voicer = "xiaoyan";
                break;
            case VOICER_2:
                voicer = "aisjiuxu";
                break;
            case VOICER_3:
                voicer = "aisxping";
                break;
            case VOICER_4:
                voicer = "aisjinger";
                break;
            case VOICER_5:
                voicer = "aisbabyxu";
                break;
        }
        return this;
    }

    /**
     * 重新创建语音合成对象
     */
    public PDSpeech createSpeaking() {
        // Replaces the synthesizer with a new one bound to the same init listener; setParam
        // applies the parameters again on the next startSpeaking.
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        return this;
    }

    /**
     * 语音合成是否正在进行
     *
     * @return
     */
    public boolean isSpeaking() {
        // A true result also calls onSpeakStart, so each query while speaking sends a start
        // notification, including queries made through AudioFocusManager.
        if (isSpeaking) {
            if (speechCallback != null) {
                speechCallback.onSpeakStart();
            }
            return true;
        }
        return false;
    }


    /**
     * 语音合成是否暂停中
     *
     * @return
     */
    public boolean isPaused() {
        // A true result also calls onSpeakPause on the callback.
        if (isPaused) {
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            return true;
        }
        return false;
    }

    /**
     * 开始播放speech
     *
     * @param content
     * @return
     */
    public boolean startSpeaking(String content) {
        return startSpeaking(null, content, null);
    }


    /**
     * 开始播放speech
     *
     * @param content
     * @param speechCallback
     * @return
     */
    public boolean startSpeaking(String id, String content, SpeechCallback speechCallback) {
        // The new callback and id take effect even when the text is rejected below.
        this.speechCallback = speechCallback;
        PDSpeech.id = id;
        // Both flags become true again only through the listener once synthesis actually begins.
        isPaused = false;
        isSpeaking = false;
        // 丢弃上一次文本的分段
        index = 0;
        // The old list is emptied rather than dropped, so a later short text finds it empty and
        // falls back to the whole content when the source is chosen.
        if (mSpeakSources != null) {
            mSpeakSources.clear();
        }
        // Null or empty text is logged and rejected with false before any engine parameter is set.
        if (TextUtils.isEmpty(content)) {
            AppLog.e(TAG, "参数异常：需要合成的文本内容为空 text" + content);
            return false;
        }
        // Parameters are applied on each call, so voice and preference changes since the last text
        // take effect.
        setParam();

        // Example: 4500 characters become segments of 2000, 2000 and 500; only the first is
        // started here, and onCompleted starts the rest.
        if (content.length() > singleMax) {
            if (mSpeakSources == null) {
                mSpeakSources = new ArrayList<>();
            }
            splitSource(content, mSpeakSources);
            if (index >= mSpeakSources.size()) {
                onStop();
                return true;
            }
        }
        // Segment 0 when the text was split, otherwise the whole content.
        String source = mSpeakSources != null && !mSpeakSources.isEmpty() ? mSpeakSources.get(0) : content;
        return startSpeak(source);
    }

    /**
     * 执行语音合成操作
     *
     * @param source
     * @return
     */
    private boolean startSpeak(String source) {
        AppLog.d(TAG, source);
        // The return code only says whether the request was accepted; state changes arrive through
        // mTtsListener.
        int ret = mTts.startSpeaking(source, mTtsListener);
        if (ret != ErrorCode.SUCCESS) {
            AppLog.e(TAG, "语音合成失败,错误码: " + ret +
                    ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            if (speechCallback != null) {
                speechCallback.onSpeakError(ret);
            }
        }
        // True only for ErrorCode.SUCCESS; a failure has already gone to the callback's
        // onSpeakError.
        return ret == ErrorCode.SUCCESS ? true : false;
    }

    /**
     * Stops the engine, discards segments, clears flags and id, reports onSpeakComplete and gives
     * up focus; AudioFocusManager calls it on a permanent focus loss.
     */
    public void onStop() {
        if (check()) {
            mTts.stopSpeaking();
        }
        index = 0;
        if (mSpeakSources != null) {
            mSpeakSources.clear();
            mSpeakSources = null;
        }
        isPaused = false;
        isSpeaking = false;
        if (speechCallback != null) {
            speechCallback.onSpeakComplete();
        }
        id = null;
        // Requires init to have run, since audioFocusManager is created there.
        audioFocusManager.abandonAudioFocus();
    }

    /**
     * Does nothing before a synthesizer exists; otherwise it updates flags and the callback at
     * once, without waiting for the listener's paused callback.
     */
    public void onPause() {
        if (check()) {
            mTts.pauseSpeaking();
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            isPaused = true;
            isSpeaking = false;
        }
    }

    /**
     * Mirrors onPause: resumes the engine and marks speaking without waiting for the listener.
     */
    public void onResume() {
        if (check()) {
            mTts.resumeSpeaking();
            if (speechCallback != null) {
                speechCallback.onSpeakResume();
            }
            isPaused = false;
            isSpeaking = true;
        }
    }

    /**
     * Releases the synthesizer and resets state like onStop, but does not abandon focus; it does
     * nothing when no synthesizer was created.
     */
    public void onDestroy() {
        if (check()) {
            mTts.stopSpeaking();
            mTts.destroy();
            isPaused = false;
            isSpeaking = false;
            index = 0;
            if (mSpeakSources != null) {
                mSpeakSources.clear();
                mSpeakSources = null;
            }
            if (speechCallback != null) {
                speechCallback.onSpeakComplete();
            }
            id = null;
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        //设置合成
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            //设置使用云端引擎
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            //设置发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            //设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, String.valueOf(audioFocusManager.Volume1()));
        } else {
            //设置使用本地引擎
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            //设置发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        // 设置音频保存路径，保存音频格式为pcm
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // setParam runs on every startSpeaking and clears all parameters first, so nothing from a
        // previous text carries over; the audio is written as PCM under the external cache
        // directory.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, mContext.getExternalCacheDir() + "/msc/tts.pcm");
    }

    /**
     * True once init or createSpeaking has assigned a synthesizer.
     */
    private boolean check() {
        return mTts != null ? true : false;
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            AppLog.d(TAG, "开始播放");
            if (speechCallback != null) {
                speechCallback.onSpeakStart();
            }
            isSpeaking = true;
            isPaused = false;
        }

        @Override
        public void onSpeakPaused() {
            AppLog.d(TAG, "暂停播放");
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            isSpeaking = false;
            isPaused = true;
        }

        @Override
        public void onSpeakResumed() {
            AppLog.d(TAG, "继续播放");
            if (speechCallback != null) {
                speechCallback.onSpeakResume();
            }
            isSpeaking = true;
            isPaused = false;
        }


        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            AppLog.d(TAG, "beginPos = " + beginPos + "  endPos = " + endPos);
            AppLog.d(TAG, "播放进度" + percent);
        }

        // Runs at the end of each segment, not only at the end of the whole text.
        @Override
        public void onCompleted(SpeechError error) {
            isPaused = false;
            isSpeaking = false;
            if (error == null) {
                // With 3 segments, completion at index 0 and 1 starts the next one, and only
                // completion at index 2 reports onSpeakComplete.
                if (mSpeakSources != null
                        && !mSpeakSources.isEmpty()
                        && index < mSpeakSources.size() - 1) {
                    index++;
                    startSpeak(mSpeakSources.get(index));
                } else {
                    AppLog.d(TAG, "播放完成");
                    if (speechCallback != null) {
                        speechCallback.onSpeakComplete();
                    }
                }
            } else if (error != null) {
                if (speechCallback != null) {
                    speechCallback.onSpeakError(error.getErrorCode());
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * @return appid
     * @Description 读取配置 获得Appid
     */
    private String readConfig() {
        // Reads the iflytek_APPKEY entry from the application's meta-data; init calls it after
        // mContext is set.
        ApplicationInfo info = null;
        try {
            info = mContext
                    .getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "readConfig e-> " + e);
            e.printStackTrace();
        }
        Bundle data      = info.metaData;

        return data.getString("iflytek_APPKEY");
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            AppLog.d(TAG, "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                AppLog.e("语音合成初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                AppLog.d("初始化成功，之后可以调用startSpeaking方法");
                // Only a success code sets the flag; a failure is only logged.
                isInitSuccess = true;
            }
        }
    };

    /**
     * Static item metadata on the singleton. startSpeaking sets id, and onStop and onDestroy clear
     * it; the other fields keep their values until set again.
     */
    static String id;
    static int contentType;
    static int contentHome;
    static String cover;

    /**
     * A null id comes back as an empty string, as a null cover does in getCover.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        // Writing through this still assigns the static field.
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public PDSpeech setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public int getContentHome() {
        return contentHome;
    }

    public PDSpeech setContentHome(int contentHome) {
        this.contentHome = contentHome;
        return this;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public PDSpeech setCover(String cover) {
        this.cover = cover;
        return this;
    }

    /**
     * 将长文本分段
     *
     * @param source
     * @param list
     */
    private void splitSource(String source, List<String> list) {
        int sourceLen = source.length();
        int i         = 0;
        // Example: 4500 characters give 4500 / 2000 = 2 full segments, spanning 0 to 2000 and 2000
        // to 4000.
        for (; i < sourceLen / singleMax; i++) {
            list.add(source.substring(i * singleMax, singleMax + i * singleMax));
        }
        // The remainder starts at 4500 - 500 = 4000; when the length is an exact multiple, such as
        // 4000, it is empty and skipped.
        String last = source.substring(sourceLen - sourceLen % singleMax, sourceLen);
        if (!TextUtils.isEmpty(last)) {
            list.add(last);
        }
    }

    public void setSpeechCallback(SpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
    }

    /**
     * Created in init; setParam reads the volume through it, and onStop uses it to abandon focus.
     */
    AudioFocusManager audioFocusManager;

    /**
     * 是否获取焦点,true:获取焦点;false:放弃焦点
     */
    public void requestFocus(boolean isfocus) {
        // Needs a synthesizer; setParam sets this parameter back to true on every startSpeaking.
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, isfocus ? "true" : "false");
    }

    /**
     * Changes only the engine's VOLUME parameter; the preference read by getVolume stays the same,
     * and setParam applies that preference again on the next text.
     */
    public void setVolume(float volume) {
        mTts.setParameter(SpeechConstant.VOLUME, String.valueOf(volume));
    }

    public float getVolume() {
        // Defaults to "50"; a stored string that is not a number makes Float.valueOf throw.
        return Float.valueOf(mSharedPreferences.getString("volume_preference", "50"));
    }

}
