/*
 * Two string helpers. chopString cuts a string in two at a position, and fillWithCero left-pads
 * with zeros, so ("42", 5) gives "00042" and longer values pass unchanged.
 */
package com.belnebex.time.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChangeString {

    public static List<String> chopString(String s,int length) {
        List<String> list=new ArrayList<>();
        // A string no longer than length yields an empty list, not a one-item list.
        if(s.length()>length){
            list.add(s.substring(0, length));
            list.add(s.substring(length));
        }

        return list;
    }
    public static  String fillWithCero(String valor, int cantidadCaracteres){
        String numero = "";

        int ceros = cantidadCaracteres - valor.length();
        for(int i=0; i < ceros;i++){
            numero+="0";
        }
        numero+=valor;


        return numero;
    }
}
