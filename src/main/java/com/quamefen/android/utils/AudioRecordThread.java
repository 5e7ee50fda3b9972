/*
 * Records audio on its own thread. While the recorder's isRecording flag stays true, it reads PCM
 * into the recorder's buffer, passes the bytes read to its ring buffer and updates a volume value.
 * Once another thread clears the flag, it releases the AudioRecord and sends message 1 to the
 * encode thread. It then waits for that thread and closes the output stream last.
 */
package com.quamefen.android.utils;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 作用：调用底层的硬件，获得原始语音数据
 */
class AudioRecordThread extends Thread {

    final AudioRecorder recorder;

    AudioRecordThread(AudioRecorder type) {
        recorder = type;
    }

    @Override
    public void run() {
        // Set here, so a stop requested before the thread starts is overwritten; the loop ends
        // only when another thread clears it afterwards.
        recorder.isRecording = true;
        while (recorder.isRecording) {
            int c = recorder.audioRecord.read(recorder.pcmBuffer, 0, recorder.bufferSize);
            if (c > 0)
                recorder.ringBuffer.write(recorder.pcmBuffer, c);
            
            long v = 0;
            for (int i = 0; i < recorder.pcmBuffer.length; i++) {
                v += recorder.pcmBuffer[i] * recorder.pcmBuffer[i];
            }
            // Sums the square of every element of pcmBuffer, divides by the count just read and
            // takes 20·log10, so a mean square of 100 gives volume 40.
            final double amplitude = v / (double) c;
            recorder.volume = Double.valueOf(20 * Math.log10(amplitude)).intValue();
        }
        try {
            recorder.audioRecord.stop();
            recorder.audioRecord.release();
            recorder.audioRecord = null;
            // 通知编码线程停止
            Message.obtain(recorder.encodeThread.getHandler(), 1).sendToTarget();
            Log.d(AudioRecorder.TAG, "waiting for encoding thread");
            // 待编码线程完成编码,才可以关闭输出流
            recorder.encodeThread.join();
            Log.d(AudioRecorder.TAG, "done encoding thread");
        } catch (InterruptedException e) {
            Log.d(AudioRecorder.TAG, "Faile to join encode thread");
        } finally {
            if(recorder.outputStream != null){
                try {
                    recorder.outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
