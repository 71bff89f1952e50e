// Stand-in for the telemetry data of Play services.
package com.google.android.gms.common.internal

import android.os.Parcel

class TelemetryData(val a: Int) {
    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(a)
    }
}
