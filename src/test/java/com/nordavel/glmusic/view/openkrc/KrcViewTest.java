package com.nordavel.glmusic.view.openkrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KrcViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a lyric file: a 4-byte header, then the zlib-compressed text (the all-zero key leaves it as it is). */
    static File writeKrc(File file, String text) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(body)) {
            zip.write(text.getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("krc1".getBytes("US-ASCII"));
            out.write(body.toByteArray());
        }
        return file;
    }

    private KrcView newView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new KrcView(activity, Robolectric.buildAttributeSet().build());
    }

    @Test
    public void readsAndParsesEachTimedLine() throws Exception {
        StringBuilder text = new StringBuilder("[ti:Song]\r\n");
        for (int i = 0; i < 12; i++) {
            text.append('[').append(1000 + i * 2000).append(",1800]<0,600,0>你<600,600,0>好<1200,600,0>")
                    .append(i).append("\r\n");
        }
        text.append("[30000,500]no word tags\r\n");
        KrcView view = newView();

        view.setKrcPath(writeKrc(folder.newFile("a.krc"), text.toString()).getPath());

        List<KrcView.KrcLine> lines = view.backgecicontent();
        // The header line fails the pattern; the untagged line parses to a line with no words.
        assertEquals(13, lines.size());
        assertEquals("你好0", lines.get(0).lineStr);
        assertEquals(1000, lines.get(0).lineTime.startTime);
        assertEquals(1800, lines.get(0).lineTime.spanTime);
        assertEquals(3, lines.get(0).wordTime.size());
        assertEquals(600, lines.get(0).wordTime.get(1).startTime);
        assertEquals("你好11", lines.get(11).lineStr);
        assertEquals("", lines.get(12).lineStr);
        assertEquals("1000", view.prelude());
        assertTrue(view.getLines().startsWith("[ti:Song]"));
    }

    @Test
    public void fileOfTenLinesOrFewerGivesNoLyrics() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            text.append('[').append(i * 1000).append(",900]<0,900,0>w\r\n");
        }
        KrcView view = newView();

        view.setKrcPath(writeKrc(folder.newFile("b.krc"), text.toString()).getPath());

        assertTrue(view.backgecicontent().isEmpty());
    }
}
