package com.prim_player_cc;

import android.app.Application;

import com.prim_player_cc.config.ApplicationAttach;
import com.prim_player_cc.decoder_cc.AbsDecoderCC;
import com.prim_player_cc.decoder_cc.DecoderWrapper;
import com.prim_player_cc.decoder_cc.DefaultDecoder;
import com.prim_player_cc.log.PrimLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) setup: the decoders the player views may use,
 * the one they do use, and whether video may play over mobile data.
 */
public class PrimPlayerCC {
    private static final PrimPlayerCC INSTANCE = new PrimPlayerCC();
    private static boolean sAllowNetdataPlay;

    private List<DecoderWrapper> mDecoders = new ArrayList<>();
    private int mUseDecoderId;

    public static PrimPlayerCC getInstance() {
        return INSTANCE;
    }

    public static boolean isAllowNetdataPlay() {
        return sAllowNetdataPlay;
    }

    public static void setAllowNetdataPlay(boolean allow) {
        sAllowNetdataPlay = allow;
    }

    public Builder init() {
        return new Builder();
    }

    /**
     * A new instance of the decoder in use; the system decoder when none was set up or the chosen
     * class can't be made.
     */
    public AbsDecoderCC createDecoder() {
        for (DecoderWrapper wrapper : mDecoders) {
            if (wrapper.getId() == mUseDecoderId) {
                try {
                    return wrapper.getDecoderClass().newInstance();
                } catch (Exception e) {
                    PrimLog.e("PrimPlayerCC", "decoder " + wrapper + " can't be made: " + e);
                }
            }
        }
        return new DefaultDecoder();
    }

    public class Builder {
        private final List<DecoderWrapper> mDecoders = new ArrayList<>();
        private int mUseDecoderId;

        public Builder setLogEnable(boolean enable) {
            PrimLog.LOG_OPEN = enable;
            return this;
        }

        public Builder addDecoder(DecoderWrapper decoder) {
            mDecoders.add(decoder);
            return this;
        }

        public Builder setUseDecoderId(int id) {
            mUseDecoderId = id;
            return this;
        }

        public void build(Application application) {
            ApplicationAttach.attach(application);
            PrimPlayerCC.this.mDecoders = mDecoders;
            PrimPlayerCC.this.mUseDecoderId = mUseDecoderId;
        }
    }
}
