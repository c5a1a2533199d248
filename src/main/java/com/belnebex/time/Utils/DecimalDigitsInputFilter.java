/*
 * An InputFilter that limits digits before the decimal point. Returning null accepts an edit, and
 * returning "" rejects it. Edits always pass while the field is shorter than limit, or when the
 * typed text is ".". Beyond that length, text without a point is rejected.
 */
package com.belnebex.time.Utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    private Pattern mPattern;
    private int limit;

    public DecimalDigitsInputFilter(int limit, int decimals) {
        this.limit = limit;
        mPattern=Pattern.compile("[0-9]{0,"+(limit+1)
                +"}+((\\.[0-9]{0,"+(decimals-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() < limit || source.toString().equals(".") ) {
            return null;
        } else {
            if ((dest.toString()).contains(".")) {
                int length;
                // With a point present and the cursor before limit, the edit is refused once the
                // integer part already has limit digits. At or past limit, mPattern decides
                // instead.
                if(dstart>=this.limit){
                    Matcher matcher=mPattern.matcher(dest);
                    if(matcher.matches()){
                        length=0;
                    }else{
                        length=this.limit;
                    }
                }else{
                    length= dest.toString().split("\\.")[0].length();
                }
                return (length>=this.limit)?"":null;
            } else {
                return "";
            }
        }
    }

}
