// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), not served: a chart's description, which the app switches off, so none is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
