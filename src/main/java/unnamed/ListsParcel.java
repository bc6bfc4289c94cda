/*
 * Parcelable holding a list of strings and a list of ParcelEntry objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListsParcel implements Parcelable {
    /**
     * Instances are rebuilt from a Parcel through this shared creator.
     */
    public static final Creator<ListsParcel> CREATOR = new ParcelCreator(5);
    public final ArrayList stringItems;
    public final ArrayList typedItems;

    /**
     * Reads must follow the order writeToParcel uses: the string list first, then the typed list.
     * Swapping either side misreads the parcel.
     */
    public ListsParcel(Parcel parcel) {
        this.stringItems = parcel.createStringArrayList();
        this.typedItems = parcel.createTypedArrayList(ParcelEntry.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.stringItems);
        parcel.writeTypedList(this.typedItems);
    }
}
