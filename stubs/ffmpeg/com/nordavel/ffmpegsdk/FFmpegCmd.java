// Replacement for the native ffmpeg wrapper com.nordavel.ffmpegsdk.FFmpegCmd: it hands the same
// work to Debian's ffmpeg program (/usr/bin/ffmpeg, apt package ffmpeg).
package com.nordavel.ffmpegsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Audio jobs run by the ffmpeg program on a background thread. Each reports ffmpeg's exit code
 * (0 on success, -1 when the program could not run) to its listener on that background thread.
 */
public class FFmpegCmd {

    private static final String FFMPEG = "/usr/bin/ffmpeg";

    public interface OnExecListener {
        void onExecuted(int ret);
    }

    /**
     * Joins the WAV files in srcFiles, in order, into the WAV file dstFile (overwritten).
     */
    public static void executeJointWAV(String[] srcFiles, String dstFile, OnExecListener listener) {
        List<String> cmd = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < srcFiles.length; i++) {
            cmd.add("-i");
            cmd.add(srcFiles[i]);
            graph.append('[').append(i).append(":a]");
        }
        graph.append("concat=n=").append(srcFiles.length).append(":v=0:a=1[out]");
        run(cmd, graph.toString(), dstFile, listener);
    }

    /**
     * Mixes the voice with the accompaniment into dstFile (overwritten; its format follows its
     * extension). The voice goes through audioFilter (an ffmpeg filter chain, may be null or
     * empty) and is scaled by voiceVolume; the accompaniment is scaled by accompanyVolume. The
     * mix lasts as long as the voice.
     */
    public static void executeAudioFilterVolumeMix(String voiceFile, String accompanyFile, String audioFilter,
                                                   float voiceVolume, float accompanyVolume, String dstFile,
                                                   OnExecListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-i");
        cmd.add(voiceFile);
        cmd.add("-i");
        cmd.add(accompanyFile);
        String voice = audioFilter == null || audioFilter.isEmpty() ? "" : audioFilter + ",";
        String graph = String.format(Locale.US, "[0:a]%svolume=%s[v];[1:a]volume=%s[a];"
                        + "[v][a]amix=inputs=2:duration=first:normalize=0[out]",
                voice, voiceVolume, accompanyVolume);
        run(cmd, graph, dstFile, listener);
    }

    private static void run(final List<String> inputs, final String graph, final String dstFile,
                            final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> cmd = new ArrayList<>();
                cmd.add(FFMPEG);
                cmd.add("-y");
                cmd.add("-nostdin");
                cmd.add("-loglevel");
                cmd.add("error");
                cmd.addAll(inputs);
                cmd.add("-filter_complex");
                cmd.add(graph);
                cmd.add("-map");
                cmd.add("[out]");
                cmd.add(dstFile);
                int ret;
                try {
                    Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                            .redirectOutput(new File("/dev/null")).start();
                    ret = process.waitFor();
                } catch (Exception e) {
                    ret = -1;
                }
                listener.onExecuted(ret);
            }
        }, "FFmpegCmd").start();
    }
}
