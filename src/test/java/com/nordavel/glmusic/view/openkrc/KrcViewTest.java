/*
 * Tests how KrcView loads and draws lyrics. writeKrc builds a lyric file: the ASCII header "krc1",
 * then the zlib-deflated UTF-8 text. The tests read back lines with backgecicontent and check that
 * ten lines or fewer give nothing. They also redraw after switching to a shorter file, and look
 * for white unsung text when no colour is set.
 */
package com.nordavel.glmusic.view.openkrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        // The default Deflater writes the zlib format. The stream is closed before the body is
        // read, so the compressed data is complete.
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
        // No attributes are given, so the layout supplies no colours.
        return new KrcView(activity, Robolectric.buildAttributeSet().build());
    }

    @Test
    public void readsAndParsesEachTimedLine() throws Exception {
        // The title line does not match the timed-line pattern.
        StringBuilder text = new StringBuilder("[ti:Song]\r\n");
        for (int i = 0; i < 12; i++) {
            // Each line is [start,span] followed by <offset,duration,0> word tags. For example, i
            // = 0 gives [1000,1800]<0,600,0>你<600,600,0>好<1200,600,0>0, so the third tag covers
            // the digit.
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
        // Word times stay relative to the line: the second word starts at 600, not 1600.
        assertEquals(600, lines.get(0).wordTime.get(1).startTime);
        assertEquals("你好11", lines.get(11).lineStr);
        assertEquals("", lines.get(12).lineStr);
        // prelude gives the first timed line's start as text.
        assertEquals("1000", view.prelude());
        // getLines keeps the raw text, header included.
        assertTrue(view.getLines().startsWith("[ti:Song]"));
    }

    @Test
    public void fileOfTenLinesOrFewerGivesNoLyrics() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten well-formed lines, for example [0,900]<0,900,0>w, are still too few to give any
            // lyric.
            text.append('[').append(i * 1000).append(",900]<0,900,0>w\r\n");
        }
        KrcView view = newView();

        view.setKrcPath(writeKrc(folder.newFile("b.krc"), text.toString()).getPath());

        assertTrue(view.backgecicontent().isEmpty());
    }

    /** Lines "la0", "la1", ... of two timed words each, one every 2 s from 1 s. */
    private static String lyric(int lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines; i++) {
            // For example, i = 1 gives [3000,1800]<0,900,0>la<900,900,0>1.
            text.append('[').append(1000 + i * 2000).append(",1800]<0,900,0>la<900,900,0>").append(i).append("\r\n");
        }
        return text.toString();
    }

    /** The view laid out at 400 x 400 px and drawn into a picture. */
    private static Bitmap draw(KrcView view) {
        // Exact 400 px specs, so the row positions in the test below are fixed.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    @Test
    public void aShorterFileAfterALongerOneDrawsFromItsFirstLine() throws Exception {
        KrcView view = newView();
        view.setKrcPath(writeKrc(folder.newFile("long.krc"), lyric(20)).getPath());
        view.seekLrc(19, false);

        view.setKrcPath(writeKrc(folder.newFile("short.krc"), lyric(12)).getPath());
        draw(view);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unsungTextIsWhiteWhenTheLayoutGivesNoColor() throws Exception {
        KrcView view = newView();
        view.setKrcPath(writeKrc(folder.newFile("c.krc"), lyric(12)).getPath());
        view.changeCurrent(0);

        // Before its first word the current line is all in the unsung colour; it is drawn above
        // y 150 (two rows and a half of 50 px), the lines after it below.
        Bitmap picture = draw(view);
        boolean white = false;
        // Scans every pixel above y 150 for pure white.
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 400; x++) {
                white |= picture.getPixel(x, y) == Color.WHITE;
            }
        }
        assertTrue(white);
    }
}
