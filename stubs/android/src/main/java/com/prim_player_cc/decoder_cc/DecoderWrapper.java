package com.prim_player_cc.decoder_cc;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) registration of a decoder class under an id.
 */
public class DecoderWrapper {
    private final int mId;
    private final Class<? extends AbsDecoderCC> mDecoderClass;
    private final String mDescription;

    public DecoderWrapper(int id, Class<? extends AbsDecoderCC> decoderClass, String description) {
        mId = id;
        mDecoderClass = decoderClass;
        mDescription = description;
    }

    public int getId() {
        return mId;
    }

    public Class<? extends AbsDecoderCC> getDecoderClass() {
        return mDecoderClass;
    }

    @Override
    public String toString() {
        return mId + ": " + mDescription;
    }
}
