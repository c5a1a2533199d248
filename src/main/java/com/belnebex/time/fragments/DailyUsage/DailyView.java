/*
 * Screen side of daily usage: progress toggles, the list of days on success, or a message with its
 * code on failure.
 */
package com.belnebex.time.fragments.DailyUsage;

import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;

import java.util.List;

/**
 * Vista del consumo diario.
 */
public interface DailyView {

    void showProgress();

    void hideProgress();

    void onSetReport(List<ObjDaily> resumen);

    void onFail(String message, int code);
}
