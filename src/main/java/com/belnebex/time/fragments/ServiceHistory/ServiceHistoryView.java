package com.belnebex.time.fragments.ServiceHistory;

import com.belnebex.time.Objects.ObjServices;

import java.util.List;

/**
 * Vista del historial de pagos de servicios.
 */
public interface ServiceHistoryView {

    void showProgress();

    void hideProgress();

    void setData(List<ObjServices> data);

    void setMessage(String message);
}
