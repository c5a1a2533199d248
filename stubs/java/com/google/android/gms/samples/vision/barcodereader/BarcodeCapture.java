// Stand-in for the barcode scanner library's BarcodeCapture
// (com.google.android.gms.samples.vision.barcodereader). The camera is a device: this support
// Fragment shows a plain empty view, has no camera, and deliver(Barcode) plays the camera by
// handing a barcode to the retriever.
package com.google.android.gms.samples.vision.barcodereader;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.vision.barcode.Barcode;

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever;

public class BarcodeCapture extends Fragment {
    private BarcodeRetriever retriever;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setRetrieval(BarcodeRetriever retriever) {
        this.retriever = retriever;
    }

    /** There is no camera here, so this is always null. */
    public Camera retrieveCamera() {
        return null;
    }

    /** Plays the camera reading a barcode (for tests): hands it to the retriever's onRetrieved. */
    public void deliver(Barcode barcode) {
        retriever.onRetrieved(barcode);
    }
}
