/*
 * Limits which days a Material date picker allows to a range of long values. It is Parcelable so
 * that the picker can keep the rule when its state is saved and restored.
 */
package uk.ac.mitedor.myliverpool.absence

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.android.material.datepicker.CalendarConstraints

class PickerDateValidator(private val minDate: Long, private val maxDate: Long) : CalendarConstraints.DateValidator {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(minDate)
        dest.writeLong(maxDate)
    }

    /**
     * Reads the values in the order writeToParcel writes them, minDate then maxDate. Changing one
     * order without the other would swap the bounds.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong()) {
    }

    // Lower bound is inclusive, upper bound exclusive.
    override fun isValid(date: Long): Boolean {
        Log.d("VALIDATOR", minDate.toString() + " " + date + " " + maxDate)
        // For example, with min 100 and max 200, a date of 100 passes and 200 fails. If max is
        // less than or equal to min, every date is rejected.
        return minDate <= date && date < maxDate
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickerDateValidator> {
        override fun createFromParcel(parcel: Parcel): PickerDateValidator {
            return PickerDateValidator(parcel)
        }

        override fun newArray(size: Int): Array<PickerDateValidator?> {
            return arrayOfNulls(size)
        }
    }
}
