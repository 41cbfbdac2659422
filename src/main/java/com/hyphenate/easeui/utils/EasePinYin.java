/*
 * Converts text to a lowercase string built from the pinyin tokenizer's tokens, and maps a name's
 * first character into one of five buckets.
 */
package com.hyphenate.easeui.utils;

import java.util.ArrayList;

public class EasePinYin {
    public static String getPinYin(String input) {
        ArrayList<EaseHanziToPinyin.Token> tokens = EaseHanziToPinyin.getInstance().get(input);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for(EaseHanziToPinyin.Token token : tokens){
                // type 2: pinyin token
                if(2 == token.type){
                    sb.append(token.target);
                }else{
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    public static int stringtoint(String name){
        char cha = name.charAt(0);
        int number = (int)cha;
        // The char code is taken mod 5, so 'B' (66) gives 1; an empty name throws at charAt(0).
        return number % 5;
    }

}
