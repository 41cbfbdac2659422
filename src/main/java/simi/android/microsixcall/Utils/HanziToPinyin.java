/*
 * Walks the text one char at a time with a single shared transliterator. Each Han char becomes its
 * own token. Other chars gather into a run that is flushed as one token whenever a Han char
 * arrives or the class changes between ASCII and non-ASCII.
 */
package simi.android.microsixcall.Utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a string into tokens: each Chinese character becomes a PINYIN token whose target is its
 * upper-case pinyin without tones; runs of other characters stay LATIN or UNKNOWN tokens.
 */
public class HanziToPinyin {
    private static HanziToPinyin instance;
    /**
     * The chain turns Han into pinyin, strips tone marks to ASCII and upper-cases the result; for
     * example, 张 gives ZHANG.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /**
     * For example, "ab张c" gives LATIN "ab", then PINYIN 张 with target ZHANG, then LATIN "c". Null
     * gives an empty list.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // Starting as LATIN means a leading ASCII run needs no type change, and flushing the
        // still-empty run adds nothing.
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The check works on single chars, so a Han character outside the BMP arrives as two
            // surrogates, and these go into an UNKNOWN run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                flush(tokens, run, runType);
                String s = String.valueOf(c);
                tokens.add(new Token(Token.PINYIN, s, transliterator.transliterate(s).trim()));
            } else {
                // Below 128 is ASCII. Any other non-Han char, such as an accented letter, counts
                // as UNKNOWN.
                int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
                if (type != runType) {
                    flush(tokens, run, runType);
                    runType = type;
                }
                run.append(c);
            }
        }
        flush(tokens, run, runType);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            // Non-Han tokens keep their text as both source and target.
            tokens.add(new Token(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
