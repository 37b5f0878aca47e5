/*
 * Checks two things about a recording. ExtAudioRecorder is fed by a shadow microphone whose 16-bit
 * samples count up from zero, and it must write a 44-byte WAV header and then every sample in
 * order, no faster than real time. AudioTrackManager must then play that file in the file's own
 * format, starting from the seek point. The fields are state shared between the fake source, the
 * playback listener and the assertions. Both tests call record() first, so samples[0] ends up as
 * the number of samples produced.
 */
package com.nordavel.glmusic.exaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.nordavel.glmusic.view.AudioTrackManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtAudioRecorderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-element array so the anonymous source can update it. It is the next sample value and
     * also the count so far. Each sample's value is its index cut to 16 bits.
     */
    private final int[] samples = {0};
    /**
     * Filled by the listener from the first buffer the shadow AudioTrack receives, and never
     * overwritten after that.
     */
    private final AudioFormat[] played = new AudioFormat[1];
    private final short[] firstPlayed = new short[1];
    /**
     * Keeps only the first write. The sample is decoded little-endian: the low byte is masked, and
     * the high byte is shifted into place. For example, bytes 0x3A and 0x11 give 0x113A, which is
     * 4410.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        if (played[0] == null) {
            firstPlayed[0] = (short) ((data[0] & 0xff) | data[1] << 8);
            played[0] = format;
        }
    };

    @After
    public void tearDown() {
        // The shadows hold this source and listener statically, so each test removes them to keep
        // them from reaching the next test.
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    /** Records until at least 20000 bytes are on disk; the microphone gives sample i the value i. */
    private File record() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                // Fills whole byte pairs only. A trailing odd byte is not written, though the full
                // size is still returned. For example, size 5 writes two samples into bytes 0 to
                // 3.
                for (int i = off; i + 1 < off + size; i += 2) {
                    b[i] = (byte) samples[0];
                    // The post-increment comes after the high byte, so both bytes of a pair come
                    // from the same value.
                    b[i + 1] = (byte) (samples[0]++ >> 8);
                }
                return size;
            }
        });
        File file = folder.newFile("voice.wav");
        ExtAudioRecorder recorder = ExtAudioRecorder.getInstanse(false);
        recorder.setOutputFile(file.getPath());
        recorder.prepare();
        long start = System.currentTimeMillis();
        recorder.start();
        // Waits for the header plus 20000 data bytes, which is 10000 samples. The 15 s limit fails
        // the test instead of letting it hang.
        while (file.length() < 44 + 20000) {
            assertTrue(System.currentTimeMillis() - start < 15000);
            Thread.sleep(10);
        }
        recorder.stop();
        long elapsed = System.currentTimeMillis() - start;
        // Paced to real time: no more than the time recorded at 88200 bytes a second, plus the read buffer.
        int buffer = Math.max(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        // Allows 100 ms of slack on top of the elapsed time. For example, 300 ms elapsed allows
        // 88200 * 400 / 1000 = 35280 bytes plus one buffer. 88200 is 44100 samples a second times
        // 2 bytes, mono.
        assertTrue(samples[0] * 2 + " in " + elapsed, samples[0] * 2 <= 88200 * (elapsed + 100) / 1000 + buffer);
        // Values only rise by one, so the largest amplitude is the last value generated.
        assertEquals(samples[0] - 1, recorder.getMaxAmplitude());
        recorder.release();
        return file;
    }

    @Test
    public void writesWavHeaderAndEverySampleRecorded() throws Exception {
        // WAV fields are little-endian, so the buffer is read in that order.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(record().toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int data = samples[0] * 2;
        // The file is exactly the header plus every byte the source produced: nothing is dropped
        // or repeated.
        assertEquals(44 + data, wav.capacity());
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its own 8 bytes: 44 - 8 + data.
        assertEquals(36 + data, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8, "US-ASCII"));
        // The fmt chunk is 16 bytes: PCM format 1, one channel, 44100 Hz, byte rate 44100 * 1 * 2
        // = 88200, block align 2, 16 bits.
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(88200, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4, "US-ASCII"));
        assertEquals(data, wav.getInt(40));
        // Sample i must hold i as a short, so the order is checked as well as the count.
        for (int i = 0; i < samples[0]; i++) {
            assertEquals((short) i, wav.getShort(44 + 2 * i));
        }
    }

    @Test
    public void voicePlaysInTheFileFormatFromTheSeekPoint() throws Exception {
        File file = record();
        ShadowAudioTrack.addAudioDataListener(listener);
        // The check screen builds the player for another format when its extra is absent.
        AudioTrackManager player = new AudioTrackManager(8000, 2);
        // The seek is in milliseconds. 100 ms at 44100 Hz is sample 4410, so the first played
        // sample must have the value 4410.
        player.seekToMusic(100);
        player.startPlay(file.getPath());
        long start = System.currentTimeMillis();
        // Playback runs on another thread, so this polls until the listener has seen a buffer or
        // 15 s pass.
        while (played[0] == null && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(10);
        }
        player.stopPlay();
        assertNotNull(played[0]);
        assertEquals(44100, played[0].getSampleRate());
        assertEquals(1, played[0].getChannelCount());
        assertEquals(4410, firstPlayed[0]);
    }
}
