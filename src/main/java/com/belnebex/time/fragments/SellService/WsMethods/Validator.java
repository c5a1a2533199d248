/*
 * Checks a list of values for being present and positive. validate holds the rule for one value,
 * validateObjects reports the first failure, and invalidObjects collects every failure.
 * notValidMessage turns a list of failures into text listing each type and value.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjValidate;

import java.util.ArrayList;
import java.util.List;

public class Validator {
    public static ObjValidate validateObjects(List<Object> objectList){
        for(Object object : objectList){
            if(!validate(object)){
                // Stops at the first invalid value. Its type is the class name, or 'null' for a
                // null value, and String.valueOf prints null as 'null'.
                return new ObjValidate(object == null ? "null" : object.getClass().toString(), String.valueOf(object), false);
            }
        }
        // An empty list also counts as all valid.
        return new ObjValidate("All valid","All valid", true);
    }

    public static List<ObjValidate> invalidObjects(List<Object> objectList){
        List<ObjValidate> objValidateList = new ArrayList<>();
        for(Object object : objectList){
            if(!validate(object)){
                objValidateList.add(new ObjValidate(object == null ? "null" : object.getClass().toString(), String.valueOf(object), false));
            }
        }
        return objValidateList;
    }

    /**
     * A value is valid if it is a non-empty String, or a Long, Integer or Double above zero. Null
     * and all other types, Float and Boolean included, are invalid. A string of only spaces
     * passes.
     */
    public static Boolean validate(Object object){
        if(object == null){
            return false;
        }
        else if(object instanceof String){
            return !((String) object).equals("");

        }
        else if(object instanceof Long){
            return (Long) object > 0;
        }
        else if(object instanceof Integer){
            return (Integer) object > 0;
        }
        else if(object instanceof Double){
            return (Double) object > 0;
        }
        return false;
    }

    public static String notValidMessage(List<ObjValidate> objValidatesList){
        String message = "";
        for(ObjValidate objValidate : objValidatesList){
            if(!objValidate.getValid()){
                message += objValidate.getType() + " " + objValidate.getValue() + "\n";
            }
        }
        // Returns '' when no entry is invalid. Otherwise it returns a heading followed by one
        // 'type value' line per invalid entry.
        return (message.length() == 0) ? "" : "Valores no validos:\n" + message;
    }
}
