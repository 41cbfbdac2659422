/*
 * Turns text into pinyin through HanziToPinyin. getPinYin joins token conversions into one
 * lower-case string, and getFirstPinYin builds initials by converting one character at a time.
 * stringtoint maps a name to a bucket from 0 to 4.
 */
package simi.android.microsixcall.Utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class PinYin {

  private  volatile static PinYin  instance;

  private PinYin(){
  }

  public static PinYin getInstance() {
    if (instance == null) {
      instance = new PinYin();
    }
    return instance;
  }

    public String getPinYin (String input){
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
        StringBuilder sb = new StringBuilder();
        // PINYIN tokens contribute their converted target and other tokens their source text
        // unchanged; a null or empty token list gives an empty string.
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     *  获得是什么拼音头字母
     * @param input
     * @return
     */
    public String getFirstPinYin(String input) {

        String result="";
        if (TextUtils.isEmpty(input)) {
            return result;
        } else {
            StringBuilder buff = new StringBuilder();
            for (int i=0; i<input.length();i++) {
                // Each character is converted alone and only its first letter is kept, so a
                // character whose pinyin is "zhang" adds 'z'. A character with an empty result is
                // appended unchanged.
                String pinYin = getPinYin(input.charAt(i)+"");
                if (!TextUtils.isEmpty(pinYin)) {
                    buff.append(pinYin.charAt(0));
                } else {
                    buff.append(input.charAt(i));
                }
            }
        result=buff.toString();
        return result;
    }
}
    public int stringtoint(String name) {
        // Takes the first char's code modulo 5, for example 'A' is 65, giving 0; an empty name
        // throws StringIndexOutOfBoundsException.
        char cha = name.charAt (0);
        int number = cha;
        return number % 5;
    }
}
