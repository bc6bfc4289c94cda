/*
 * Parcelable record of an app identity: a uid, a package name, and an optional label, hash and tag
 * list, with at most one parent level. Missing hash and tags are inherited from the parent, and
 * tags are copied into an immutable FrozenList that rejects null elements. equals compares all six
 * fields, while hashCode uses only five of them. writeToParcel emits SafeParcel fields 1, 3, 4, 6,
 * 7 and 8, which a reader must match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;

public final class RouteInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RouteInfo> CREATOR = new IndexedCreator(9);
    public final int uid;
    public final String packageName;
    public final String label;
    public final String hash;

    public final FrozenList tags;
    public final RouteInfo parent;

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    public RouteInfo(int uid, String packageName, String label, String hash, ArrayList tags, RouteInfo parent) {
        packageName.getClass();
        FrozenList tagList;
        AbstractCollection collection = tags;
        // Only one level of nesting is accepted: a parent that itself has a parent makes
        // construction fail.
        if (parent != null && parent.parent != null) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        this.uid = uid;
        this.packageName = packageName;
        this.label = label;
        // A null hash is inherited from the parent, so a child with no hash of its own prints and
        // compares with the parent's.
        if (hash == null && parent != null) {
            hash = parent.hash;
        }
        this.hash = hash;
        // Tag fallback order: the given list, then the parent's tags, then the shared empty list.
        if (tags == null) {
            collection = (parent != null) ? parent.tags : null;
            if (collection == null) {
                FrozenListIterator empty = FrozenList.EMPTY_ITERATOR;
                collection = ArrayFrozenList.EMPTY;
                collection.getClass();
            }
        }
        Object[] array = collection.toArray();
        int length = array.length;

        FrozenListIterator empty = FrozenList.EMPTY_ITERATOR;
        // Every tag must be non-null; for tags ["a", null] this throws NullPointerException with
        // the message "at index 1".
        for (int i = 0; i < length; ++i) {
            if (array[i] == null) {
                int neededLength = String.valueOf(i).length() + String.valueOf("at index ").length();
                StringBuilder errorMsgBuilder = new StringBuilder(neededLength);
                errorMsgBuilder.append("at index ");
                errorMsgBuilder.append(i);
                String errorMsg = errorMsgBuilder.toString();
                throw new NullPointerException(errorMsg);
            }
        }

        // An empty tag list collapses to the shared ArrayFrozenList.EMPTY instead of a new empty
        // wrapper.
        if (length == 0) {
             tagList = ArrayFrozenList.EMPTY;
        } else {
            tagList = new ArrayFrozenList(length, array);
        }
        tagList.getClass();

        this.tags = tagList;
        this.parent = parent;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof RouteInfo)) return false;
        RouteInfo o = (RouteInfo) other;
        if (this.uid != o.uid ||
                !ObjectUtil.equal(this.packageName, o.packageName) ||
                !ObjectUtil.equal(this.label, o.label) ||
                !ObjectUtil.equal(this.hash, o.hash) ||
                !ObjectUtil.equal(this.parent, o.parent) ||
                !ObjectUtil.equal(this.tags, o.tags)) {
            return false;
        }
        return true;
    }

    /**
     * Tags are left out of the hash; this stays consistent with equals, because objects that are
     * equal still match on the five hashed fields.
     */
    public final int hashCode() {
        Object[] values = new Object[5];
        values[0] = Integer.valueOf(this.uid);
        values[1] = this.packageName;
        values[2] = this.label;
        values[3] = this.hash;
        values[4] = this.parent;
        return Arrays.hashCode(values);
    }

    public final String toString() {
        String str = this.packageName;
        String str2 = this.label;
        // Capacity estimate: the package name plus 18 characters for the uid, separators and hash
        // hex, plus the label length when a label exists.
        int baseLength = str.length() + 18;
        int i;
        if (str2 != null) {
            i = str2.length();
        } else {
            i = 0;
        }
        StringBuilder sb = new StringBuilder(baseLength + i);
        sb.append(this.uid);
        sb.append("/");
        sb.append(str);
        if (str2 != null) {
            sb.append("[");
            // A label that repeats the package name is shortened; package "com.x" with label
            // "com.x.Main" prints as "[.Main]".
            if (str2.startsWith(str)) {
                sb.append(str2, str.length(), str2.length());
            } else {
                sb.append(str2);
            }
            sb.append("]");
        }
        String str4 = this.hash;
        // Only the hex of String.hashCode is printed, not the hash text itself.
        if (str4 != null) sb.append("/").append(Integer.toHexString(str4.hashCode()));
        return sb.toString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // The position returned here is passed to finishObjectHeader to close the object after all
        // fields are written.
        int l = ParcelWriter.beginObjectHeader(dest, 20293);
        // Field 1 is written as a header declaring 4 bytes, followed by the raw int.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.uid);
        ParcelWriter.writeString(dest, 3, this.packageName);
        ParcelWriter.writeString(dest, 4, this.label);
        ParcelWriter.writeString(dest, 6, this.hash);
        ParcelWriter.writeParcelable(dest, 7, this.parent, flags);
        ParcelWriter.writeTypedList(dest, 8, this.tags);
        ParcelWriter.finishObjectHeader(dest, l);
    }
}
