/*
 * Parcelable record of one item's gap state: position, gap direction, an unwanted-gap flag and a
 * gap for each span. writeToParcel writes the position, the direction, the flag as 1 or 0, and
 * then the array length followed by the array. When the array is null or empty it writes just 0,
 * so a reader must take the fields in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new k42(19);
    public int gapDir;
    public boolean hasUnwantedGapAfter;
    public int[] gapPerSpan;
    public int position;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + position + ", mGapDir=" + gapDir + ", mHasUnwantedGapAfter="
                + hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(gapPerSpan) + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        parcel.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
        int[] spans = this.gapPerSpan;
        if (spans != null && spans.length > 0) {
            parcel.writeInt(spans.length);
            parcel.writeIntArray(this.gapPerSpan);
        } else {
            parcel.writeInt(0);
        }
    }
}
