/*
 * Reads a whole text stream into a String, taking the charset from a leading byte-order mark when
 * one is present and falling back to UTF-8 otherwise. detectTextEncoding tries each known mark in
 * list order through hasBom, which peeks at the stream under mark and reset, so the read position
 * moves only when a mark matches and skipBOM is true. loadString builds on both, and
 * loadStringFromAsset feeds it a stream opened from the app's assets.
 */
package com.gardelix.label.framework;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

final class Utils {
    /**
     * Returns the name of the first encoding whose mark begins the stream, or null when none does;
     * with skipBOM true the matched bytes are consumed, so decoding starts after them.
     */
    static String detectTextEncoding(BufferedInputStream in, boolean skipBOM) throws IOException {
        ArrayList<Pair<String, int[]>> items = new ArrayList<Pair<String, int[]>>();

        int UTF8[] = {0xEF, 0xBB, 0xBF};
        items.add(new Pair<String, int[]>("UTF-8", UTF8));

        int UTF16BE[] = {0xFE, 0xFF};
        items.add(new Pair<String, int[]>("UTF-16BE", UTF16BE));

        // UTF-32LE is checked before UTF-16LE, whose BOM is a prefix of it
        int UTF32LE[] = {0xFF, 0xFE, 0x00, 0x00};
        items.add(new Pair<String, int[]>("UTF-32LE", UTF32LE));

        int UTF16LE[] = {0xFF, 0xFE};
        items.add(new Pair<String, int[]>("UTF-16LE", UTF16LE));

        int UTF32BE[] = {0x00, 0x00, 0xFE, 0xFF};
        items.add(new Pair<String, int[]>("UTF-32BE", UTF32BE));

        for (Pair<String, int[]> el : items) {
            if (hasBom(el.second, in)){
                if(skipBOM)
                    in.skip(el.second.length);
                return el.first;
            }
        }

        return null;
    }

    /**
     * Returns false without reading when fewer than b.length bytes are reported available, and
     * true only when the next b.length bytes equal b; the finally reset restores the position on a
     * match, a mismatch or an exception.
     */
    static boolean hasBom(int[] b, BufferedInputStream in) throws IOException{
        if(in.available() < b.length)
            return false;

        in.mark(b.length);
        try{
            for (int i = 0; i < b.length; i++)
                if (in.read() != b[i])
                    return false;

        } finally {
            in.reset();
        }

        return true;
    }

    static String loadString(InputStream is) throws IOException {
        BufferedInputStream in = new BufferedInputStream(is);
        try {
            String encoding = detectTextEncoding(in, true);

            // Without a recognized mark the text is decoded as UTF-8.
            if(encoding == null)
                encoding = "UTF-8";

            Charset charset = Charset.forName(encoding);
            InputStreamReader reader = new InputStreamReader(in, charset);
            try {
                int readChars = 0;

                BufferedReader buffReader = new BufferedReader(reader, 8192);
                StringBuilder inputText = new StringBuilder();
                final char[] buff = new char[8192];

                // The loop ends when read returns -1 at the end of the stream.
                while ((readChars = buffReader.read(buff, 0, 8192)) > 0) {
                    inputText.append(buff, 0, readChars);
                }

                return inputText.toString();
            } finally{
                reader.close();
            }
        } finally {
            in.close();
        }
    }

    static String loadStringFromAsset(Context context, String assetPath) throws IOException {
        InputStream is = context.getAssets().open(assetPath);
        try {
            return loadString(is);
        } finally{
            is.close();
        }
    }
}
