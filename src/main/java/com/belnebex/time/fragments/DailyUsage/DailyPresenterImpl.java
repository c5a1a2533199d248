/*
 * Sits between a DailyView and a DailyInteractorImpl that it creates itself. getUsage opens the
 * view's progress dialog and hands the request to the interactor, with this object as the
 * listener. onSuccess and onFail close the progress dialog and pass the result on. After
 * onDestroy, the null view turns every later call and callback into a no-op.
 */
package com.belnebex.time.fragments.DailyUsage;

import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;

import java.util.List;

public class DailyPresenterImpl implements DailyPresenter, DailyInteractor.OnGetDailyListener {
    private DailyView dailyView;
    private DailyInteractor dailyInteractor;

    public DailyPresenterImpl(DailyView dailyView){
        this.dailyView = dailyView;
        dailyInteractor = new DailyInteractorImpl();
    }

    @Override
    public void onDestroy() {
        // The interactor is torn down before the references are dropped. A second onDestroy would
        // dereference the cleared interactor, so it is meant to run once.
        dailyInteractor.onDestroy();
        dailyView = null;
        dailyInteractor = null;
    }

    @Override
    public void getUsage(String cadena,String cteId, String strDate, String strFinalDate) {
        // Every call is skipped while dailyView is null: set by the constructor, cleared by
        // onDestroy.
        if(dailyView != null)
        {
            dailyView.showProgress();
            dailyInteractor.getUsage(cadena, cteId, strDate, strFinalDate,this);
        }
    }

    @Override
    public void onSuccess(List<ObjDaily> report) {
        if(dailyView != null)
        {
            // The progress dialog closes before the report is handed over, so the view builds its
            // tables with the dialog already gone.
            dailyView.hideProgress();
            dailyView.onSetReport(report);
        }
    }

    @Override
    public void onFail(String msg, int code) {
        if(dailyView != null)
        {
            dailyView.hideProgress();
            dailyView.onFail(msg, code);
        }
    }
}
