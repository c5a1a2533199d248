/*
 * Decides whether the user-entered fields of an ObjServices are complete enough for its service
 * category. It returns false for category 4 and for any category without a case.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjServices;

import java.util.ArrayList;
import java.util.List;

public class ValidateByService {
    public static boolean validate(ObjServices objServices){
        // A non-numeric category throws NumberFormatException.
        int category = Integer.parseInt(objServices.getCategoriaServicio());
        boolean valid = false;
        switch (category){
            case 1:
                List<Object> objectList1 = new ArrayList<>();
                objectList1.add(objServices.getMonto());
                objectList1.add(objServices.getReferencia());
                // Category 1 needs amount and reference both non-empty, an amount above zero and a
                // reference of at least five characters. The non-empty check runs first, so an
                // empty amount fails without being parsed. For example, '0' fails, while '12.5'
                // with reference '12345' passes.
                if(Validator.invalidObjects(objectList1).size() == 0 && Double.valueOf(objServices.getMonto()) > 0 && objServices.getReferencia().length() > 4)
                    valid = true;
                break;
            case 2:
                // Phone numbers must be exactly 10 characters long; the email only needs more than
                // 5.
                if(objServices.getTelefono().length() == 10 && objServices.getCorreo().length() > 5)
                    valid = true;
                break;
            case 3:
                if(objServices.getTelefono().length() == 10 && objServices.getTelefonoBenef().length() == 10)
                    valid = true;
                break;
            case 4:
                break;
            case 5:
                // Card numbers need at least 4 characters.
                if(objServices.getNumTarjeta().length() >= 4)
                    valid = true;
                break;
            case 6:
                if(objServices.getTelefono().length() == 10)
                    valid = true;
                break;
            case 7:
                if(!objServices.getFecha().isEmpty() &&
                        objServices.getTelefono().length() == 10 &&
                        !objServices.getModeloAuto().isEmpty() &&
                        !objServices.getSerieAuto().isEmpty())
                    valid = true;
                break;
        }
        return valid;
    }
}
