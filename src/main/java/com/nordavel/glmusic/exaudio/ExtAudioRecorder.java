/*
 * Recording runs in three phases on one RandomAccessFile: prepare reserves the 44 header bytes, a
 * reader thread started by start appends sample bytes and counts them in payloadSize, and stop
 * joins that thread before rewriting the header with that count. The volatile recording flag is
 * the only stop signal to the reader, and getMaxAmplitude lets a caller poll loudness between
 * reads.
 */
package com.nordavel.glmusic.exaudio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (44100 Hz, mono, 16-bit PCM) into a WAV file. prepare writes the 44-byte
 * header with placeholder sizes, a reading thread appends the samples while recording, and stop
 * writes the real sizes into the header. Use: getInstanse, setOutputFile, prepare, start, stop,
 * release.
 */
public class ExtAudioRecorder {

    private static final String TAG = "ExtAudioRecorder";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;
    /**
     * Bytes per second of audio: 44100 × 1 × 16 / 8 = 88200. Used both in the header and to turn
     * payload bytes into elapsed milliseconds.
     */
    private static final int BYTE_RATE = SAMPLE_RATE * CHANNELS * BITS / 8;

    private final AudioRecord audioRecord;
    private final int bufferSize;
    private String filePath;
    private RandomAccessFile file;
    private Thread thread;
    private volatile boolean recording;
    /**
     * Sample bytes written after the header. Only the reader thread writes it, and stop reads it
     * after join, which makes the final value visible.
     */
    private int payloadSize;
    private volatile int maxAmplitude;

    /**
     * @param compressed false for an uncompressed WAV recording, the only kind written here
     */
    public static ExtAudioRecorder getInstanse(boolean compressed) {
        return new ExtAudioRecorder();
    }

    private ExtAudioRecorder() {
        // The buffer is at least 4096 bytes even when the device reports a smaller minimum, and
        // readLoop uses the same size for each read.
        bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public void setOutputFile(String path) {
        filePath = path;
    }

    /**
     * Creates the output file and writes its WAV header with zero sizes.
     */
    public void prepare() {
        try {
            file = new RandomAccessFile(filePath, "rw");
            file.setLength(0);
            file.write(header(0));
            payloadSize = 0;
        } catch (IOException e) {
            Log.e(TAG, "prepare: " + filePath, e);
            // A null file makes start return at once, so a failed prepare never opens the
            // microphone.
            file = null;
        }
    }

    public void start() {
        if (file == null || recording) {
            return;
        }
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, TAG);
        thread.start();
    }

    /**
     * Ends the recording and writes the final sizes into the header. Does nothing when not
     * recording.
     */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // Waiting for the reader means no sample write can land after the header is rewritten
            // and the file closed.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        try {
            file.seek(0);
            file.write(header(payloadSize));
            file.close();
        } catch (IOException e) {
            Log.e(TAG, "stop: " + filePath, e);
        }
        file = null;
    }

    /**
     * Stops a running recording and frees the microphone.
     */
    public void release() {
        stop();
        // Closes a file that was prepared but never started; stop returns early when not recording
        // and so leaves that file open.
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                Log.e(TAG, "release: " + filePath, e);
            }
            file = null;
        }
        audioRecord.release();
    }

    /**
     * @return the largest absolute sample value read since the previous call
     */
    public int getMaxAmplitude() {
        int result = maxAmplitude;
        maxAmplitude = 0;
        return result;
    }

    private void readLoop() {
        byte[] buffer = new byte[bufferSize];
        long startMs = System.currentTimeMillis();
        while (recording) {
            // A device's read blocks until samples arrive; a source that answers at once (as
            // under test) is held to the real-time rate so the file matches the time recorded.
            long aheadMs = payloadSize * 1000L / BYTE_RATE - (System.currentTimeMillis() - startMs);
            // Example: after 88200 bytes (one second of audio) with 400 ms elapsed, aheadMs is 600
            // and the loop sleeps that long.
            if (aheadMs > 0) {
                try {
                    Thread.sleep(aheadMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            int n = audioRecord.read(buffer, 0, buffer.length);
            // AudioRecord.read gives zero or a negative error code when nothing was read; such
            // passes write nothing and try again.
            if (n <= 0) {
                continue;
            }
            int max = maxAmplitude;
            // Samples are little-endian 16-bit: the low byte is masked to unsigned and the high
            // byte is shifted with its sign. For bytes 0x00, 0x80 the sample is -32768 and its
            // absolute value is 32768. The i + 1 < n test skips a trailing odd byte.
            for (int i = 0; i + 1 < n; i += 2) {
                max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | buffer[i + 1] << 8)));
            }
            maxAmplitude = max;
            try {
                file.write(buffer, 0, n);
                payloadSize += n;
            } catch (IOException e) {
                Log.e(TAG, "write: " + filePath, e);
                recording = false;
            }
        }
    }

    /**
     * The 44-byte RIFF/WAVE header of a PCM file holding dataSize bytes of samples.
     */
    private static byte[] header(int dataSize) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size counts everything after its first 8 bytes: the 36 remaining header bytes
        // plus the data, e.g. 88236 for one second.
        putInt(h, 4, 36 + dataSize);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        // Format code 1 is uncompressed PCM. The fields after it are channels, sample rate, byte
        // rate and block align, which is 2 bytes per mono 16-bit frame.
        putShort(h, 20, 1);
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, BYTE_RATE);
        putShort(h, 32, CHANNELS * BITS / 8);
        putShort(h, 34, BITS);
        put(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void put(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        // Written little-endian, low 16 bits first: 88200 (0x00015888) becomes the bytes 88 58 01
        // 00.
        putShort(b, off, v);
        putShort(b, off + 2, v >>> 16);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
    }
}
