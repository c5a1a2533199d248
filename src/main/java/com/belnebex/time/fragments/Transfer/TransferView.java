/*
 * View callbacks for the transfer screen: progress, result text and timed messages.
 */
package com.belnebex.time.fragments.Transfer;

public interface TransferView {
    void showProgress();

    void hideProgress();

    void setTransferencia(String response);

    void setMessage(String message, int duration);
}
