/*
 * Pairs each PCM sample width with its bytes per sample and the matching AudioFormat encoding
 * constant, e.g. PCM_16BIT gives 2 bytes and ENCODING_PCM_16BIT.
 */
package com.quamefen.android.utils;

import android.media.AudioFormat;

public enum PcmFormat {
    // 每个采样的字节数, AudioFormat编码格式
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT), PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerSample;

    private int encodingFormat;

    private PcmFormat(int bytesPerSample, int encodingFormat) {
        this.bytesPerSample = bytesPerSample;
        this.encodingFormat = encodingFormat;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getEncodingFormat() {
        return encodingFormat;
    }
}
