/*
 * Query contract: RealizarConsulta takes an ObjConsulta and answers with the consulta text or with
 * a message plus a duration.
 */
package com.belnebex.time.fragments.Consult;

import com.belnebex.time.Objects.ObjConsulta;

public interface ConsultInteractor {

    interface onCheckConsultListener {
        void onSuccess(String consulta);

        void onMessage(String message, int duration);
    }

    void RealizarConsulta(ObjConsulta objConsulta, onCheckConsultListener listener);

    void onDestroy();
}
