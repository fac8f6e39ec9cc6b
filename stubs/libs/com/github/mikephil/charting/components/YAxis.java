// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), not served: the left y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
