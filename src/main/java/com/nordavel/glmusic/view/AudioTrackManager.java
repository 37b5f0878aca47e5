/*
 * Feeds the file to an AudioTrack in stream mode from a worker thread, which reads into a buffer
 * and writes whole frames. The worker and the caller's thread share seekMs, paused and playing
 * through lock: callers set a field and notify, and the worker applies seeks and sleeps in
 * lock.wait while paused or at the end. startPlay always stops the previous session first.
 * stopPlay waits for the worker before releasing the track.
 */
package com.nordavel.glmusic.view;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays a 16-bit PCM WAV file (the recorded voice) through an AudioTrack on a thread of its own,
 * with pause, resume and seeking by milliseconds. At the end of the file it waits for a seek,
 * so the screen can loop the voice with the accompaniment. A play session lasts from startPlay
 * to stopPlay; isPlaying stays true while paused.
 */
public class AudioTrackManager {

    private static final int HEADER_SIZE = 44;

    /**
     * Guards seekMs and paused, and is the monitor the worker waits on.
     */
    private final Object lock = new Object();
    private int sampleRate;
    private int channels;
    private String audioFilterStr;
    private AudioTrack audioTrack;
    private Thread thread;
    /**
     * Volatile because the worker reads it on every loop turn outside the lock.
     */
    private volatile boolean playing;
    private boolean paused;
    /** Position to move to, in ms, or -1 for none. */
    private long seekMs = -1;

    /**
     * @param sampleRate the sample rate of a file without a WAV header
     * @param channels   the channel count (1 or 2) of a file without a WAV header
     */
    public AudioTrackManager(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /**
     * Keeps the ffmpeg filter chain chosen for the voice; playback here is unfiltered, the filter
     * is applied when the voice is mixed.
     */
    public void setAudioFilterStr(String audioFilterStr) {
        this.audioFilterStr = audioFilterStr;
    }

    /**
     * Moves playback to the given position, or sets where the next startPlay begins.
     */
    public void seekToMusic(int ms) {
        synchronized (lock) {
            // Negative positions become 0. notifyAll wakes a worker waiting at the end of the file
            // or while paused, so the seek is applied at once; a paused worker then waits again.
            seekMs = Math.max(0, ms);
            lock.notifyAll();
        }
    }

    public void startPlay(final String path) {
        // Ends any running session first, so only one worker and one track exist at a time.
        stopPlay();
        try {
            readHeader(path);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error no track is created and isPlaying stays false.
            return;
        }
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        // The buffer is the platform minimum for this format but never below 4096 bytes. It sizes
        // both the track and the worker's read buffer.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), 4096);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        playing = true;
        paused = false;
        // The worker gets its own references, so later changes to the fields do not reach a
        // running worker.
        final AudioTrack track = audioTrack;
        final int size = bufferSize;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                feed(path, track, size);
            }
        }, "AudioTrackManager");
        thread.start();
    }

    /**
     * @param volume the voice's gain, 0 to 1
     */
    public void setVolume(float volume) {
        if (audioTrack != null) {
            audioTrack.setVolume(volume);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
        }
        // The flag is set under the lock first so the worker stops feeding on its next turn; then
        // the track stops consuming.
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /**
     * Resumes after pause.
     */
    public void jixu() {
        // The track plays again before the worker is woken, so the first buffer the worker writes
        // goes to a playing track.
        if (audioTrack != null) {
            audioTrack.play();
        }
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void stopPlay() {
        // No track means no session, so there is nothing to stop.
        if (audioTrack == null) {
            return;
        }
        // playing is cleared under the lock and the worker is woken, so a worker waiting in
        // lock.wait sees the flag and leaves its loop.
        synchronized (lock) {
            playing = false;
            lock.notifyAll();
        }
        audioTrack.pause();
        audioTrack.flush();
        try {
            // join waits for the worker to end before the track is stopped and released, so the
            // worker never writes to a released track.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
        thread = null;
    }

    /**
     * Takes the sample rate and channel count from the file's WAV header when it has one.
     */
    private void readHeader(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[HEADER_SIZE];
            // Without a full header starting with RIFF, the values from the constructor, or from
            // an earlier file, stay in use.
            if (file.read(header) == HEADER_SIZE && new String(header, 0, 4, "US-ASCII").equals("RIFF")) {
                // WAV header numbers are little-endian. Each byte is masked with 0xff so a
                // negative Java byte adds no sign bits before it is shifted.
                channels = (header[22] & 0xff) | (header[23] & 0xff) << 8;
                sampleRate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
            }
        }
    }

    private void feed(String path, AudioTrack track, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        // 16-bit samples take 2 bytes per channel, so a stereo frame is 4 bytes.
        int frameSize = 2 * channels;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // Audio data starts after the 44-byte header.
            file.seek(HEADER_SIZE);
            while (playing) {
                synchronized (lock) {
                    if (seekMs >= 0) {
                        // Dividing by 1000 before multiplying by frameSize keeps the offset on a
                        // frame boundary: 1500 ms at 44100 Hz stereo gives 44 + 66150 × 4 =
                        // 264644.
                        file.seek(HEADER_SIZE + seekMs * sampleRate / 1000 * frameSize);
                        seekMs = -1;
                    }
                    // At the end the worker does not exit, so a later seekToMusic can restart it
                    // from any point, as when looping.
                    if (paused || file.getFilePointer() >= file.length()) {
                        // Paused, or at the end: wait for resume, a seek or stop.
                        lock.wait();
                        // continue re-checks playing, so a stop during the wait ends the loop.
                        continue;
                    }
                }
                int n = file.read(buffer);
                if (n > 0) {
                    // Only whole frames are written, so a short read never splits a sample between
                    // channels.
                    track.write(buffer, 0, n - n % frameSize);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
