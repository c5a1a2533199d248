// Stand-in for the barcode scanner library's BarcodeGraphic
// (com.google.android.gms.samples.vision.barcodereader): only the type is used (the element type
// of BarcodeRetriever.onRetrievedMultiple's list); nothing is drawn here.
package com.google.android.gms.samples.vision.barcodereader;

public class BarcodeGraphic {
}
