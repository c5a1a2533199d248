/*
 * Presenter contract: RealizarConsulta with an ObjConsulta, and onDestroy.
 */
package com.belnebex.time.fragments.Consult;

import com.belnebex.time.Objects.ObjConsulta;

public interface ConsultPresenter {
    void onDestroy();

    void RealizarConsulta(ObjConsulta objConsulta);
}
